package app.media.gallery.core;

import kx.photo.editor.effect.R;

/** The menus that this package's code reads through this holder. */
public final class GalleryMenus {
    public static final int welnenor_menu_private_toolbar = R.menu.welnenor_menu_private_toolbar;
}
