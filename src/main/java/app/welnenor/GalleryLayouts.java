package app.welnenor;

import kx.photo.editor.effect.R;

/** The layouts that this package's code reads through this holder. */
public final class GalleryLayouts {
    public static final int welnenor_fragment_private = R.layout.welnenor_fragment_private;
}
