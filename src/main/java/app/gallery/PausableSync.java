package app.gallery;

import kx.photo.editor.effect.R;

/** The drawables (placeholder and error thumbnails) that this package's code reads through this holder. */
public final class PausableSync {
    public static final int icon_photo2 = R.drawable.icon_photo2;
    public static final int icon_photo6 = R.drawable.icon_photo6;
}
