package com.fenvaro.video.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A knob turned by dragging around its centre, between minDegree and maxDegree. The listener hears
 * the angle and its place in that range (0..1).
 */
public class RotateView extends AppCompatImageView {

    public interface OnChangeListener {
        void onChange(float degree, float value);
    }

    public float minDegree = 0;
    public float maxDegree = 360;
    public float degree;
    public OnChangeListener listener;

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void setDegree(float degree) {
        this.degree = Math.max(minDegree, Math.min(maxDegree, degree));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            // Angle measured clockwise from straight down, so the knob's open end is at the bottom.
            double angle = Math.toDegrees(Math.atan2(getWidth() / 2f - event.getX(), event.getY() - getHeight() / 2f));
            if (angle < 0) {
                angle += 360;
            }
            setDegree((float) angle);
            if (listener != null) {
                listener.onChange(degree, (degree - minDegree) / (maxDegree - minDegree));
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(degree, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
