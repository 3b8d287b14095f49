/*
 * Holds layout resource ids from the app's R class under the same names, so callers reference them
 * through this holder; PrivateVideoListFragment reads fragment_list and layout_dialog_details from
 * here.
 */
package app.resource2;

import kx.photo.editor.effect.R;

/** The layouts that this package's code reads through this holder. */
public final class LayoutIds {
    /**
     * Each field equals its R.layout namesake, so a renamed layout must be renamed in both places.
     */
    public static final int activity_video = R.layout.activity_video;
    public static final int activity_video_play = R.layout.activity_video_play;
    public static final int fragment_email = R.layout.fragment_email;
    public static final int fragment_list = R.layout.fragment_list;
    /**
     * fragment_list is the layout PrivateVideoListFragment inflates in onCreateView, with
     * attachToRoot false.
     */
    public static final int fragment_search = R.layout.fragment_search;
    /**
     * Item layouts come in grid and list pairs for folders, private videos and videos.
     */
    public static final int item_folder_grid = R.layout.item_folder_grid;
    public static final int item_folder_list = R.layout.item_folder_list;
    public static final int item_play_list = R.layout.item_play_list;
    public static final int item_preset = R.layout.item_preset;
    public static final int item_private_video_grid = R.layout.item_private_video_grid;
    public static final int item_private_video_list = R.layout.item_private_video_list;
    public static final int item_video_grid = R.layout.item_video_grid;
    public static final int item_video_list = R.layout.item_video_list;
    public static final int layout_cover_controller = R.layout.layout_cover_controller;
    public static final int layout_cover_error = R.layout.layout_cover_error;
    public static final int layout_cover_gesture = R.layout.layout_cover_gesture;
    public static final int layout_cover_loading = R.layout.layout_cover_loading;
    public static final int layout_cover_window_controller = R.layout.layout_cover_window_controller;
    /**
     * layout_dialog_details is inflated by PrivateVideoListFragment.showDetails and filled with
     * name, size, format, duration, resolution and date before being set as the dialog's view.
     */
    public static final int layout_dialog_details = R.layout.layout_dialog_details;
    /**
     * The equalizer dialog has horizontal and vertical variants as two separate layouts.
     */
    public static final int layout_dialog_equalizer_horizontal = R.layout.layout_dialog_equalizer_horizontal;
    public static final int layout_dialog_equalizer_vertical = R.layout.layout_dialog_equalizer_vertical;
    public static final int layout_dialog_more = R.layout.layout_dialog_more;
    public static final int layout_dialog_playlist = R.layout.layout_dialog_playlist;
    public static final int layout_dialog_rename = R.layout.layout_dialog_rename;
    public static final int layout_equalizer_list = R.layout.layout_equalizer_list;
    public static final int layout_notification_audio = R.layout.layout_notification_audio;
}
