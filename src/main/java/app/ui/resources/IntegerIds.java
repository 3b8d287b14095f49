/*
 * Holds a flat table of named int constants, one per line, with no methods or other state. The
 * names run in ASCII order and the values rise strictly with them, so no two constants share a
 * value. Each field is a compile-time constant, so javac copies the number into every class that
 * reads it, and a changed value reaches those classes only once they are recompiled.
 */
package app.ui.resources;

/**
 * Declared final and holding only public static final int fields, so callers use it purely through
 * its static names and it carries no instance data.
 */
public final class IntegerIds {

    /**
     * The first 30 constants take the consecutive values 2131427328 to 2131427357, each exactly
     * one above the field before it.
     */
    public static final int abc_config_activityDefaultDur = 2131427328;
    public static final int abc_config_activityShortDur = 2131427329;
    public static final int add_collaborator_ime_id = 2131427330;
    public static final int adobe_csdk_auth_view_height = 2131427331;
    public static final int adobe_csdk_dialog_ems = 2131427332;
    public static final int app_bar_elevation_anim_duration = 2131427333;
    public static final int bottom_sheet_slide_duration = 2131427334;
    public static final int cancel_button_image_alpha = 2131427335;
    public static final int com_adobe_image_bottombar_animTime = 2131427336;
    public static final int com_adobe_image_editor_blemish_brush_size_selected = 2131427337;
    public static final int com_adobe_image_editor_crop_selected = 2131427338;
    public static final int com_adobe_image_editor_draw_brush_size_selected = 2131427339;
    public static final int com_adobe_image_editor_draw_fill_color_selected = 2131427340;
    public static final int com_adobe_image_editor_gallery_drawable_max_size = 2131427341;
    public static final int com_adobe_image_editor_gallery_drawable_min_size = 2131427342;
    public static final int com_adobe_image_editor_meme_max_length = 2131427343;
    public static final int com_adobe_image_editor_meme_spacer_weight = 2131427344;
    public static final int com_adobe_image_editor_meme_text_weight = 2131427345;
    public static final int com_adobe_image_editor_spot_brush_size_selected = 2131427346;
    public static final int com_adobe_image_editor_store_detail_animation_delay = 2131427347;
    public static final int com_adobe_image_editor_text_color_selected = 2131427348;
    public static final int com_adobe_image_editor_text_max_length = 2131427349;
    public static final int com_adobe_image_editor_vignette_intensity = 2131427350;
    public static final int com_adobe_image_enhance_buttons_weight = 2131427351;
    public static final int com_adobe_image_seekbar_weight = 2131427352;
    public static final int com_adobe_image_sticker_opactiy_slider_weight = 2131427353;
    public static final int com_adobe_image_store_preview_columns_effects = 2131427354;
    public static final int com_adobe_image_store_preview_columns_frames = 2131427355;
    public static final int com_adobe_image_store_preview_columns_stickers = 2131427356;
    public static final int com_adobe_image_toolbar_animTime = 2131427357;
    /**
     * From here the values thin out. 2131427358 is skipped before this value and 2131427360 before
     * the next. The six numbers 2131427362 to 2131427367 are skipped before the last, which at
     * 2131427368 is the largest in the class.
     */
    public static final int design_snackbar_text_max_lines = 2131427359;
    public static final int google_play_services_version = 2131427361;
    public static final int status_bar_notification_info_maxnum = 2131427368;

}
