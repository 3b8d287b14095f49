/*
 * Holds 293 named int constants, one per line, and nothing else: no methods, no instance fields
 * and no shared state. The names run in ASCII order and the values rise strictly with them, from
 * 2131886082 to 2131886677, so every value is distinct within the class. The values come in
 * consecutive runs broken by gaps. The whole range lies above the 2131427328 to 2131427368 span
 * used by IntegerIds, so no number appears in both classes. Each field is a compile-time constant
 * that javac copies into every class that reads it, so an edited value takes effect there only
 * after those classes are recompiled.
 */
package app.ui.resources;

/**
 * Final and made only of public static final int fields, so callers use it through its static
 * names. A switch over these values cannot hit duplicate case labels, since no two fields here
 * share a number.
 */
public final class StringIds {

    /**
     * Opening run: twenty consecutive values from 2131886082 up to 2131886101, each one above the
     * field before it.
     */
    public static final int abc_action_bar_home_description = 2131886082;
    public static final int abc_action_bar_up_description = 2131886083;
    public static final int abc_action_menu_overflow_description = 2131886084;
    public static final int abc_action_mode_done = 2131886085;
    public static final int abc_activity_chooser_view_see_all = 2131886086;
    public static final int abc_activitychooserview_choose_application = 2131886087;
    /**
     * abc_capital_off sorts ahead of abc_capital_on because f precedes n, and its value 2131886088
     * is one lower to match.
     */
    public static final int abc_capital_off = 2131886088;
    public static final int abc_capital_on = 2131886089;
    /**
     * The twelve abc_font_family_ constants occupy 2131886090 through 2131886101 and close the
     * opening run. The next field does not continue at 2131886102.
     */
    public static final int abc_font_family_body_1_material = 2131886090;
    public static final int abc_font_family_body_2_material = 2131886091;
    public static final int abc_font_family_button_material = 2131886092;
    public static final int abc_font_family_caption_material = 2131886093;
    public static final int abc_font_family_display_1_material = 2131886094;
    public static final int abc_font_family_display_2_material = 2131886095;
    public static final int abc_font_family_display_3_material = 2131886096;
    public static final int abc_font_family_display_4_material = 2131886097;
    public static final int abc_font_family_headline_material = 2131886098;
    public static final int abc_font_family_menu_material = 2131886099;
    public static final int abc_font_family_subhead_material = 2131886100;
    public static final int abc_font_family_title_material = 2131886101;
    /**
     * The value jumps from 2131886101 to 2131886112, so the ten numbers 2131886102 to 2131886111
     * belong to no field here. Nine consecutive values then follow, up to 2131886120.
     */
    public static final int abc_search_hint = 2131886112;
    public static final int abc_searchview_description_clear = 2131886113;
    public static final int abc_searchview_description_query = 2131886114;
    public static final int abc_searchview_description_search = 2131886115;
    public static final int abc_searchview_description_submit = 2131886116;
    public static final int abc_searchview_description_voice = 2131886117;
    public static final int abc_shareactionprovider_share_with = 2131886118;
    public static final int abc_shareactionprovider_share_with_application = 2131886119;
    public static final int abc_toolbar_collapse_description = 2131886120;
    /**
     * Another jump skips the 35 numbers 2131886121 to 2131886155. A run of 25 consecutive values
     * starts here. The nine constants sharing this name prefix take 2131886156 to 2131886164, and
     * the sixteen after them, under a second prefix, take 2131886165 to 2131886180.
     */
    public static final int adobe_aviary_client_id_required = 2131886156;
    public static final int adobe_aviary_client_secret_required = 2131886157;
    public static final int adobe_aviary_device_id_required = 2131886158;
    public static final int adobe_aviary_invalid_argument = 2131886159;
    public static final int adobe_aviary_module_not_initialized = 2131886160;
    public static final int adobe_aviary_unknown_error = 2131886161;
    public static final int adobe_aviary_user_cancelled = 2131886162;
    public static final int adobe_aviary_user_interaction_required = 2131886163;
    /**
     * Here the ASCII rule is at work. At the first differing spot an underscore sorts ahead of a
     * letter, so this name, which continues with n after "user", follows the one just above it,
     * which continues with an underscore. Its value 2131886164 is one higher to match.
     */
    public static final int adobe_aviary_username_password_required = 2131886164;
    public static final int adobe_csdk_auth_required = 2131886165;
    public static final int adobe_csdk_auth_sign_in_close = 2131886166;
    public static final int adobe_csdk_cancelLogIn = 2131886167;
    public static final int adobe_csdk_cloud_not_reachable_retry = 2131886168;
    public static final int adobe_csdk_common_error_view_no_internet_connection = 2131886169;
    public static final int adobe_csdk_common_error_view_unknown_authenticate_error = 2131886170;
    public static final int adobe_csdk_creative_cloud = 2131886171;
    public static final int adobe_csdk_creative_sdk = 2131886172;
    public static final int adobe_csdk_error_not_entitled_to_video = 2131886173;
    public static final int adobe_csdk_id_authenticator_accesslabel = 2131886174;
    public static final int adobe_csdk_id_authenticator_add_account_error_onlyone = 2131886175;
    public static final int adobe_csdk_id_authenticator_settings_label = 2131886176;
    public static final int adobe_csdk_logIn = 2131886177;
    public static final int adobe_csdk_proxy_passwd_label = 2131886178;
    public static final int adobe_csdk_proxy_username_label = 2131886179;
    public static final int adobe_csdk_warning_msg = 2131886180;
    /**
     * The stretch from here to the next run is sparse. This field at 2131886183 follows a gap of
     * two, and the next at 2131886187 follows a gap of three. The one after, at 2131886277,
     * follows 89 unused numbers, 2131886188 to 2131886276.
     */
    public static final int appbar_scrolling_view_behavior = 2131886183;
    public static final int bottom_sheet_behavior = 2131886187;
    public static final int character_counter_pattern = 2131886277;
    /**
     * After skipping 2131886278 and 2131886279, six consecutive values run from 2131886280 to
     * 2131886285.
     */
    public static final int com_adobe_image_editor_overlay_blemish_text1_position = 2131886280;
    public static final int com_adobe_image_editor_overlay_blemish_text2_position = 2131886281;
    public static final int com_adobe_image_editor_overlay_default_text_align = 2131886282;
    public static final int com_adobe_image_editor_overlay_stickers_text_position = 2131886283;
    public static final int com_adobe_image_recent = 2131886284;
    public static final int common_google_play_services_unknown_issue = 2131886285;
    /**
     * After 47 skipped numbers, 2131886286 to 2131886332, the longest run begins: 158 consecutive
     * values from 2131886333 to 2131886490. Counting this field as position 0, the field at
     * position n holds 2131886333 plus n. For example, feather_apply sits at position 14 and so
     * holds 2131886347.
     */
    public static final int feather_acc_a_sticker = 2131886333;
    public static final int feather_acc_color = 2131886334;
    public static final int feather_acc_flip_h = 2131886335;
    public static final int feather_acc_flip_v = 2131886336;
    public static final int feather_acc_lens_toggle = 2131886337;
    public static final int feather_acc_rotate_ccw = 2131886338;
    public static final int feather_acc_rotate_cw = 2131886339;
    public static final int feather_acc_size = 2131886340;
    public static final int feather_activate = 2131886341;
    public static final int feather_activity_not_found = 2131886342;
    public static final int feather_adjust = 2131886343;
    public static final int feather_adobe_id = 2131886344;
    public static final int feather_an_error_occurred = 2131886345;
    public static final int feather_applied_recipe = 2131886346;
    public static final int feather_apply = 2131886347;
    public static final int feather_applying_actions = 2131886348;
    public static final int feather_applying_edits = 2131886349;
    public static final int feather_ask_to_login_before_restore = 2131886350;
    public static final int feather_attention = 2131886351;
    public static final int feather_blemish = 2131886352;
    public static final int feather_blemish_tool_tip = 2131886353;
    public static final int feather_blur = 2131886354;
    public static final int feather_borders = 2131886355;
    public static final int feather_borders_dialog_first_time = 2131886356;
    public static final int feather_brightness = 2131886357;
    public static final int feather_cant_undo_anymore = 2131886358;
    public static final int feather_capture = 2131886359;
    public static final int feather_circle = 2131886360;
    public static final int feather_close = 2131886361;
    public static final int feather_color = 2131886362;
    public static final int feather_colorfix = 2131886363;
    public static final int feather_colorsplash_eraser = 2131886364;
    public static final int feather_colorsplash_free = 2131886365;
    public static final int feather_colorsplash_smart = 2131886366;
    public static final int feather_contrast = 2131886367;
    public static final int feather_create_custom_stickers_with_adobe_capture = 2131886368;
    public static final int feather_crop = 2131886369;
    public static final int feather_custom = 2131886370;
    public static final int feather_delete = 2131886371;
    public static final int feather_details = 2131886372;
    public static final int feather_discard = 2131886373;
    public static final int feather_discard_edits = 2131886374;
    public static final int feather_download = 2131886375;
    public static final int feather_download_start_failed = 2131886376;
    public static final int feather_draw = 2131886377;
    public static final int feather_edit_bottom_text = 2131886378;
    public static final int feather_edit_top_text = 2131886379;
    public static final int feather_edit_your_photo = 2131886380;
    public static final int feather_effect_intensity_tooltip = 2131886381;
    public static final int feather_effect_loading_message = 2131886382;
    public static final int feather_effects = 2131886383;
    public static final int feather_email_email_invalid = 2131886384;
    public static final int feather_email_feedback_empty = 2131886385;
    public static final int feather_email_hint = 2131886386;
    /**
     * feather_enhance sorts before feather_enhance_effect_food because a name that is a prefix of
     * another comes first. The five feather_enhance_effect_ constants then take 2131886388 to
     * 2131886392.
     */
    public static final int feather_enhance = 2131886387;
    public static final int feather_enhance_effect_food = 2131886388;
    public static final int feather_enhance_effect_hidef = 2131886389;
    public static final int feather_enhance_effect_night = 2131886390;
    public static final int feather_enhance_effect_portrait = 2131886391;
    public static final int feather_enhance_effect_scenery = 2131886392;
    public static final int feather_enter_text_here = 2131886393;
    public static final int feather_error_download_image_message = 2131886394;
    public static final int feather_error_saving_image = 2131886395;
    public static final int feather_error_validating_adobe_id = 2131886396;
    public static final int feather_essentials = 2131886397;
    public static final int feather_featured = 2131886398;
    public static final int feather_featured_effects = 2131886399;
    public static final int feather_featured_frames = 2131886400;
    public static final int feather_featured_overlays = 2131886401;
    public static final int feather_featured_stickers = 2131886402;
    public static final int feather_feedback = 2131886403;
    public static final int feather_feedback_dialog_message = 2131886404;
    public static final int feather_feedback_dislike = 2131886405;
    public static final int feather_feedback_hint = 2131886406;
    public static final int feather_feedback_love = 2131886407;
    public static final int feather_feedback_posted_failure = 2131886408;
    public static final int feather_feedback_posted_success = 2131886409;
    public static final int feather_feedback_title = 2131886410;
    public static final int feather_filters = 2131886411;
    public static final int feather_flip = 2131886412;
    public static final int feather_free = 2131886413;
    public static final int feather_generic_error_title = 2131886414;
    public static final int feather_get_more = 2131886415;
    public static final int feather_got_it = 2131886416;
    public static final int feather_have_an_adobe_id = 2131886417;
    public static final int feather_horizontal = 2131886418;
    /**
     * The sixteen feather_iap_ constants take 2131886419 to 2131886434 as one block. They sit
     * between feather_horizontal and feather_illuminate because ia precedes il.
     */
    public static final int feather_iap_download = 2131886419;
    public static final int feather_iap_download_failed = 2131886420;
    public static final int feather_iap_failed_download_informations = 2131886421;
    public static final int feather_iap_install = 2131886422;
    public static final int feather_iap_installing = 2131886423;
    public static final int feather_iap_notification_installed_summary = 2131886424;
    public static final int feather_iap_owned = 2131886425;
    public static final int feather_iap_pack_installed = 2131886426;
    public static final int feather_iap_premium = 2131886427;
    public static final int feather_iap_restore = 2131886428;
    public static final int feather_iap_restore_all = 2131886429;
    public static final int feather_iap_restore_all_failed = 2131886430;
    public static final int feather_iap_restore_all_in_progress = 2131886431;
    public static final int feather_iap_retry = 2131886432;
    public static final int feather_iap_unavailable = 2131886433;
    public static final int feather_iap_uninstall = 2131886434;
    public static final int feather_illuminate = 2131886435;
    public static final int feather_item_does_not_exists = 2131886436;
    public static final int feather_item_not_found = 2131886437;
    public static final int feather_learn_more = 2131886438;
    public static final int feather_linear = 2131886439;
    public static final int feather_loading_image = 2131886440;
    public static final int feather_loading_title = 2131886441;
    public static final int feather_login_capture_text = 2131886442;
    public static final int feather_login_capture_title = 2131886443;
    public static final int feather_login_typekit_title = 2131886444;
    public static final int feather_logout = 2131886445;
    public static final int feather_looking_for_straighten = 2131886446;
    public static final int feather_meme = 2131886447;
    public static final int feather_message_button_no = 2131886448;
    public static final int feather_message_button_yes = 2131886449;
    public static final int feather_my_account = 2131886450;
    public static final int feather_network_error_try = 2131886451;
    public static final int feather_network_offline = 2131886452;
    public static final int feather_new_text = 2131886453;
    public static final int feather_no_thanks = 2131886454;
    public static final int feather_notification_n_items_cant_be_restored = 2131886455;
    public static final int feather_notification_no_items_to_restore = 2131886456;
    public static final int feather_notification_plugins_installed_count = 2131886457;
    public static final int feather_notification_plus_more = 2131886458;
    public static final int feather_notification_restore_all_completed = 2131886459;
    public static final int feather_notification_some_items_cant_be_restored = 2131886460;
    public static final int feather_ops_error_download_image = 2131886461;
    public static final int feather_original = 2131886462;
    public static final int feather_overlay_blemish_close_text = 2131886463;
    public static final int feather_overlay_blemish_tap_text = 2131886464;
    public static final int feather_overlay_stickers_text = 2131886465;
    public static final int feather_overlay_tap_title = 2131886466;
    public static final int feather_overlay_undo_title = 2131886467;
    public static final int feather_overlay_zoom_text = 2131886468;
    public static final int feather_overlay_zoom_title = 2131886469;
    public static final int feather_overlays = 2131886470;
    public static final int feather_owned = 2131886471;
    public static final int feather_passport = 2131886472;
    public static final int feather_pinch_to_zoom = 2131886473;
    public static final int feather_please_try_again_later = 2131886474;
    public static final int feather_powered_by_aviary = 2131886475;
    /**
     * feather_premium at 2131886476 is followed by its twelve longer-named variants, 2131886477 to
     * 2131886488, the same prefix-first ordering seen with feather_enhance.
     */
    public static final int feather_premium = 2131886476;
    public static final int feather_premium_content_description = 2131886477;
    public static final int feather_premium_days_left = 2131886478;
    public static final int feather_premium_description = 2131886479;
    public static final int feather_premium_error_no_internet = 2131886480;
    public static final int feather_premium_expired_message = 2131886481;
    public static final int feather_premium_expired_title = 2131886482;
    public static final int feather_premium_get_price_error = 2131886483;
    public static final int feather_premium_sign_in = 2131886484;
    public static final int feather_premium_subscribe = 2131886485;
    public static final int feather_premium_sync = 2131886486;
    public static final int feather_premium_thank_you_message = 2131886487;
    public static final int feather_premium_title = 2131886488;
    public static final int feather_promo_text1 = 2131886489;
    /**
     * feather_promo_title1 sorts before feather_promo_title_with_promo because the digit 1 comes
     * before the underscore in ASCII. Their values, 2131886490 and 2131886492, follow the same
     * order.
     */
    public static final int feather_promo_title1 = 2131886490;
    /**
     * The single number 2131886491 is skipped here, ending the 158-value run. A second run of 70
     * consecutive values starts at 2131886492 and reaches 2131886561. Counting this field as
     * position 0, feather_save sits at position 12 and holds 2131886504.
     */
    public static final int feather_promo_title_with_promo = 2131886492;
    public static final int feather_radial = 2131886493;
    public static final int feather_recipe = 2131886494;
    public static final int feather_rectangle = 2131886495;
    public static final int feather_red_eye = 2131886496;
    public static final int feather_redo = 2131886497;
    public static final int feather_refresh = 2131886498;
    public static final int feather_report_bug = 2131886499;
    public static final int feather_report_bug_message = 2131886500;
    public static final int feather_restore_all_request_sent = 2131886501;
    public static final int feather_rotate = 2131886502;
    public static final int feather_saturation = 2131886503;
    public static final int feather_save = 2131886504;
    public static final int feather_save_progress = 2131886505;
    public static final int feather_see_more = 2131886506;
    public static final int feather_send = 2131886507;
    public static final int feather_send_feedback = 2131886508;
    public static final int feather_settings_join_beta_description = 2131886509;
    public static final int feather_settings_join_beta_title = 2131886510;
    public static final int feather_sharpen = 2131886511;
    public static final int feather_signin = 2131886512;
    public static final int feather_signup = 2131886513;
    public static final int feather_square = 2131886514;
    public static final int feather_sticker_flip_tooltip = 2131886515;
    public static final int feather_stickers = 2131886516;
    public static final int feather_store_ask_uninstall_free_body = 2131886517;
    public static final int feather_store_checking_additional_packs = 2131886518;
    public static final int feather_store_connection_problem = 2131886519;
    public static final int feather_store_monthly = 2131886520;
    public static final int feather_store_my_stuff = 2131886521;
    public static final int feather_store_passport_banner_text = 2131886522;
    public static final int feather_store_passport_cancelled = 2131886523;
    public static final int feather_store_passport_unknown = 2131886524;
    public static final int feather_store_purchase_date = 2131886525;
    public static final int feather_store_title = 2131886526;
    public static final int feather_straighten = 2131886527;
    public static final int feather_take_survey = 2131886528;
    public static final int feather_tell_us_what_you_think = 2131886529;
    public static final int feather_text = 2131886530;
    /**
     * feather_tool and its thirteen feather_tool_ variants take the fourteen values 2131886531 to
     * 2131886544.
     */
    public static final int feather_tool = 2131886531;
    public static final int feather_tool_color = 2131886532;
    public static final int feather_tool_colorsplash = 2131886533;
    public static final int feather_tool_consolidation_adjust = 2131886534;
    public static final int feather_tool_exposure = 2131886535;
    public static final int feather_tool_fade = 2131886536;
    public static final int feather_tool_highlight = 2131886537;
    public static final int feather_tool_lighting = 2131886538;
    public static final int feather_tool_perspective = 2131886539;
    public static final int feather_tool_shadow = 2131886540;
    public static final int feather_tool_temperature = 2131886541;
    public static final int feather_tool_tiltshift = 2131886542;
    public static final int feather_tool_tint = 2131886543;
    public static final int feather_tool_vibrance = 2131886544;
    /**
     * feather_tooltip_adjust_intro comes after every feather_tool_ name, not before, because the
     * underscore sorts ahead of t in ASCII. Its value 2131886545 continues the run.
     */
    public static final int feather_tooltip_adjust_intro = 2131886545;
    public static final int feather_try_again = 2131886546;
    public static final int feather_try_again_connected = 2131886547;
    public static final int feather_typekit_font_selected = 2131886548;
    public static final int feather_undo = 2131886549;
    public static final int feather_undo_overlay_text = 2131886550;
    public static final int feather_unlock_aviary_essentials = 2131886551;
    public static final int feather_update = 2131886552;
    public static final int feather_vertical = 2131886553;
    public static final int feather_vignette = 2131886554;
    public static final int feather_want_it_free = 2131886555;
    public static final int feather_warning = 2131886556;
    public static final int feather_welcome_to_frames = 2131886557;
    public static final int feather_welcome_to_frames_tooltip = 2131886558;
    public static final int feather_welcome_to_stickers = 2131886559;
    public static final int feather_whiten = 2131886560;
    public static final int feather_zoom_mode = 2131886561;
    /**
     * The second run ends at 2131886561, and the 99 numbers 2131886562 to 2131886660 are skipped
     * before this value.
     */
    public static final int search_menu_title = 2131886661;
    /**
     * This is the last and largest value in the class, reached after skipping the 15 numbers
     * 2131886662 to 2131886676. It shares a name stem with status_bar_notification_info_maxnum in
     * IntegerIds but not a value, since that one is 2131427368.
     */
    public static final int status_bar_notification_info_overflow = 2131886677;
}
