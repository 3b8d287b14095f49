/*
 * Draws pinLength circles in one row, filled for the first filledCount and outlined for the rest,
 * sized from the display density. setPinLength asks for a new layout because the width depends on
 * the count, while updateDot and setIndicatorType only redraw.
 */
package com.fenvaro.pinview.pin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a PIN pad: one dot a digit, filled for each digit entered so far.
 * Indicator type 0 shows all dots of the PIN length.
 */
public class IndicatorDots extends View {
    public static final int INDICATOR_TYPE_FIXED = 0;

    public int pinLength = 4;
    public int filledCount;
    public int indicatorType = INDICATOR_TYPE_FIXED;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float dotRadius;
    public final float dotSpacing;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 6 * density;
        dotSpacing = 16 * density;
        paint.setColor(0xFF444444);
        paint.setStrokeWidth(density);
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        requestLayout();
        invalidate();
    }

    public int getPinLength() {
        return pinLength;
    }

    public void setIndicatorType(int type) {
        this.indicatorType = type;
        invalidate();
    }

    public int getIndicatorType() {
        return indicatorType;
    }

    /** Fills as many dots as digits have been entered. */
    public void updateDot(int length) {
        // Clamps to 0..pinLength: with a length of 4, an entry of 6 fills 4 dots and -1 fills
        // none.
        filledCount = Math.max(0, Math.min(length, pinLength));
        invalidate();
    }

    public int getFilledCount() {
        return filledCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the dot diameters plus the gaps between them: 4 dots of radius 6dp with 16dp
        // spacing give 48 + 48 = 96dp before padding. The max keeps a length of 0 from adding a
        // negative gap.
        int width = (int) (pinLength * 2 * dotRadius + Math.max(0, pinLength - 1) * dotSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + dotRadius;
        for (int i = 0; i < pinLength; i++) {
            // Each centre lies one diameter plus one gap past the previous one, starting one
            // radius in from the left padding.
            float cx = getPaddingLeft() + dotRadius + i * (2 * dotRadius + dotSpacing);
            paint.setStyle(i < filledCount ? Paint.Style.FILL : Paint.Style.STROKE);
            // The radius shrinks by the stroke width so that outlined dots keep their stroke
            // within the measured size.
            canvas.drawCircle(cx, cy, dotRadius - paint.getStrokeWidth(), paint);
        }
    }
}
