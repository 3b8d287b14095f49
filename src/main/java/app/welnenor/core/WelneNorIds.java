/*
 * Copies view ids from the generated R.id class into public constants, each holding the same int
 * as the R.id entry of the same name, so code can read them from this holder. Renaming or removing
 * an id in the layouts stops this class from compiling.
 */
package app.welnenor.core;

import kx.photo.editor.effect.R;

/** The view ids that this package's code reads through this holder. */
public final class WelneNorIds {
    /**
     * The only id here without the welnenor_ prefix; the constant keeps the exact name of its R.id
     * entry.
     */
    public static final int cgllery_picker_drag_tips = R.id.cgllery_picker_drag_tips;
    public static final int welnenor_details_fragment_container = R.id.welnenor_details_fragment_container;
    public static final int welnenor_grid_delete_btn = R.id.welnenor_grid_delete_btn;
    public static final int welnenor_grid_max_picker_shim = R.id.welnenor_grid_max_picker_shim;
    public static final int welnenor_grid_picker_fragment = R.id.welnenor_grid_picker_fragment;
    public static final int welnenor_grid_picker_list = R.id.welnenor_grid_picker_list;
    public static final int welnenor_grid_picker_toolbar = R.id.welnenor_grid_picker_toolbar;
    public static final int welnenor_grid_picker_toolbar_navi_icon = R.id.welnenor_grid_picker_toolbar_navi_icon;
    public static final int welnenor_multi_next = R.id.welnenor_multi_next;
    public static final int welnenor_picker_fragment = R.id.welnenor_picker_fragment;
    public static final int welnenor_video_picker_tips = R.id.welnenor_video_picker_tips;
}
