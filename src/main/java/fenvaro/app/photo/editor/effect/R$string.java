/*
 * Defines 624 int constants, one for each string resource entry, with values in Android's
 * 0xPPTTEEEE resource ID layout. Every value shares the package byte 0x7f, which Android gives an
 * app's own resources, and the type byte 0x12, while the low 16 bits rise from 0x0000 to 0x0270 in
 * the order the fields appear. Android calls that take a string resource ID, such as
 * Context.getString(int) or TextView.setText(int), turn one of these values into text at run time.
 * The class holds no text, no methods and no mutable state, and needs no call order.
 */
package fenvaro.app.photo.editor.effect;

/**
 * Every field is static final with a literal initializer, so each is a compile-time constant.
 * javac copies the number into each class that reads it, and a class compiled against an older
 * value keeps that value until it is recompiled. The same property lets the fields serve as switch
 * case labels, and because the values rise strictly from line to line, no two fields share a
 * value, so such a switch cannot hit a duplicate-label error from these fields. All fields are
 * plain int, so the compiler cannot tell whether the right one, or any valid ID at all, was
 * passed.
 */
public final class R$string {
    /**
     * Apply holds the lowest value, 0x7f120000 or 2131886080 in decimal, so its entry index in the
     * low 16 bits is 0. It sorts ahead of the lowercase names because 'A' (65) precedes 'a' (97)
     * in ASCII. It is a separate entry from feather_apply (0x7f12010b), so editing the text behind
     * one leaves the other unchanged.
     */
    public static final int Apply = 0x7f120000;
    /**
     * Cancel (0x7f120001) and cancel (0x7f12006d) are separate entries that differ only in case,
     * each with its own text. welnenor_cancel, dialog_del_cancel, dlg_cancel and trimmerCancel are
     * further separate entries. Choosing among them by spelling alone can show a different label
     * from the one a screen expects.
     */
    public static final int Cancel = 0x7f120001;
    /**
     * The 39 abc_ fields occupy the unbroken range 0x7f120002 to 0x7f120028, so the distance
     * between two of them equals their distance in lines. For example, abc_search_hint minus
     * abc_action_bar_home_description is 0x20 - 0x02 = 30. Such offsets rest on the exact literals
     * below and hold only while this numbering stays as it is, so naming the field is the
     * dependable way to reach an entry.
     */
    public static final int abc_action_bar_home_description = 0x7f120002;
    public static final int abc_action_bar_up_description = 0x7f120003;
    public static final int abc_action_menu_overflow_description = 0x7f120004;
    public static final int abc_action_mode_done = 0x7f120005;
    public static final int abc_activity_chooser_view_see_all = 0x7f120006;
    public static final int abc_activitychooserview_choose_application = 0x7f120007;
    public static final int abc_capital_off = 0x7f120008;
    public static final int abc_capital_on = 0x7f120009;
    public static final int abc_font_family_body_1_material = 0x7f12000a;
    public static final int abc_font_family_body_2_material = 0x7f12000b;
    public static final int abc_font_family_button_material = 0x7f12000c;
    public static final int abc_font_family_caption_material = 0x7f12000d;
    public static final int abc_font_family_display_1_material = 0x7f12000e;
    public static final int abc_font_family_display_2_material = 0x7f12000f;
    public static final int abc_font_family_display_3_material = 0x7f120010;
    public static final int abc_font_family_display_4_material = 0x7f120011;
    public static final int abc_font_family_headline_material = 0x7f120012;
    public static final int abc_font_family_menu_material = 0x7f120013;
    public static final int abc_font_family_subhead_material = 0x7f120014;
    public static final int abc_font_family_title_material = 0x7f120015;
    public static final int abc_menu_alt_shortcut_label = 0x7f120016;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f120017;
    public static final int abc_menu_delete_shortcut_label = 0x7f120018;
    public static final int abc_menu_enter_shortcut_label = 0x7f120019;
    public static final int abc_menu_function_shortcut_label = 0x7f12001a;
    public static final int abc_menu_meta_shortcut_label = 0x7f12001b;
    public static final int abc_menu_shift_shortcut_label = 0x7f12001c;
    public static final int abc_menu_space_shortcut_label = 0x7f12001d;
    public static final int abc_menu_sym_shortcut_label = 0x7f12001e;
    public static final int abc_prepend_shortcut_label = 0x7f12001f;
    public static final int abc_search_hint = 0x7f120020;
    public static final int abc_searchview_description_clear = 0x7f120021;
    public static final int abc_searchview_description_query = 0x7f120022;
    public static final int abc_searchview_description_search = 0x7f120023;
    public static final int abc_searchview_description_submit = 0x7f120024;
    public static final int abc_searchview_description_voice = 0x7f120025;
    public static final int abc_shareactionprovider_share_with = 0x7f120026;
    public static final int abc_shareactionprovider_share_with_application = 0x7f120027;
    public static final int abc_toolbar_collapse_description = 0x7f120028;
    public static final int about_detial = 0x7f120029;
    /**
     * The action_ names run from action_change (0x7f12002a) to action_view_list (0x7f12004b), 34
     * consecutive values. Several share a verb with entries under other prefixes. For instance,
     * action_delete (0x7f12002c), welnenor_delete (0x7f120088), feather_delete (0x7f120123) and
     * dialog_del_delete (0x7f1200dd) are four distinct IDs, so changing the text behind one leaves
     * the other three as they were.
     */
    public static final int action_change = 0x7f12002a;
    public static final int action_cut = 0x7f12002b;
    public static final int action_delete = 0x7f12002c;
    public static final int action_details = 0x7f12002d;
    public static final int action_edit = 0x7f12002e;
    public static final int action_play = 0x7f12002f;
    public static final int action_play_all = 0x7f120030;
    public static final int action_rename = 0x7f120031;
    public static final int action_search = 0x7f120032;
    public static final int action_select = 0x7f120033;
    public static final int action_select_all = 0x7f120034;
    public static final int action_share = 0x7f120035;
    public static final int action_sort_by = 0x7f120036;
    /**
     * Each sort key has three adjacent entries in the same pattern: the bare name, then _asc one
     * higher, then _desc two higher. For date that is 0x7f120037, 0x7f120038 and 0x7f120039.
     * Duration, num, size and title repeat the pattern starting at 0x3a, 0x3d, 0x40 and 0x43. The
     * general action_sort_by entry sits just before them at 0x7f120036.
     */
    public static final int action_sort_by_date = 0x7f120037;
    public static final int action_sort_by_date_asc = 0x7f120038;
    public static final int action_sort_by_date_desc = 0x7f120039;
    public static final int action_sort_by_duration = 0x7f12003a;
    public static final int action_sort_by_duration_asc = 0x7f12003b;
    public static final int action_sort_by_duration_desc = 0x7f12003c;
    public static final int action_sort_by_num = 0x7f12003d;
    public static final int action_sort_by_num_asc = 0x7f12003e;
    public static final int action_sort_by_num_desc = 0x7f12003f;
    public static final int action_sort_by_size = 0x7f120040;
    public static final int action_sort_by_size_asc = 0x7f120041;
    public static final int action_sort_by_size_desc = 0x7f120042;
    public static final int action_sort_by_title = 0x7f120043;
    public static final int action_sort_by_title_asc = 0x7f120044;
    public static final int action_sort_by_title_desc = 0x7f120045;
    public static final int action_swip = 0x7f120046;
    public static final int action_swip_tip = 0x7f120047;
    public static final int action_unselect_all = 0x7f120048;
    public static final int action_view = 0x7f120049;
    public static final int action_view_grid = 0x7f12004a;
    public static final int action_view_list = 0x7f12004b;
    /**
     * The 25 adobe_ fields span 0x7f12004c to 0x7f120064. Nine adobe_aviary_ entries run from 0x4c
     * to 0x54, followed by sixteen adobe_csdk_ entries from 0x55 to 0x64. adobe_csdk_warning_msg
     * therefore has entry index 0x64, or 100 in decimal. adobe_aviary_unknown_error (0x7f120051)
     * is separate from unknown_error (0x7f120265) despite the shared ending.
     */
    public static final int adobe_aviary_client_id_required = 0x7f12004c;
    public static final int adobe_aviary_client_secret_required = 0x7f12004d;
    public static final int adobe_aviary_device_id_required = 0x7f12004e;
    public static final int adobe_aviary_invalid_argument = 0x7f12004f;
    public static final int adobe_aviary_module_not_initialized = 0x7f120050;
    public static final int adobe_aviary_unknown_error = 0x7f120051;
    public static final int adobe_aviary_user_cancelled = 0x7f120052;
    public static final int adobe_aviary_user_interaction_required = 0x7f120053;
    public static final int adobe_aviary_username_password_required = 0x7f120054;
    public static final int adobe_csdk_auth_required = 0x7f120055;
    public static final int adobe_csdk_auth_sign_in_close = 0x7f120056;
    public static final int adobe_csdk_cancelLogIn = 0x7f120057;
    public static final int adobe_csdk_cloud_not_reachable_retry = 0x7f120058;
    public static final int adobe_csdk_common_error_view_no_internet_connection = 0x7f120059;
    public static final int adobe_csdk_common_error_view_unknown_authenticate_error = 0x7f12005a;
    public static final int adobe_csdk_creative_cloud = 0x7f12005b;
    public static final int adobe_csdk_creative_sdk = 0x7f12005c;
    public static final int adobe_csdk_error_not_entitled_to_video = 0x7f12005d;
    public static final int adobe_csdk_id_authenticator_accesslabel = 0x7f12005e;
    public static final int adobe_csdk_id_authenticator_add_account_error_onlyone = 0x7f12005f;
    public static final int adobe_csdk_id_authenticator_settings_label = 0x7f120060;
    public static final int adobe_csdk_logIn = 0x7f120061;
    public static final int adobe_csdk_proxy_passwd_label = 0x7f120062;
    public static final int adobe_csdk_proxy_username_label = 0x7f120063;
    public static final int adobe_csdk_warning_msg = 0x7f120064;
    public static final int agree_privacy = 0x7f120065;
    public static final int app_name = 0x7f120066;
    public static final int appbar_scrolling_view_behavior = 0x7f120067;
    public static final int appturbo_promotion = 0x7f120068;
    public static final int audio = 0x7f120069;
    public static final int audio_track = 0x7f12006a;
    public static final int bottom_sheet_behavior = 0x7f12006b;
    public static final int cal_btn = 0x7f12006c;
    public static final int cancel = 0x7f12006d;
    /**
     * The welnenor_ block takes the 86 values 0x7f12006e to 0x7f1200c3 right after cancel,
     * although by name it would sort after nearly everything else.
     * character_counter_content_description resumes at 0x7f1200c4. A name's alphabetical place
     * therefore does not predict its value here, and only the literal on each line should be
     * relied on. Inside the block, the uppercase welnenor_VideoView_ names come first because 'V'
     * (86) sorts before lowercase letters.
     */
    public static final int welnenor_VideoView_error_button = 0x7f12006e;
    public static final int welnenor_VideoView_error_text_invalid_progressive_playback = 0x7f12006f;
    public static final int welnenor_VideoView_error_text_unknown = 0x7f120070;
    public static final int welnenor_VideoView_error_title = 0x7f120071;
    public static final int welnenor_action_add2album = 0x7f120072;
    public static final int welnenor_action_add2private = 0x7f120073;
    public static final int welnenor_action_camera = 0x7f120074;
    public static final int welnenor_action_collage = 0x7f120075;
    public static final int welnenor_action_copy2album = 0x7f120076;
    public static final int welnenor_action_createAlbum = 0x7f120077;
    public static final int welnenor_action_favorites = 0x7f120078;
    public static final int welnenor_action_move2album = 0x7f120079;
    public static final int welnenor_action_private = 0x7f12007a;
    public static final int welnenor_action_recyclebin = 0x7f12007b;
    public static final int welnenor_action_select = 0x7f12007c;
    public static final int welnenor_action_slideShow = 0x7f12007d;
    public static final int welnenor_action_unfavorites = 0x7f12007e;
    public static final int welnenor_alert_hint_deleteAfter15Days = 0x7f12007f;
    public static final int welnenor_alert_input_null = 0x7f120080;
    public static final int welnenor_alert_title_choose_add_mode = 0x7f120081;
    public static final int welnenor_cancel = 0x7f120082;
    public static final int welnenor_choose_album = 0x7f120083;
    public static final int welnenor_confirm = 0x7f120084;
    public static final int welnenor_copy = 0x7f120085;
    public static final int welnenor_create_album = 0x7f120086;
    public static final int welnenor_decryption = 0x7f120087;
    public static final int welnenor_delete = 0x7f120088;
    public static final int welnenor_delete_dialog_content = 0x7f120089;
    public static final int welnenor_details = 0x7f12008a;
    public static final int welnenor_edit = 0x7f12008b;
    /**
     * welnenor_emailAddress through welnenor_emailSuccess fill ten adjacent values, 0x7f12008c to
     * 0x7f120095. They are separate entries from email_hint (0x7f1200ed), email_error
     * (0x7f1200ec), email_not_match (0x7f1200ee) and feather_email_hint (0x7f120132). Names that
     * look alike do not share an entry, and each ID resolves only to its own.
     */
    public static final int welnenor_emailAddress = 0x7f12008c;
    public static final int welnenor_emailConfirm = 0x7f12008d;
    public static final int welnenor_emailError = 0x7f12008e;
    public static final int welnenor_emailFailed = 0x7f12008f;
    public static final int welnenor_emailHint = 0x7f120090;
    public static final int welnenor_emailInProgress = 0x7f120091;
    public static final int welnenor_emailNotMatch = 0x7f120092;
    public static final int welnenor_emailResend = 0x7f120093;
    public static final int welnenor_emailSend = 0x7f120094;
    public static final int welnenor_emailSuccess = 0x7f120095;
    public static final int welnenor_favorite_noFavorites = 0x7f120096;
    public static final int welnenor_hint_for_permission_grant = 0x7f120097;
    /**
     * The welnenor_if_ entries cover 14 adjacent values from 0x7f120098 to 0x7f1200a5. Some pairs
     * differ only by a suffix, such as welnenor_if_deleteIt (0x9d) and
     * welnenor_if_deleteItPermanently (0x9e), or welnenor_if_deleteSelected (0x9f) and
     * welnenor_if_deleteSelectedPermanently (0xa0). Because both are plain ints one apart, passing
     * the wrong one compiles and runs without any error, and only the shown text differs.
     */
    public static final int welnenor_if_cancel_favorites = 0x7f120098;
    public static final int welnenor_if_clearRecycleBin = 0x7f120099;
    public static final int welnenor_if_decryption = 0x7f12009a;
    public static final int welnenor_if_decryptionIt = 0x7f12009b;
    public static final int welnenor_if_deleteAlbum = 0x7f12009c;
    public static final int welnenor_if_deleteIt = 0x7f12009d;
    public static final int welnenor_if_deleteItPermanently = 0x7f12009e;
    public static final int welnenor_if_deleteSelected = 0x7f12009f;
    public static final int welnenor_if_deleteSelectedPermanently = 0x7f1200a0;
    public static final int welnenor_if_move2Private = 0x7f1200a1;
    public static final int welnenor_if_moveSelected2Private = 0x7f1200a2;
    public static final int welnenor_if_recover = 0x7f1200a3;
    public static final int welnenor_if_recoverIt = 0x7f1200a4;
    public static final int welnenor_if_selectAll = 0x7f1200a5;
    public static final int welnenor_info = 0x7f1200a6;
    public static final int welnenor_max = 0x7f1200a7;
    public static final int welnenor_move = 0x7f1200a8;
    public static final int welnenor_next = 0x7f1200a9;
    public static final int welnenor_noPhotos = 0x7f1200aa;
    /**
     * welnenor_ok (0x7f1200ab), dlg_ok (0x7f1200e2) and ok (0x7f120202) are three distinct
     * entries. Swapping one for another in a call compiles, because all are plain ints, but the
     * text shown follows whichever entry is passed.
     */
    public static final int welnenor_ok = 0x7f1200ab;
    public static final int welnenor_play = 0x7f1200ac;
    public static final int welnenor_private_inputPinCode = 0x7f1200ad;
    public static final int welnenor_private_setPinCode = 0x7f1200ae;
    public static final int welnenor_recover = 0x7f1200af;
    public static final int welnenor_retrievePassword = 0x7f1200b0;
    /**
     * welnenor_selectAll (0x7f1200b1) is separate from action_select_all (0x7f120034) and
     * welnenor_if_selectAll (0x7f1200a5). The camel-case and underscore spellings cannot be
     * interchanged by hand, since each name is its own field with its own value.
     */
    public static final int welnenor_selectAll = 0x7f1200b1;
    public static final int welnenor_selected = 0x7f1200b2;
    public static final int welnenor_share = 0x7f1200b3;
    public static final int welnenor_title_activity = 0x7f1200b4;
    public static final int welnenor_title_album = 0x7f1200b5;
    public static final int welnenor_title_home_album = 0x7f1200b6;
    public static final int welnenor_title_home_photo = 0x7f1200b7;
    public static final int welnenor_title_photo = 0x7f1200b8;
    public static final int welnenor_title_recycleBin = 0x7f1200b9;
    public static final int welnenor_title_select = 0x7f1200ba;
    /**
     * welnenor_toast_noImageEditor (0x7f1200bb) and toast_noImageEditor (0x7f12025a) differ only
     * by prefix and lie 0x25a - 0xbb = 415 entries apart. They are two entries, so updating the
     * text of one does not touch the other.
     */
    public static final int welnenor_toast_noImageEditor = 0x7f1200bb;
    public static final int welnenor_toast_noVideoEditor = 0x7f1200bc;
    public static final int welnenor_unknown = 0x7f1200bd;
    public static final int welnenor_video_edit_picker_all = 0x7f1200be;
    public static final int welnenor_video_edit_picker_move_tips = 0x7f1200bf;
    public static final int welnenor_video_edit_picker_photo = 0x7f1200c0;
    public static final int welnenor_video_edit_picker_select_tips = 0x7f1200c1;
    public static final int welnenor_video_edit_picker_video = 0x7f1200c2;
    public static final int welnenor_video_edit_selected = 0x7f1200c3;
    /**
     * character_counter_content_description picks up at 0x7f1200c4, one past the last welnenor_
     * value 0x7f1200c3. From here to com_adobe_image_recent, values again follow ASCII name order.
     * In that order '_' (95) sorts before 'm' (109), which is why the com_adobe_ names come ahead
     * of common_google_play_services_unknown_issue.
     */
    public static final int character_counter_content_description = 0x7f1200c4;
    public static final int character_counter_pattern = 0x7f1200c5;
    public static final int classics_theme = 0x7f1200c6;
    public static final int click_align = 0x7f1200c7;
    public static final int com_adobe_image_editor_overlay_blemish_text1_position = 0x7f1200c8;
    public static final int com_adobe_image_editor_overlay_blemish_text2_position = 0x7f1200c9;
    public static final int com_adobe_image_editor_overlay_default_text_align = 0x7f1200ca;
    public static final int com_adobe_image_editor_overlay_stickers_text_position = 0x7f1200cb;
    public static final int com_adobe_image_recent = 0x7f1200cc;
    public static final int common_google_play_services_unknown_issue = 0x7f1200cd;
    public static final int content_tips = 0x7f1200ce;
    public static final int continued = 0x7f1200cf;
    public static final int decrypt = 0x7f1200d0;
    public static final int del_pic = 0x7f1200d1;
    public static final int delete_fail = 0x7f1200d2;
    public static final int delete_success = 0x7f1200d3;
    public static final int delete_warning = 0x7f1200d4;
    /**
     * The details_ names occupy seven adjacent values, 0x7f1200d5 to 0x7f1200db. They are separate
     * from action_details (0x7f12002d), welnenor_details (0x7f12008a) and feather_details
     * (0x7f120124).
     */
    public static final int details_date_modified = 0x7f1200d5;
    public static final int details_duration = 0x7f1200d6;
    public static final int details_format = 0x7f1200d7;
    public static final int details_location = 0x7f1200d8;
    public static final int details_name = 0x7f1200d9;
    public static final int details_resolution = 0x7f1200da;
    public static final int details_size = 0x7f1200db;
    /**
     * dialog_del_ holds four adjacent values, 0x7f1200dc to 0x7f1200df, and dlg_ the next three,
     * 0x7f1200e0 to 0x7f1200e2. As a result, dlg_cancel currently equals dialog_del_title + 1.
     * That adjacency is a fact of the present numbering and not something to compute with.
     */
    public static final int dialog_del_cancel = 0x7f1200dc;
    public static final int dialog_del_delete = 0x7f1200dd;
    public static final int dialog_del_msg = 0x7f1200de;
    public static final int dialog_del_title = 0x7f1200df;
    public static final int dlg_cancel = 0x7f1200e0;
    public static final int dlg_noshowagian = 0x7f1200e1;
    public static final int dlg_ok = 0x7f1200e2;
    public static final int don_not_open_float_window = 0x7f1200e3;
    public static final int drawer_about = 0x7f1200e4;
    /**
     * The five drawer_*_theme entries are adjacent at 0x7f1200e5 to 0x7f1200e9. The plain
     * drawer_theme comes after them at 0x7f1200ea because "drawer_t" sorts after "drawer_s".
     * classics_theme (0x7f1200c6) and theme_setting (0x7f120257) lie outside this run.
     */
    public static final int drawer_bubble_theme = 0x7f1200e5;
    public static final int drawer_halloween_theme = 0x7f1200e6;
    public static final int drawer_hill_theme = 0x7f1200e7;
    public static final int drawer_reindeer_theme = 0x7f1200e8;
    public static final int drawer_starrysky_theme = 0x7f1200e9;
    public static final int drawer_theme = 0x7f1200ea;
    public static final int email_confirm_hint = 0x7f1200eb;
    public static final int email_error = 0x7f1200ec;
    public static final int email_hint = 0x7f1200ed;
    public static final int email_not_match = 0x7f1200ee;
    public static final int email_send_fail = 0x7f1200ef;
    public static final int email_send_success = 0x7f1200f0;
    public static final int empty = 0x7f1200f1;
    /**
     * The encrypt names fill 0x7f1200f2 to 0x7f1200f7, with the bare encrypt first and encrypted
     * last, since the '_' in encrypt_fail (95) sorts before 'e' (101). decrypt (0x7f1200d0),
     * welnenor_decryption (0x7f120087) and welnenor_if_decryption (0x7f12009a) are separate
     * entries elsewhere in the range.
     */
    public static final int encrypt = 0x7f1200f2;
    public static final int encrypt_fail = 0x7f1200f3;
    public static final int encrypt_message = 0x7f1200f4;
    public static final int encrypt_success = 0x7f1200f5;
    public static final int encrypt_title = 0x7f1200f6;
    public static final int encrypted = 0x7f1200f7;
    public static final int enter_pin_code = 0x7f1200f8;
    public static final int enter_setting_fail = 0x7f1200f9;
    public static final int exit_and_don_not_show_again = 0x7f1200fa;
    public static final int fab_transformation_scrim_behavior = 0x7f1200fb;
    public static final int fab_transformation_sheet_behavior = 0x7f1200fc;
    /**
     * The feather_ prefix is the largest group, with 228 fields on consecutive lines from
     * feather_acc_a_sticker (0x7f1200fd) to feather_zoom_mode (0x7f1201e1). Its value span is
     * 0x1e1 - 0xfd + 1 = 229, one more than the field count, because of the step of two at
     * feather_promo_title_with_promo.
     */
    public static final int feather_acc_a_sticker = 0x7f1200fd;
    public static final int feather_acc_color = 0x7f1200fe;
    public static final int feather_acc_flip_h = 0x7f1200ff;
    public static final int feather_acc_flip_v = 0x7f120100;
    public static final int feather_acc_lens_toggle = 0x7f120101;
    public static final int feather_acc_rotate_ccw = 0x7f120102;
    public static final int feather_acc_rotate_cw = 0x7f120103;
    public static final int feather_acc_size = 0x7f120104;
    public static final int feather_activate = 0x7f120105;
    public static final int feather_activity_not_found = 0x7f120106;
    public static final int feather_adjust = 0x7f120107;
    public static final int feather_adobe_id = 0x7f120108;
    public static final int feather_an_error_occurred = 0x7f120109;
    public static final int feather_applied_recipe = 0x7f12010a;
    public static final int feather_apply = 0x7f12010b;
    public static final int feather_applying_actions = 0x7f12010c;
    public static final int feather_applying_edits = 0x7f12010d;
    public static final int feather_ask_to_login_before_restore = 0x7f12010e;
    public static final int feather_attention = 0x7f12010f;
    public static final int feather_blemish = 0x7f120110;
    public static final int feather_blemish_tool_tip = 0x7f120111;
    public static final int feather_blur = 0x7f120112;
    public static final int feather_borders = 0x7f120113;
    public static final int feather_borders_dialog_first_time = 0x7f120114;
    public static final int feather_brightness = 0x7f120115;
    public static final int feather_cant_undo_anymore = 0x7f120116;
    public static final int feather_capture = 0x7f120117;
    public static final int feather_circle = 0x7f120118;
    public static final int feather_close = 0x7f120119;
    public static final int feather_color = 0x7f12011a;
    public static final int feather_colorfix = 0x7f12011b;
    public static final int feather_colorsplash_eraser = 0x7f12011c;
    public static final int feather_colorsplash_free = 0x7f12011d;
    public static final int feather_colorsplash_smart = 0x7f12011e;
    public static final int feather_contrast = 0x7f12011f;
    public static final int feather_create_custom_stickers_with_adobe_capture = 0x7f120120;
    public static final int feather_crop = 0x7f120121;
    public static final int feather_custom = 0x7f120122;
    public static final int feather_delete = 0x7f120123;
    public static final int feather_details = 0x7f120124;
    public static final int feather_discard = 0x7f120125;
    public static final int feather_discard_edits = 0x7f120126;
    public static final int feather_download = 0x7f120127;
    public static final int feather_download_start_failed = 0x7f120128;
    public static final int feather_draw = 0x7f120129;
    public static final int feather_edit_bottom_text = 0x7f12012a;
    public static final int feather_edit_top_text = 0x7f12012b;
    public static final int feather_edit_your_photo = 0x7f12012c;
    public static final int feather_effect_intensity_tooltip = 0x7f12012d;
    public static final int feather_effect_loading_message = 0x7f12012e;
    public static final int feather_effects = 0x7f12012f;
    public static final int feather_email_email_invalid = 0x7f120130;
    public static final int feather_email_feedback_empty = 0x7f120131;
    public static final int feather_email_hint = 0x7f120132;
    public static final int feather_enhance = 0x7f120133;
    /**
     * The five feather_enhance_effect_ entries are adjacent, 0x7f120134 to 0x7f120138, directly
     * after the plain feather_enhance at 0x7f120133. Each is a separate ID, so selecting one by
     * adding an index to feather_enhance_effect_food works only while these five stay contiguous.
     */
    public static final int feather_enhance_effect_food = 0x7f120134;
    public static final int feather_enhance_effect_hidef = 0x7f120135;
    public static final int feather_enhance_effect_night = 0x7f120136;
    public static final int feather_enhance_effect_portrait = 0x7f120137;
    public static final int feather_enhance_effect_scenery = 0x7f120138;
    public static final int feather_enter_text_here = 0x7f120139;
    public static final int feather_error_download_image_message = 0x7f12013a;
    public static final int feather_error_saving_image = 0x7f12013b;
    public static final int feather_error_validating_adobe_id = 0x7f12013c;
    public static final int feather_essentials = 0x7f12013d;
    public static final int feather_featured = 0x7f12013e;
    public static final int feather_featured_effects = 0x7f12013f;
    public static final int feather_featured_frames = 0x7f120140;
    public static final int feather_featured_overlays = 0x7f120141;
    public static final int feather_featured_stickers = 0x7f120142;
    public static final int feather_feedback = 0x7f120143;
    public static final int feather_feedback_dialog_message = 0x7f120144;
    public static final int feather_feedback_dislike = 0x7f120145;
    public static final int feather_feedback_hint = 0x7f120146;
    public static final int feather_feedback_love = 0x7f120147;
    public static final int feather_feedback_posted_failure = 0x7f120148;
    public static final int feather_feedback_posted_success = 0x7f120149;
    public static final int feather_feedback_title = 0x7f12014a;
    public static final int feather_filters = 0x7f12014b;
    public static final int feather_flip = 0x7f12014c;
    public static final int feather_free = 0x7f12014d;
    public static final int feather_generic_error_title = 0x7f12014e;
    public static final int feather_get_more = 0x7f12014f;
    public static final int feather_got_it = 0x7f120150;
    public static final int feather_have_an_adobe_id = 0x7f120151;
    public static final int feather_horizontal = 0x7f120152;
    /**
     * The feather_iap_ names hold 16 adjacent values, 0x7f120153 to 0x7f120162. Several repeat a
     * word used outside the group, yet are distinct: feather_iap_owned (0x159) versus
     * feather_owned (0x187), feather_iap_premium (0x15b) versus feather_premium (0x18c), and
     * feather_iap_download (0x153) versus feather_download (0x127).
     */
    public static final int feather_iap_download = 0x7f120153;
    public static final int feather_iap_download_failed = 0x7f120154;
    public static final int feather_iap_failed_download_informations = 0x7f120155;
    public static final int feather_iap_install = 0x7f120156;
    public static final int feather_iap_installing = 0x7f120157;
    public static final int feather_iap_notification_installed_summary = 0x7f120158;
    public static final int feather_iap_owned = 0x7f120159;
    public static final int feather_iap_pack_installed = 0x7f12015a;
    public static final int feather_iap_premium = 0x7f12015b;
    public static final int feather_iap_restore = 0x7f12015c;
    public static final int feather_iap_restore_all = 0x7f12015d;
    public static final int feather_iap_restore_all_failed = 0x7f12015e;
    public static final int feather_iap_restore_all_in_progress = 0x7f12015f;
    public static final int feather_iap_retry = 0x7f120160;
    public static final int feather_iap_unavailable = 0x7f120161;
    public static final int feather_iap_uninstall = 0x7f120162;
    public static final int feather_illuminate = 0x7f120163;
    public static final int feather_item_does_not_exists = 0x7f120164;
    public static final int feather_item_not_found = 0x7f120165;
    public static final int feather_learn_more = 0x7f120166;
    public static final int feather_linear = 0x7f120167;
    public static final int feather_loading_image = 0x7f120168;
    public static final int feather_loading_title = 0x7f120169;
    public static final int feather_login_capture_text = 0x7f12016a;
    public static final int feather_login_capture_title = 0x7f12016b;
    public static final int feather_login_typekit_title = 0x7f12016c;
    public static final int feather_logout = 0x7f12016d;
    public static final int feather_looking_for_straighten = 0x7f12016e;
    public static final int feather_meme = 0x7f12016f;
    /**
     * feather_message_button_no (0x7f120170) and feather_message_button_yes (0x7f120171) are
     * adjacent. The yes entry is separate from the plain yes field at 0x7f120270, the highest
     * value in the class.
     */
    public static final int feather_message_button_no = 0x7f120170;
    public static final int feather_message_button_yes = 0x7f120171;
    public static final int feather_my_account = 0x7f120172;
    public static final int feather_network_error_try = 0x7f120173;
    public static final int feather_network_offline = 0x7f120174;
    public static final int feather_new_text = 0x7f120175;
    public static final int feather_no_thanks = 0x7f120176;
    public static final int feather_notification_n_items_cant_be_restored = 0x7f120177;
    public static final int feather_notification_no_items_to_restore = 0x7f120178;
    public static final int feather_notification_plugins_installed_count = 0x7f120179;
    public static final int feather_notification_plus_more = 0x7f12017a;
    public static final int feather_notification_restore_all_completed = 0x7f12017b;
    public static final int feather_notification_some_items_cant_be_restored = 0x7f12017c;
    public static final int feather_ops_error_download_image = 0x7f12017d;
    public static final int feather_original = 0x7f12017e;
    public static final int feather_overlay_blemish_close_text = 0x7f12017f;
    public static final int feather_overlay_blemish_tap_text = 0x7f120180;
    public static final int feather_overlay_stickers_text = 0x7f120181;
    public static final int feather_overlay_tap_title = 0x7f120182;
    public static final int feather_overlay_undo_title = 0x7f120183;
    public static final int feather_overlay_zoom_text = 0x7f120184;
    public static final int feather_overlay_zoom_title = 0x7f120185;
    public static final int feather_overlays = 0x7f120186;
    public static final int feather_owned = 0x7f120187;
    public static final int feather_passport = 0x7f120188;
    public static final int feather_pinch_to_zoom = 0x7f120189;
    public static final int feather_please_try_again_later = 0x7f12018a;
    public static final int feather_powered_by_aviary = 0x7f12018b;
    /**
     * From feather_premium (0x7f12018c) through feather_premium_title (0x7f120198), thirteen
     * adjacent values share the prefix. feather_premium_sign_in (0x194) is a different entry from
     * feather_signin (0x1b0), so the two can be changed independently.
     */
    public static final int feather_premium = 0x7f12018c;
    public static final int feather_premium_content_description = 0x7f12018d;
    public static final int feather_premium_days_left = 0x7f12018e;
    public static final int feather_premium_description = 0x7f12018f;
    public static final int feather_premium_error_no_internet = 0x7f120190;
    public static final int feather_premium_expired_message = 0x7f120191;
    public static final int feather_premium_expired_title = 0x7f120192;
    public static final int feather_premium_get_price_error = 0x7f120193;
    public static final int feather_premium_sign_in = 0x7f120194;
    public static final int feather_premium_subscribe = 0x7f120195;
    public static final int feather_premium_sync = 0x7f120196;
    public static final int feather_premium_thank_you_message = 0x7f120197;
    public static final int feather_premium_title = 0x7f120198;
    public static final int feather_promo_text1 = 0x7f120199;
    public static final int feather_promo_title1 = 0x7f12019a;
    /**
     * Values step by one on every line except this one. feather_promo_title1 is 0x7f12019a and
     * this field is 0x7f12019c, so 0x7f12019b is not the value of any field in this class.
     * Counting lines from a neighbour is off by one past this point: feather_promo_text1 is
     * 0x7f120199, and three lines below it feather_radial holds 0x7f12019d, not 0x7f12019c.
     */
    public static final int feather_promo_title_with_promo = 0x7f12019c;
    public static final int feather_radial = 0x7f12019d;
    public static final int feather_recipe = 0x7f12019e;
    public static final int feather_rectangle = 0x7f12019f;
    public static final int feather_red_eye = 0x7f1201a0;
    public static final int feather_redo = 0x7f1201a1;
    public static final int feather_refresh = 0x7f1201a2;
    public static final int feather_report_bug = 0x7f1201a3;
    public static final int feather_report_bug_message = 0x7f1201a4;
    public static final int feather_restore_all_request_sent = 0x7f1201a5;
    public static final int feather_rotate = 0x7f1201a6;
    public static final int feather_saturation = 0x7f1201a7;
    public static final int feather_save = 0x7f1201a8;
    public static final int feather_save_progress = 0x7f1201a9;
    public static final int feather_see_more = 0x7f1201aa;
    public static final int feather_send = 0x7f1201ab;
    public static final int feather_send_feedback = 0x7f1201ac;
    public static final int feather_settings_join_beta_description = 0x7f1201ad;
    public static final int feather_settings_join_beta_title = 0x7f1201ae;
    public static final int feather_sharpen = 0x7f1201af;
    public static final int feather_signin = 0x7f1201b0;
    public static final int feather_signup = 0x7f1201b1;
    public static final int feather_square = 0x7f1201b2;
    public static final int feather_sticker_flip_tooltip = 0x7f1201b3;
    public static final int feather_stickers = 0x7f1201b4;
    public static final int feather_store_ask_uninstall_free_body = 0x7f1201b5;
    public static final int feather_store_checking_additional_packs = 0x7f1201b6;
    public static final int feather_store_connection_problem = 0x7f1201b7;
    public static final int feather_store_monthly = 0x7f1201b8;
    public static final int feather_store_my_stuff = 0x7f1201b9;
    public static final int feather_store_passport_banner_text = 0x7f1201ba;
    public static final int feather_store_passport_cancelled = 0x7f1201bb;
    public static final int feather_store_passport_unknown = 0x7f1201bc;
    public static final int feather_store_purchase_date = 0x7f1201bd;
    public static final int feather_store_title = 0x7f1201be;
    public static final int feather_straighten = 0x7f1201bf;
    public static final int feather_take_survey = 0x7f1201c0;
    public static final int feather_tell_us_what_you_think = 0x7f1201c1;
    public static final int feather_text = 0x7f1201c2;
    public static final int feather_tool = 0x7f1201c3;
    /**
     * Thirteen feather_tool_ entries follow the plain feather_tool (0x7f1201c3) at 0x7f1201c4 to
     * 0x7f1201d0. feather_tool_color (0x1c4) is not the same entry as feather_color (0x11a).
     * Likewise, feather_tool_consolidation_adjust (0x1c6) is distinct from feather_adjust (0x107).
     */
    public static final int feather_tool_color = 0x7f1201c4;
    public static final int feather_tool_colorsplash = 0x7f1201c5;
    public static final int feather_tool_consolidation_adjust = 0x7f1201c6;
    public static final int feather_tool_exposure = 0x7f1201c7;
    public static final int feather_tool_fade = 0x7f1201c8;
    public static final int feather_tool_highlight = 0x7f1201c9;
    public static final int feather_tool_lighting = 0x7f1201ca;
    public static final int feather_tool_perspective = 0x7f1201cb;
    public static final int feather_tool_shadow = 0x7f1201cc;
    public static final int feather_tool_temperature = 0x7f1201cd;
    public static final int feather_tool_tiltshift = 0x7f1201ce;
    public static final int feather_tool_tint = 0x7f1201cf;
    public static final int feather_tool_vibrance = 0x7f1201d0;
    public static final int feather_tooltip_adjust_intro = 0x7f1201d1;
    public static final int feather_try_again = 0x7f1201d2;
    public static final int feather_try_again_connected = 0x7f1201d3;
    public static final int feather_typekit_font_selected = 0x7f1201d4;
    /**
     * feather_undo (0x7f1201d5) and feather_redo (0x7f1201a1) are not neighbours, since ASCII
     * order puts 'r' well before 'u'. feather_undo_overlay_text (0x1d6),
     * feather_overlay_undo_title (0x183) and feather_cant_undo_anymore (0x116) are three more
     * independent entries.
     */
    public static final int feather_undo = 0x7f1201d5;
    public static final int feather_undo_overlay_text = 0x7f1201d6;
    public static final int feather_unlock_aviary_essentials = 0x7f1201d7;
    public static final int feather_update = 0x7f1201d8;
    public static final int feather_vertical = 0x7f1201d9;
    public static final int feather_vignette = 0x7f1201da;
    public static final int feather_want_it_free = 0x7f1201db;
    public static final int feather_warning = 0x7f1201dc;
    public static final int feather_welcome_to_frames = 0x7f1201dd;
    public static final int feather_welcome_to_frames_tooltip = 0x7f1201de;
    public static final int feather_welcome_to_stickers = 0x7f1201df;
    public static final int feather_whiten = 0x7f1201e0;
    public static final int feather_zoom_mode = 0x7f1201e1;
    /**
     * float_window_permission (0x7f1201e2) is the first value after the feather_ group. It is
     * separate from permission (0x7f120209), permission_camera (0x7f12020a), no_permission
     * (0x7f120200) and welnenor_hint_for_permission_grant (0x7f120097). It is also separate from
     * open_float_window (0x7f120203) and don_not_open_float_window (0x7f1200e3).
     */
    public static final int float_window_permission = 0x7f1201e2;
    public static final int folder = 0x7f1201e3;
    public static final int forget_pin = 0x7f1201e4;
    public static final int get_coins = 0x7f1201e5;
    public static final int get_coins_success = 0x7f1201e6;
    public static final int gift_name = 0x7f1201e7;
    public static final int gift_title = 0x7f1201e8;
    public static final int grid_edit_save = 0x7f1201e9;
    public static final int grid_title = 0x7f1201ea;
    public static final int guide_next = 0x7f1201eb;
    public static final int guide_previous = 0x7f1201ec;
    public static final int guide_switch_image = 0x7f1201ed;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1201ee;
    public static final int hint = 0x7f1201ef;
    public static final int hot_app = 0x7f1201f0;
    public static final int image_file_name_format = 0x7f1201f1;
    public static final int install_now = 0x7f1201f2;
    public static final int loading = 0x7f1201f3;
    public static final int main_camera = 0x7f1201f4;
    public static final int main_gallery = 0x7f1201f5;
    public static final int main_no_pic = 0x7f1201f6;
    public static final int main_share = 0x7f1201f7;
    public static final int main_shop = 0x7f1201f8;
    public static final int maylike = 0x7f1201f9;
    public static final int menu_remove_ads = 0x7f1201fa;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1201fb;
    public static final int my_coins = 0x7f1201fc;
    public static final int network_not_connected = 0x7f1201fd;
    public static final int next_hint = 0x7f1201fe;
    public static final int no_ads = 0x7f1201ff;
    public static final int no_permission = 0x7f120200;
    public static final int nothing_selectd = 0x7f120201;
    public static final int ok = 0x7f120202;
    public static final int open_float_window = 0x7f120203;
    public static final int password_toggle_content_description = 0x7f120204;
    public static final int path_password_eye = 0x7f120205;
    public static final int path_password_eye_mask_strike_through = 0x7f120206;
    public static final int path_password_eye_mask_visible = 0x7f120207;
    public static final int path_password_strike_through = 0x7f120208;
    public static final int permission = 0x7f120209;
    public static final int permission_camera = 0x7f12020a;
    /**
     * play_list (0x7f12020b) and play_mode (0x7f12020c) precede the three play_mode_ entries at
     * 0x20d to 0x20f. welnenor_play (0x7f1200ac), action_play (0x7f12002f) and action_play_all
     * (0x7f120030) are unrelated IDs that merely share the word.
     */
    public static final int play_list = 0x7f12020b;
    public static final int play_mode = 0x7f12020c;
    public static final int play_mode_list_loop = 0x7f12020d;
    public static final int play_mode_sequential_play = 0x7f12020e;
    public static final int play_mode_single_cycle = 0x7f12020f;
    public static final int play_speed = 0x7f120210;
    /**
     * The five play_speed_ entries occupy 0x7f120211 to 0x7f120215, right after play_speed at
     * 0x7f120210, so play_speed_0_5 + 2 currently equals play_speed_1 (0x7f120213). That
     * arithmetic holds only while this run stays unbroken, so indexing into it by offset ties code
     * to the present numbering.
     */
    public static final int play_speed_0_5 = 0x7f120211;
    public static final int play_speed_0_75 = 0x7f120212;
    public static final int play_speed_1 = 0x7f120213;
    public static final int play_speed_1_25 = 0x7f120214;
    public static final int play_speed_1_5 = 0x7f120215;
    public static final int previous_hint = 0x7f120216;
    public static final int privacy = 0x7f120217;
    public static final int privacy_policy = 0x7f120218;
    public static final int privacy_policy_underline = 0x7f120219;
    public static final int quit = 0x7f12021a;
    public static final int rate_comments = 0x7f12021b;
    public static final int rate_comments_hint = 0x7f12021c;
    public static final int rate_exit = 0x7f12021d;
    public static final int rate_for_us = 0x7f12021e;
    public static final int rate_hints = 0x7f12021f;
    public static final int rate_install = 0x7f120220;
    public static final int rate_like = 0x7f120221;
    public static final int rate_tips = 0x7f120222;
    public static final int rate_unlike = 0x7f120223;
    public static final int recommend = 0x7f120224;
    public static final int remoce_ads_text = 0x7f120225;
    public static final int remove_ads_success = 0x7f120226;
    public static final int remove_ads_summary = 0x7f120227;
    public static final int remove_ads_tip1 = 0x7f120228;
    public static final int remove_ads_tip2 = 0x7f120229;
    public static final int remove_ads_tip3 = 0x7f12022a;
    public static final int rename_empty = 0x7f12022b;
    public static final int rename_fail = 0x7f12022c;
    public static final int resend = 0x7f12022d;
    public static final int retrieve_email = 0x7f12022e;
    public static final int retry = 0x7f12022f;
    public static final int reverb = 0x7f120230;
    public static final int ringtone_sets = 0x7f120231;
    public static final int ringtone_tip_fial = 0x7f120232;
    public static final int s1 = 0x7f120233;
    public static final int s2 = 0x7f120234;
    public static final int s3 = 0x7f120235;
    public static final int s4 = 0x7f120236;
    public static final int s5 = 0x7f120237;
    public static final int s6 = 0x7f120238;
    public static final int s7 = 0x7f120239;
    public static final int save_before_exit = 0x7f12023a;
    /**
     * screen_ratio (0x7f12023b) is followed by six screen_ratio_ variants at 0x23c to 0x241. They
     * sort character by character, so screen_ratio_16_9 precedes screen_ratio_4_3 because '1' (49)
     * comes before '4' (52). Digit variants come ahead of the lettered ones such as
     * screen_ratio_fill.
     */
    public static final int screen_ratio = 0x7f12023b;
    public static final int screen_ratio_16_9 = 0x7f12023c;
    public static final int screen_ratio_4_3 = 0x7f12023d;
    public static final int screen_ratio_fill = 0x7f12023e;
    public static final int screen_ratio_fit = 0x7f12023f;
    public static final int screen_ratio_match = 0x7f120240;
    public static final int screen_ratio_origin = 0x7f120241;
    public static final int screen_shots_fail = 0x7f120242;
    public static final int screen_shots_now = 0x7f120243;
    public static final int screen_shots_successful = 0x7f120244;
    public static final int search_menu_title = 0x7f120245;
    public static final int send = 0x7f120246;
    public static final int sending = 0x7f120247;
    public static final int set_email = 0x7f120248;
    public static final int set_pin = 0x7f120249;
    public static final int setting_gold = 0x7f12024a;
    public static final int size_format = 0x7f12024b;
    /**
     * sleep (0x7f12024c) is followed by sleep_10_min through sleep_90_min at 0x24d to 0x250, whose
     * values rise with the leading digit. sleep_custom, sleep_hint and sleep_off follow at 0x251
     * to 0x253, because letters sort after digits in ASCII.
     */
    public static final int sleep = 0x7f12024c;
    public static final int sleep_10_min = 0x7f12024d;
    public static final int sleep_30_min = 0x7f12024e;
    public static final int sleep_60_min = 0x7f12024f;
    public static final int sleep_90_min = 0x7f120250;
    public static final int sleep_custom = 0x7f120251;
    public static final int sleep_hint = 0x7f120252;
    public static final int sleep_off = 0x7f120253;
    public static final int splash_start = 0x7f120254;
    public static final int status_bar_notification_info_overflow = 0x7f120255;
    public static final int thanks_for_using = 0x7f120256;
    public static final int theme_setting = 0x7f120257;
    public static final int title_back_dialog = 0x7f120258;
    public static final int title_save_dialog = 0x7f120259;
    public static final int toast_noImageEditor = 0x7f12025a;
    /**
     * The nine trimmer names run from trimmerCancel (0x7f12025b) to trimmerVideo_saved_at
     * (0x7f120263). Each has a capital right after the prefix, and within the group
     * trimmerTrimDuration precedes trimmerTrimming_progress because 'D' (68) sorts before 'm'
     * (109). trimmerSave (0x25f) is separate from feather_save (0x1a8) and grid_edit_save (0x1e9).
     */
    public static final int trimmerCancel = 0x7f12025b;
    public static final int trimmerKilobyte = 0x7f12025c;
    public static final int trimmerMegabyte = 0x7f12025d;
    public static final int trimmerName = 0x7f12025e;
    public static final int trimmerSave = 0x7f12025f;
    public static final int trimmerShort_seconds = 0x7f120260;
    public static final int trimmerTrimDuration = 0x7f120261;
    public static final int trimmerTrimming_progress = 0x7f120262;
    public static final int trimmerVideo_saved_at = 0x7f120263;
    /**
     * unknown (0x7f120264) and unknown_error (0x7f120265) are adjacent. welnenor_unknown
     * (0x7f1200bd), adobe_aviary_unknown_error (0x7f120051) and feather_store_passport_unknown
     * (0x7f1201bc) are further independent entries.
     */
    public static final int unknown = 0x7f120264;
    public static final int unknown_error = 0x7f120265;
    public static final int unlock = 0x7f120266;
    public static final int unlock_success = 0x7f120267;
    public static final int unlock_text = 0x7f120268;
    public static final int unlock_tip1 = 0x7f120269;
    public static final int unlock_tip2 = 0x7f12026a;
    public static final int using_mobile_network = 0x7f12026b;
    public static final int video = 0x7f12026c;
    public static final int video_is_loading = 0x7f12026d;
    public static final int video_not_exist = 0x7f12026e;
    public static final int view_detail = 0x7f12026f;
    /**
     * yes has the highest value, 0x7f120270 or 2131886704 in decimal, with entry index 0x270 =
     * 624. The top byte 0x7f keeps bit 31 clear, so every value here is positive and below
     * Integer.MAX_VALUE (2147483647). None equals 0, which Android treats as no resource, so
     * callers can use 0 to mean no string chosen without clashing with any field here.
     */
    public static final int yes = 0x7f120270;
}
