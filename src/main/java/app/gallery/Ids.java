/*
 * Copies each R.id value under the same name, so a view found through Ids or through R gets the
 * same id number.
 */
package app.gallery;

import kx.photo.editor.effect.R;

/** The view ids that this package's code reads through this holder. */
public final class Ids {
    /**
     * Each field must name an id present in the resources, since R.id has no such field otherwise
     * and this class fails to compile.
     */
    public static final int welnenor_detail_bottom = R.id.welnenor_detail_bottom;
    public static final int welnenor_detail_photo = R.id.welnenor_detail_photo;
    public static final int welnenor_detail_video = R.id.welnenor_detail_video;
    public static final int welnenor_detail_video_end_time = R.id.welnenor_detail_video_end_time;
    public static final int welnenor_detail_video_indicator = R.id.welnenor_detail_video_indicator;
    public static final int welnenor_detail_video_mute = R.id.welnenor_detail_video_mute;
    public static final int welnenor_detail_video_playVideo = R.id.welnenor_detail_video_playVideo;
    public static final int welnenor_detail_video_process_time = R.id.welnenor_detail_video_process_time;
    public static final int welnenor_detail_video_seek_bar = R.id.welnenor_detail_video_seek_bar;
    public static final int welnenor_detail_video_seek_group = R.id.welnenor_detail_video_seek_group;
    public static final int welnenor_detail_video_thumb = R.id.welnenor_detail_video_thumb;
}
