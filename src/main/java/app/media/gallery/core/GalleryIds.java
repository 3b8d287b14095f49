/*
 * Exposes ten view ids from the imported R class as static final int fields of this package, so
 * gallery code can read them from here. Each field has the same name as its R.id field, so
 * renaming or removing an id in resources means changing it here too, or this class stops
 * compiling.
 */
package app.media.gallery.core;

import kx.photo.editor.effect.R;

/** The view ids that this package's code reads through this holder. */
public final class GalleryIds {
    public static final int welnenor_detail_action_copy2Album = R.id.welnenor_detail_action_copy2Album;
    public static final int welnenor_detail_action_move2Album = R.id.welnenor_detail_action_move2Album;
    public static final int welnenor_detail_action_move2Private = R.id.welnenor_detail_action_move2Private;
    public static final int welnenor_detail_action_photo = R.id.welnenor_detail_action_photo;
    public static final int welnenor_detail_action_slideShow = R.id.welnenor_detail_action_slideShow;
    public static final int welnenor_details_fragment_container = R.id.welnenor_details_fragment_container;
    public static final int welnenor_picker_album_recyclerView = R.id.welnenor_picker_album_recyclerView;
    public static final int welnenor_picker_album_toolbar = R.id.welnenor_picker_album_toolbar;
    public static final int welnenor_private_action_select = R.id.welnenor_private_action_select;
    public static final int welnenor_private_emailFragment = R.id.welnenor_private_emailFragment;
}
