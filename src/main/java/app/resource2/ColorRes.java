package app.resource2;

import kx.photo.editor.effect.R;

/** The colours that this package's code reads through this holder. */
public final class ColorRes {
    public static final int colorAccent = R.color.colorAccent;
    public static final int colorPlayListBackground = R.color.colorPlayListBackground;
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int textColorPrimary = R.color.textColorPrimary;
    public static final int textColorSecondary = R.color.textColorSecondary;
}
