package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import app.image.editor.ui.AttrIds;

public final class TintUtils {

    /**
     * Both flags are evaluated once, at class initialization.
     */
    public static final boolean lollipopOrNewer = Build.VERSION.SDK_INT >= 21;
    public static final boolean jellyBeanOrNewer = Build.VERSION.SDK_INT >= 16;

    /**
     * The result is not rounded. For example, density 2.0 with 16 dp gives 32.0 px.
     */
    public static float dpToPx(@NonNull Context context, int dp) {
        final float scaledDensity = context.getResources().getDisplayMetrics().density;
        return dp * scaledDensity;
    }

    public static int getThemeColor(@NonNull Context context, @AttrRes int attr) {
        int[] attrs = new int[] { attr };
        // A TypedArray must be recycled after use, so the value is copied out first.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
        // If the theme does not define the attribute, the result is 0.
        int color = ta.getColor(0, 0);
        ta.recycle();
        return color;
    }

    public static int getActionBarHeight(@NonNull Context context) {
        int[] attrs = new int[] { AttrIds.actionBarSize };
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
        // The dimension is truncated toward zero, and it is 0 when the theme lacks the attribute.
        int height = (int)ta.getDimension(0, 0);
        ta.recycle();
        return height;
    }

    public static int getStatusBarHeight(@NonNull Context context) {
        int result = 0;
        // getIdentifier returns 0 when no such resource exists, so the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0)
            result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    @TargetApi(21)
    public static boolean tintSeekBar(@NonNull SeekBar seekbar, @NonNull int color) {
        // Below API 16 nothing is tinted, neither the progress nor the thumb.
        if (!jellyBeanOrNewer)
            return false;

        Drawable progressDrawable = seekbar.getProgressDrawable();
        if (progressDrawable instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = ((StateListDrawable)progressDrawable);
            // This forces the enabled state so that getCurrent returns the child drawn for an
            // enabled bar.
            stateListDrawable.setState(new int[]{android.R.attr.state_enabled});
            Drawable current = stateListDrawable.getCurrent();
            if (current instanceof LayerDrawable) {
                // The thumb is tinted only after the progress layer was tinted.
                if (tintLayerDrawable((LayerDrawable)current, android.R.id.progress, color))
                    return tintSeekBarThumb(seekbar, color);
            }
        } else if (progressDrawable instanceof BitmapDrawable) {
            if(tintDrawable(progressDrawable, color))
                return tintSeekBarThumb(seekbar, color);
        } else if (progressDrawable instanceof LayerDrawable) {
            if (tintLayerDrawable((LayerDrawable)progressDrawable, android.R.id.progress, color))
                return tintSeekBarThumb(seekbar, color);
        }
        return false;
    }

    @TargetApi(21)
    public static boolean tintSeekBarThumb(@NonNull SeekBar seekbar, int color) {
        // API 21 and later use a tint list. API 16 to 20 fall back to a color filter, because
        // getThumb needs API 16.
        if (lollipopOrNewer)
            seekbar.setThumbTintList(ColorStateList.valueOf(color));
        else if (jellyBeanOrNewer)
            seekbar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        return jellyBeanOrNewer;
    }

	/**
     * Tints a layer drawable.
     *
     * @param layerDrawable The layer drawable to tint
     * @param id            The id of the drawable layer
     * @param color         Tintcolor
     * @return <code>true</code> if the drawable was tinted successfully, <code>false</code> otherwise.
     */
    public static boolean tintLayerDrawable(@NonNull LayerDrawable layerDrawable, @IdRes int id, int color) {
        // This returns false when no layer carries the given id.
        Drawable drawable = layerDrawable.findDrawableByLayerId(id);
        if (drawable != null)
            return tintDrawable(drawable, color);
        return false;
    }

    /**
     * Tints a drawable.
     *
     * @param drawable  The drawable to tint.
     * @param color     Tintcolor
     * @return <code>true</code> if the drawable was tinted successfully, <code>false</code> otherwise.
     */
    @TargetApi(21)
    public static boolean tintDrawable(@NonNull Drawable drawable, int color) {
        // setTint exists from API 21 on. Older versions use an SRC_ATOP filter, which recolors the
        // drawable while keeping its alpha. Both paths report success.
        if (lollipopOrNewer) {
            drawable.setTint(color);
            return true;
        } else {
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            return true;
        }
    }

    /**
     * Removes any tint from a drawable.
     *
     * @param drawable  The drawable to remove tint from
     * @return <code>true</code> if tint was removed, <code>false</code> otherwise.
     */
    @TargetApi(21)
    public static boolean clearDrawableTint(@NonNull Drawable drawable) {
        // This clears only the mechanism that tintDrawable uses on the same API level.
        if (lollipopOrNewer)
            drawable.setTintList(null);
        else
            drawable.clearColorFilter();
        return true;
    }

    /**
     * Tints a progressbar.
     *
     * @param progressBar   The progress bar
     * @param color         The tintcolor
     * @return  <code>true</code> if tint was applied, <code>false</code> otherwise.
     */
    @TargetApi(21)
    public static boolean tintProgressBar(@NonNull ProgressBar progressBar, int color) {
        // Only the indeterminate drawable is tinted; the determinate progress drawable is left
        // unchanged.
        if (lollipopOrNewer)
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        else
            progressBar.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        return true;
    }

    /**
     * Tints a view.
     *
     * @param view      The view
     * @param color     The tintcolor
     * @return  <code>true</code> if tint was applied, <code>false</code> otherwise.
     */
    @TargetApi(21)
    public static boolean tintView(@NonNull View view, int color) {
        // From API 21 the background tint list is set even when the view has no background. Older
        // versions tint the existing background and return false when there is none.
        if (lollipopOrNewer) {
            view.setBackgroundTintList(ColorStateList.valueOf(color));
            return true;
        }
        Drawable background = view.getBackground();
        if (background != null)
            return tintDrawable(background, color);
        return false;
    }

    /**
     * Performs a bitwise and of the two given int's and checks whether
     * all bits of the flag are set in the bitfield.
     *
     * @param bitfield  The bitfield to test the flag on
     * @param flag      The flag to test against the bitfield
     * @return <code>true</code> if all bits of flag are set in bitfield, <code>false</code> otherwise.
     */
    public static boolean hasFlag(int bitfield, int flag) {
        // A zero flag always yields true. For example, bitfield 0b0110 with flag 0b0100 gives
        // true, while flag 0b0101 gives false.
        return (bitfield & flag) == flag;
    }
}
