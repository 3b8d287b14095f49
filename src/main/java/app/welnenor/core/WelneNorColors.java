package app.welnenor.core;

import kx.photo.editor.effect.R;

/** The colours that this package's code reads through this holder. */
public final class WelneNorColors {
    public static final int welnenor_colorPrimary = R.color.welnenor_colorPrimary;
    public static final int welnenor_navigation_bar_color = R.color.welnenor_navigation_bar_color;
    public static final int welnenor_status_bar_color = R.color.welnenor_status_bar_color;
}
