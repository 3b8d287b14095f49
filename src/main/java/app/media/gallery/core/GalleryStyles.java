package app.media.gallery.core;

import kx.photo.editor.effect.R;

/** The styles that this package's code reads through this holder. */
public final class GalleryStyles {
    public static final int welnenor_MaterialComponents_MaterialAlertDialog = R.style.welnenor_MaterialComponents_MaterialAlertDialog;
}
