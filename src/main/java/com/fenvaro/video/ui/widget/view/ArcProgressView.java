/*
 * Clips its image to a pie wedge from the centre, so more of it shows as the degree grows.
 * setTintedImage sets the picture, and setDegree stores the sweep and redraws.
 */
package com.fenvaro.video.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** Shows its image only within an arc from the bottom, clockwise up to the given degree. */
public class ArcProgressView extends AppCompatImageView {
    public float degree;
    public final Path path = new Path();
    public final RectF bounds = new RectF();

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTintedImage(int drawableRes, int color) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        if (drawable != null) {
            // Mutating first lets the tint change this copy's state instead of a state shared with
            // other users of the same resource.
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, color);
        }
        setImageDrawable(drawable);
    }

    public void setDegree(float degree) {
        this.degree = degree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.moveTo(getWidth() / 2f, getHeight() / 2f);
        // The start angle of 90 is the bottom of the oval, since Android measures angles clockwise
        // from three o'clock. The degree is the clockwise sweep, and moveTo from the centre plus
        // close make the shape a wedge.
        path.arcTo(bounds, 90, degree);
        path.close();
        // Save and restore keep the clip to this view's own drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
