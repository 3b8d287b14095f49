package app.region;

import kx.photo.editor.effect.R;

/** The colours that this package's code reads through this holder. */
public final class ColorRes {
    public static final int splashButtonDisableTextColor = R.color.splashButtonDisableTextColor;
    public static final int splashButtonTextColor = R.color.splashButtonTextColor;
    public static final int splashCheckBoxCheckColor = R.color.splashCheckBoxCheckColor;
    public static final int splashCheckBoxUnCheckColor = R.color.splashCheckBoxUnCheckColor;
}
