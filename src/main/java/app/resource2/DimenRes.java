package app.resource2;

import kx.photo.editor.effect.R;

/** The dimensions that this package's code reads through this holder. */
public final class DimenRes {
    public static final int playlist_item_height = R.dimen.playlist_item_height;
    public static final int recycler_view_default_spacing = R.dimen.recycler_view_default_spacing;
    public static final int window_min_height = R.dimen.window_min_height;
    public static final int window_min_width = R.dimen.window_min_width;
}
