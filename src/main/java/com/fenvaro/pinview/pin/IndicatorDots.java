package com.fenvaro.pinview.pin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** One dot per PIN digit; the dots of the digits entered so far are filled. */
public class IndicatorDots extends LinearLayout {
    /** Type 0: as many dots as the PIN length, shown from the start. */
    public static final int TYPE_FIXED = 0;
    private int indicatorType = TYPE_FIXED;
    private int pinLength;
    private final int dotSize;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dotSize = (int) (14 * getResources().getDisplayMetrics().density);
    }

    public void setIndicatorType(int type) {
        indicatorType = type;
        setPinLength(pinLength);
    }

    public int getIndicatorType() {
        return indicatorType;
    }

    public void setPinLength(int length) {
        pinLength = length;
        removeAllViews();
        for (int i = 0; i < length; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.setMargins(dotSize / 2, 0, dotSize / 2, 0);
            addView(dot, params);
        }
        updateDot(0);
    }

    /** Fills the first {@code length} dots and empties the rest. */
    public void updateDot(int length) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setStroke(2, Color.WHITE);
            drawable.setColor(i < length ? Color.WHITE : Color.TRANSPARENT);
            getChildAt(i).setBackground(drawable);
            getChildAt(i).setSelected(i < length);
        }
    }
}
