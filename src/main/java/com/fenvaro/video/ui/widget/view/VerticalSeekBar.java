/*
 * Measures and sizes itself with width and height swapped, then rotates the canvas. The result is
 * an ordinary seek bar drawn upright, lowest value at the bottom. Touches are turned into progress
 * from their y position.
 */
package com.fenvaro.video.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A seek bar drawn bottom to top; getFromUser() tells whether the last change came from touch. */
public class VerticalSeekBar extends AppCompatSeekBar {
    public boolean fromUser;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getFromUser() {
        return fromUser;
    }

    @Override
    public synchronized void setProgress(int progress) {
        // A change made from code clears fromUser.
        fromUser = false;
        super.setProgress(progress);
        // Running onSizeChanged again with the current size makes the superclass lay out the thumb
        // for the new progress. The call passes through the swapping override below.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapped, so the superclass lays its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as if rotated, then swaps the result back into this view's real width and
        // height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The rotation and the translation by the height map the superclass's start, x = 0, to the
        // bottom of the view at y = height.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // fromUser is true only during this super.setProgress call, so a listener that
                // runs inside it sees getFromUser() true.
                fromUser = true;
                // The top gives max and the bottom gives 0. With max 100, height 400 and y 100:
                // 100 - 25 = 75. The clamp covers touches outside the view.
                int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
                super.setProgress(Math.max(0, Math.min(getMax(), progress)));
                fromUser = false;
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            default:
                break;
        }
        return true;
    }
}
