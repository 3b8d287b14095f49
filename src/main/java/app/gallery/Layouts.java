package app.gallery;

import kx.photo.editor.effect.R;

/** The layouts that this package's code reads through this holder. */
public final class Layouts {
    public static final int welnenor_item_detail_image = R.layout.welnenor_item_detail_image;
    public static final int welnenor_item_detail_video = R.layout.welnenor_item_detail_video;
}
