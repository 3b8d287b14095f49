/*
 * Gives each child its row and column so a GridLayoutAnimationController can stagger a
 * RecyclerView laid out by a GridLayoutManager. Without an adapter, grid manager or grid
 * animation, it falls back to the default per-index parameters.
 */
package com.fenvaro.video.ui.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

/**
 * A RecyclerView that can run a grid layout animation: with a GridLayoutManager each child gets
 * its row and column, which a gridLayoutAnimation needs.
 */
public class AnimationRecyclerView extends RecyclerView {
    public AnimationRecyclerView(Context context) {
        super(context);
    }

    public AnimationRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        // All three checks are needed: the cast of the layout parameters below only fits a grid
        // animation, and the span count only comes from a GridLayoutManager.
        if (getAdapter() != null && getLayoutManager() instanceof GridLayoutManager
                && getLayoutAnimation() instanceof GridLayoutAnimationController) {
            // Parameters attached on an earlier layout pass are reused; new ones are made only
            // when none are attached.
            GridLayoutAnimationController.AnimationParameters animationParams =
                    (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }
            int columns = ((GridLayoutManager) getLayoutManager()).getSpanCount();
            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            // Rounds up: with 7 children in 3 columns, (7 + 2) / 3 gives 3 rows.
            animationParams.rowsCount = (count + columns - 1) / columns;
            // Counting from the last child puts the last child in the last row and column, so any
            // short row is the first one, filled from the right. With 7 children in 3 columns,
            // index 0 gets inverted 6, column 2, row 0; index 1 gets inverted 5, column 0, row 1;
            // index 6 gets column 2, row 2.
            int invertedIndex = count - 1 - index;
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
