package app.welnenor;

import kx.photo.editor.effect.R;

/** The drawables that this package's code reads through this holder. */
public final class GalleryDrawables {
    public static final int common_btn_back = R.drawable.common_btn_back;
}
