/*
 * Re-exports four layout resource ids from R.layout as public constants, each equal to the
 * R.layout entry of the same name, for code that inflates or sets these layouts.
 */
package app.welnenor.core;

import kx.photo.editor.effect.R;

/** The layouts that this package's code reads through this holder. */
public final class WelneNorLayouts {
    public static final int welnenor_activity_details = R.layout.welnenor_activity_details;
    public static final int welnenor_activity_grid_picker = R.layout.welnenor_activity_grid_picker;
    public static final int welnenor_activity_picker = R.layout.welnenor_activity_picker;
    public static final int welnenor_activity_video_edit_picker = R.layout.welnenor_activity_video_edit_picker;
}
