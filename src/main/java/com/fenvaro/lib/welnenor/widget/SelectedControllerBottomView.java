/*
 * Builds three equal-width text buttons in code and forwards their clicks to one Callback. The
 * OnActionListener overload wraps its listener in a Callback that maps share, delete and edit onto
 * shareSelected, showDeleteDialog and edit. setSelectedItems enables the buttons by item count,
 * and onClick drops clicks on disabled buttons, so the enabled state gates every callback. The bar
 * starts with all three disabled until items are set.
 */
package com.fenvaro.lib.welnenor.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.welnenor.core.GalleryStrings;

/**
 * The bottom bar of a selection: share, collage ("edit") and delete for the selected items.
 * Share and delete need one item, the collage at least two.
 */
public class SelectedControllerBottomView extends LinearLayout implements View.OnClickListener {

    public interface Callback {
        void share();

        void delete();

        void edit();
    }

    public interface OnActionListener {
        void shareSelected();

        void showDeleteDialog();

        void edit();
    }

    public final TextView shareView;
    public final TextView editView;
    public final TextView deleteView;
    public Callback callback;

    public SelectedControllerBottomView(Context context) {
        this(context, null);
    }

    public SelectedControllerBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        shareView = addButton(context, GalleryStrings.welnenor_share);
        editView = addButton(context, app.welnenor.R.string.welnenor_collage);
        deleteView = addButton(context, GalleryStrings.welnenor_delete);
        // A null list counts as zero items, so all three buttons start disabled.
        setSelectedItems(null);
    }

    public TextView addButton(Context context, int text) {
        // 12dp converted to pixels and applied on every side of the button.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(this);
        // Width 0 with weight 1 splits the bar's width equally among the buttons.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Replaces any callback set before; only one is held at a time.
     */
    public void setCallback(final OnActionListener listener) {
        this.callback = new Callback() {
            @Override
            public void share() {
                listener.shareSelected();
            }

            @Override
            public void delete() {
                listener.showDeleteDialog();
            }

            @Override
            public void edit() {
                listener.edit();
            }
        };
    }

    public void setSelectedItems(List<?> items) {
        // With 1 item share and delete are enabled and edit is not; with 2 or more all three are
        // enabled.
        int count = items == null ? 0 : items.size();
        shareView.setEnabled(count > 0);
        deleteView.setEnabled(count > 0);
        editView.setEnabled(count >= 2);
    }

    @Override
    public void onClick(View v) {
        // Clicks before a callback is set, or on a disabled button, are dropped.
        if (callback == null || !v.isEnabled()) {
            return;
        }
        // Buttons are matched by object identity, not by view id.
        if (v == shareView) {
            callback.share();
        } else if (v == editView) {
            callback.edit();
        } else if (v == deleteView) {
            callback.delete();
        }
    }
}
