package app.welnenor;

import kx.photo.editor.effect.R;

/** The view ids that this package's code reads through this holder. */
public final class GalleryIds {
    public static final int welnenor_private_bottomBar = R.id.welnenor_private_bottomBar;
    public static final int welnenor_private_decryption = R.id.welnenor_private_decryption;
    public static final int welnenor_private_delete = R.id.welnenor_private_delete;
    public static final int welnenor_private_emailFragment = R.id.welnenor_private_emailFragment;
    public static final int welnenor_private_hide_layer = R.id.welnenor_private_hide_layer;
    public static final int welnenor_private_no_photos = R.id.welnenor_private_no_photos;
    public static final int welnenor_private_pinLockView = R.id.welnenor_private_pinLockView;
    public static final int welnenor_private_pin_dot = R.id.welnenor_private_pin_dot;
    public static final int welnenor_private_recyclerView = R.id.welnenor_private_recyclerView;
    public static final int welnenor_private_select_bar = R.id.welnenor_private_select_bar;
    public static final int welnenor_private_setPinCode = R.id.welnenor_private_setPinCode;
    public static final int welnenor_private_toolbar = R.id.welnenor_private_toolbar;
    public static final int welnenor_private_top_selected = R.id.welnenor_private_top_selected;
    public static final int welnenor_recycleBin_action_delete = R.id.welnenor_recycleBin_action_delete;
    public static final int welnenor_recycleBin_action_select = R.id.welnenor_recycleBin_action_select;
    public static final int welnenor_retrievePassword = R.id.welnenor_retrievePassword;
}
