/*
 * Maps 295 names to distinct int constants that all share the high half 0x7f08, so no value here
 * can equal one of the 0x7f09 values in DimenIds. Each field is a compile-time constant, so javac
 * copies its number into every class that reads it, and editing a value here changes nothing in
 * those classes until they are rebuilt as well. The fields hold no mutable state and take part in
 * no calls, so nothing depends on the order in which they are read.
 */
package app.ui.resources;

/**
 * Final and made only of static fields, so callers read members as DrawableIds.name without an
 * instance. Every value is positive because 0x7f keeps the int sign bit clear, and the values can
 * serve as case labels in a switch.
 */
public final class DrawableIds {
	/**
	 * The lowest value in the table; no field uses 0x7f080000 through 0x7f080005, so code that
	 * walks the range must start at 0x7f080006 or accept numbers that have no name.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha=0x7f080006;
	public static final int abc_action_bar_item_background_material=0x7f080007;
	/**
	 * Through this stretch each value is one more than the one above it, for example 0x7f080007
	 * then 0x7f080008, so position in the list predicts the number only up to the first skip.
	 */
	public static final int abc_btn_borderless_material=0x7f080008;
	public static final int abc_btn_check_material=0x7f080009;
	public static final int abc_btn_check_to_on_mtrl_000=0x7f08000a;
	public static final int abc_btn_check_to_on_mtrl_015=0x7f08000b;
	public static final int abc_btn_colored_material=0x7f08000c;
	public static final int abc_btn_default_mtrl_shape=0x7f08000d;
	public static final int abc_btn_radio_material=0x7f08000e;
	public static final int abc_btn_radio_to_on_mtrl_000=0x7f08000f;
	public static final int abc_btn_radio_to_on_mtrl_015=0x7f080010;
	public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080011;
	public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080012;
	public static final int abc_cab_background_internal_bg=0x7f080013;
	public static final int abc_cab_background_top_material=0x7f080014;
	public static final int abc_cab_background_top_mtrl_alpha=0x7f080015;
	public static final int abc_control_background_material=0x7f080016;
	public static final int abc_dialog_material_background=0x7f080017;
	public static final int abc_edit_text_material=0x7f080018;
	public static final int abc_ic_ab_back_material=0x7f080019;
	public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001a;
	public static final int abc_ic_clear_material=0x7f08001b;
	public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08001c;
	public static final int abc_ic_go_search_api_material=0x7f08001d;
	public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f08001e;
	public static final int abc_ic_menu_cut_mtrl_alpha=0x7f08001f;
	public static final int abc_ic_menu_overflow_material=0x7f080020;
	public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080021;
	public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080022;
	public static final int abc_ic_menu_share_mtrl_alpha=0x7f080023;
	public static final int abc_ic_search_api_material=0x7f080024;
	public static final int abc_ic_star_black_16dp=0x7f080025;
	public static final int abc_ic_star_black_36dp=0x7f080026;
	public static final int abc_ic_star_black_48dp=0x7f080027;
	public static final int abc_ic_star_half_black_16dp=0x7f080028;
	public static final int abc_ic_star_half_black_36dp=0x7f080029;
	public static final int abc_ic_star_half_black_48dp=0x7f08002a;
	public static final int abc_ic_voice_search_api_material=0x7f08002b;
	public static final int abc_item_background_holo_dark=0x7f08002c;
	public static final int abc_item_background_holo_light=0x7f08002d;
	/**
	 * The value jumps from 0x7f08002d above to 0x7f08002f, a step of 2, so 0x7f08002e has no
	 * field; a lookup from number back to name has to allow for holes like this.
	 */
	public static final int abc_list_divider_mtrl_alpha=0x7f08002f;
	public static final int abc_list_divider_mtrl_alpha_dark=0x7f080030;
	public static final int abc_list_focused_holo=0x7f080031;
	public static final int abc_list_longpressed_holo=0x7f080032;
	public static final int abc_list_pressed_holo_dark=0x7f080033;
	public static final int abc_list_pressed_holo_light=0x7f080034;
	/**
	 * Names run in ascending character order with values rising alongside, for example the
	 * _holo_dark entry at 0x7f080035 just before the _holo_light entry at 0x7f080036; the rest of
	 * the table keeps the same pairing.
	 */
	public static final int abc_list_selector_background_transition_holo_dark=0x7f080035;
	public static final int abc_list_selector_background_transition_holo_light=0x7f080036;
	public static final int abc_list_selector_disabled_holo_dark=0x7f080037;
	public static final int abc_list_selector_disabled_holo_light=0x7f080038;
	public static final int abc_list_selector_holo_dark=0x7f080039;
	public static final int abc_list_selector_holo_light=0x7f08003a;
	public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08003b;
	public static final int abc_popup_background_mtrl_mult=0x7f08003c;
	public static final int abc_ratingbar_indicator_material=0x7f08003d;
	public static final int abc_ratingbar_material=0x7f08003e;
	public static final int abc_ratingbar_small_material=0x7f08003f;
	public static final int abc_scrubber_control_off_mtrl_alpha=0x7f080040;
	public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080041;
	public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080042;
	public static final int abc_scrubber_primary_mtrl_alpha=0x7f080043;
	public static final int abc_scrubber_track_mtrl_alpha=0x7f080044;
	public static final int abc_seekbar_thumb_material=0x7f080045;
	public static final int abc_seekbar_tick_mark_material=0x7f080046;
	public static final int abc_seekbar_track_material=0x7f080047;
	public static final int abc_spinner_mtrl_am_alpha=0x7f080048;
	public static final int abc_spinner_textfield_background_material=0x7f080049;
	public static final int abc_switch_thumb_material=0x7f08004a;
	public static final int abc_switch_track_mtrl_alpha=0x7f08004b;
	public static final int abc_tab_indicator_material=0x7f08004c;
	public static final int abc_tab_indicator_mtrl_alpha=0x7f08004d;
	public static final int abc_text_cursor_material=0x7f08004e;
	public static final int abc_text_select_handle_left_mtrl_dark=0x7f08004f;
	public static final int abc_text_select_handle_left_mtrl_light=0x7f080050;
	public static final int abc_text_select_handle_middle_mtrl_dark=0x7f080051;
	public static final int abc_text_select_handle_middle_mtrl_light=0x7f080052;
	public static final int abc_text_select_handle_right_mtrl_dark=0x7f080053;
	public static final int abc_text_select_handle_right_mtrl_light=0x7f080054;
	public static final int abc_textfield_activated_mtrl_alpha=0x7f080055;
	public static final int abc_textfield_default_mtrl_alpha=0x7f080056;
	public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080057;
	public static final int abc_textfield_search_default_mtrl_alpha=0x7f080058;
	public static final int abc_textfield_search_material=0x7f080059;
	public static final int abc_vector_test=0x7f08005a;
	/**
	 * From 0x7f080006 to this 0x7f08005b the values are consecutive except for that one hole. That
	 * gives 40 fields from 0x7f080006 to 0x7f08002d and 45 from 0x7f08002f to here.
	 */
	public static final int above_shadow=0x7f08005b;
	/**
	 * Here the step is 0x7f080063 - 0x7f08005b = 8, leaving the seven values 0x7f08005c to
	 * 0x7f080062 unnamed; a new field using one of them would sit just above this declaration if
	 * the ascending value order is kept.
	 */
	public static final int adobe_csdk_account_settings_img=0x7f080063;
	public static final int adobe_csdk_actionbar_border=0x7f080064;
	public static final int adobe_csdk_actionbar_design=0x7f080065;
	public static final int adobe_csdk_dialog_button_selector=0x7f080066;
	public static final int adobe_csdk_drop_shadow=0x7f080067;
	public static final int adobe_csdk_edittext_background=0x7f080068;
	public static final int adobe_csdk_edittext_background_with_text=0x7f080069;
	public static final int adobe_csdk_menu_item_selected=0x7f08006a;
	public static final int adobe_csdk_menu_item_selector=0x7f08006b;
	public static final int adobe_csdk_menu_item_unselected=0x7f08006c;
	public static final int adobe_csdk_no_internet_connection=0x7f08006d;
	public static final int adobe_csdk_search_icon_hint=0x7f08006e;
	public static final int adobe_csdk_spinner_bar=0x7f08006f;
	public static final int adobe_csdk_them_backbutton=0x7f080070;
	public static final int adobe_csdk_theme_actionbar_style=0x7f080071;
	public static final int adobe_csdk_theme_popup_menu_style=0x7f080072;
	/**
	 * Closes a run of 17 consecutive values, 0x7f080063 to 0x7f080073, counted as 0x73 - 0x63 + 1.
	 */
	public static final int adobe_logo_white=0x7f080073;
	/**
	 * 0x7f08007c - 0x7f080073 = 9, so the eight values 0x7f080074 to 0x7f08007b have no field.
	 */
	public static final int below_shadow=0x7f08007c;
	/**
	 * The widest skip so far: 0x7f0800bd - 0x7f08007c = 0x41 = 65, leaving the 64 values
	 * 0x7f08007d to 0x7f0800bc unnamed. From here down to 0x7f080167 the values then run without a
	 * break, 171 fields in all.
	 */
	public static final int com_adobe_image_apply_mark=0x7f0800bd;
	public static final int com_adobe_image_apply_mark_disabled=0x7f0800be;
	public static final int com_adobe_image_apply_mark_enabled=0x7f0800bf;
	public static final int com_adobe_image_bottombar_branding=0x7f0800c0;
	public static final int com_adobe_image_bottombar_check=0x7f0800c1;
	public static final int com_adobe_image_bottombar_shadow=0x7f0800c2;
	public static final int com_adobe_image_bottombar_tool_button_background=0x7f0800c3;
	public static final int com_adobe_image_bottombar_tool_item_background=0x7f0800c4;
	public static final int com_adobe_image_bottombar_x=0x7f0800c5;
	public static final int com_adobe_image_cancel_mark=0x7f0800c6;
	public static final int com_adobe_image_card_background_light_selector=0x7f0800c7;
	public static final int com_adobe_image_content_default_item_image_background_selector=0x7f0800c8;
	public static final int com_adobe_image_content_frame_item_image_background_selector=0x7f0800c9;
	public static final int com_adobe_image_content_frame_item_image_checked=0x7f0800ca;
	public static final int com_adobe_image_content_items_background_selector=0x7f0800cb;
	public static final int com_adobe_image_content_packs_background_selector=0x7f0800cc;
	public static final int com_adobe_image_content_recents=0x7f0800cd;
	public static final int com_adobe_image_content_supplies=0x7f0800ce;
	public static final int com_adobe_image_crop_item_invert=0x7f0800cf;
	public static final int com_adobe_image_crop_item_invert_inverted=0x7f0800d0;
	public static final int com_adobe_image_crop_item_invert_selector=0x7f0800d1;
	public static final int com_adobe_image_crop_knob=0x7f0800d2;
	public static final int com_adobe_image_crop_knob_pressed=0x7f0800d3;
	/**
	 * Because every value in the table is distinct, any set of them can share one switch as case
	 * labels; if two fields were given the same number, javac would reject a switch that used
	 * both.
	 */
	public static final int com_adobe_image_delete_knob=0x7f0800d4;
	public static final int com_adobe_image_delete_knob_pressed=0x7f0800d5;
	public static final int com_adobe_image_editor_crop_knob_selector=0x7f0800d6;
	public static final int com_adobe_image_editor_delete_knob_selector=0x7f0800d7;
	public static final int com_adobe_image_editor_feedback_bug=0x7f0800d8;
	public static final int com_adobe_image_editor_feedback_dislike=0x7f0800d9;
	public static final int com_adobe_image_editor_feedback_main=0x7f0800da;
	public static final int com_adobe_image_editor_flip_knob_selector=0x7f0800db;
	public static final int com_adobe_image_editor_hidden_text_background_selector=0x7f0800dc;
	public static final int com_adobe_image_editor_hidden_textfield_normal=0x7f0800dd;
	public static final int com_adobe_image_editor_ic_bug=0x7f0800de;
	public static final int com_adobe_image_editor_ic_heart=0x7f0800df;
	public static final int com_adobe_image_editor_ic_sad_face=0x7f0800e0;
	public static final int com_adobe_image_editor_ic_survey=0x7f0800e1;
	public static final int com_adobe_image_editor_opacity_knob_selector=0x7f0800e2;
	public static final int com_adobe_image_editor_overlay_arrow_top=0x7f0800e3;
	public static final int com_adobe_image_editor_resize_knob_selector=0x7f0800e4;
	public static final int com_adobe_image_editor_store_background=0x7f0800e5;
	public static final int com_adobe_image_editor_text_overlay_background_selector=0x7f0800e6;
	public static final int com_adobe_image_editor_tutorial_ripple=0x7f0800e7;
	public static final int com_adobe_image_effect_intensity_layers=0x7f0800e8;
	public static final int com_adobe_image_effect_intensity_selector=0x7f0800e9;
	public static final int com_adobe_image_effects_intensity=0x7f0800ea;
	public static final int com_adobe_image_flat_button_blue_selector=0x7f0800eb;
	public static final int com_adobe_image_flat_button_blue_shape_disabled=0x7f0800ec;
	public static final int com_adobe_image_flat_button_blue_shape_enabled=0x7f0800ed;
	public static final int com_adobe_image_flat_button_blue_shape_pressed=0x7f0800ee;
	public static final int com_adobe_image_flat_button_blue_transparent_selector=0x7f0800ef;
	public static final int com_adobe_image_flat_button_blue_transparent_shape_disabled=0x7f0800f0;
	public static final int com_adobe_image_flat_button_blue_transparent_shape_enabled=0x7f0800f1;
	public static final int com_adobe_image_flat_button_blue_transparent_shape_pressed=0x7f0800f2;
	public static final int com_adobe_image_flat_button_dark_selector=0x7f0800f3;
	public static final int com_adobe_image_flat_button_dark_shape_disabled=0x7f0800f4;
	public static final int com_adobe_image_flat_button_dark_shape_enabled=0x7f0800f5;
	public static final int com_adobe_image_flat_button_dark_shape_pressed=0x7f0800f6;
	public static final int com_adobe_image_flat_button_dgray_transparent_selector=0x7f0800f7;
	public static final int com_adobe_image_flat_button_dgray_transparent_shape_pressed=0x7f0800f8;
	public static final int com_adobe_image_flat_button_feedback=0x7f0800f9;
	public static final int com_adobe_image_flat_button_lightgray_transparent_outline=0x7f0800fa;
	public static final int com_adobe_image_flat_button_lightgray_transparent_outline_pressed=0x7f0800fb;
	public static final int com_adobe_image_flat_button_lightgray_transparent_outline_selector=0x7f0800fc;
	public static final int com_adobe_image_flat_button_transparent_grey=0x7f0800fd;
	public static final int com_adobe_image_flip_knob=0x7f0800fe;
	public static final int com_adobe_image_flip_knob_pressed=0x7f0800ff;
	public static final int com_adobe_image_free_logo_button=0x7f080100;
	public static final int com_adobe_image_free_logo_button_invisible=0x7f080101;
	public static final int com_adobe_image_gallery_eraser=0x7f080102;
	public static final int com_adobe_image_gallery_eraser_selector=0x7f080103;
	public static final int com_adobe_image_ic_add_text=0x7f080104;
	public static final int com_adobe_image_ic_colorsplash_erase=0x7f080105;
	public static final int com_adobe_image_ic_colorsplash_free=0x7f080106;
	public static final int com_adobe_image_ic_colorsplash_smart=0x7f080107;
	public static final int com_adobe_image_ic_enhance_food=0x7f080108;
	public static final int com_adobe_image_ic_enhance_hidef=0x7f080109;
	public static final int com_adobe_image_ic_enhance_night=0x7f08010a;
	public static final int com_adobe_image_ic_enhance_portrait=0x7f08010b;
	public static final int com_adobe_image_ic_enhance_scenery=0x7f08010c;
	public static final int com_adobe_image_ic_flip_horizontal=0x7f08010d;
	public static final int com_adobe_image_ic_flip_vertical=0x7f08010e;
	public static final int com_adobe_image_ic_focus_linear=0x7f08010f;
	/**
	 * Within the unbroken run that began at 0x7f0800bd, a field's value is that start plus its
	 * distance in declarations from it; this one is 83 declarations on, and 0x7f0800bd + 83 =
	 * 0x7f080110.
	 */
	public static final int com_adobe_image_ic_focus_radial=0x7f080110;
	public static final int com_adobe_image_ic_lens=0x7f080111;
	public static final int com_adobe_image_ic_lens_checked=0x7f080112;
	public static final int com_adobe_image_ic_lens_pressed=0x7f080113;
	public static final int com_adobe_image_ic_profile=0x7f080114;
	public static final int com_adobe_image_ic_reload=0x7f080115;
	public static final int com_adobe_image_ic_reload_normal=0x7f080116;
	public static final int com_adobe_image_ic_reload_pressed=0x7f080117;
	public static final int com_adobe_image_ic_rotate_left=0x7f080118;
	public static final int com_adobe_image_ic_rotate_right=0x7f080119;
	public static final int com_adobe_image_ic_text_color=0x7f08011a;
	public static final int com_adobe_image_ic_text_color_disabled=0x7f08011b;
	public static final int com_adobe_image_ic_text_color_enabled=0x7f08011c;
	public static final int com_adobe_image_ic_text_typekit=0x7f08011d;
	public static final int com_adobe_image_ic_typekit_disabled=0x7f08011e;
	public static final int com_adobe_image_ic_typekit_enabled=0x7f08011f;
	public static final int com_adobe_image_item_background_dark=0x7f080120;
	public static final int com_adobe_image_lens_button_background_selector=0x7f080121;
	public static final int com_adobe_image_lens_button_selector=0x7f080122;
	public static final int com_adobe_image_main_loader_background=0x7f080123;
	public static final int com_adobe_image_meme_clear_button_background=0x7f080124;
	public static final int com_adobe_image_meme_clear_button_background_pressed=0x7f080125;
	public static final int com_adobe_image_meme_clear_button_selector=0x7f080126;
	public static final int com_adobe_image_meme_text_background=0x7f080127;
	public static final int com_adobe_image_notification_item_installed=0x7f080128;
	public static final int com_adobe_image_notification_large_icon=0x7f080129;
	public static final int com_adobe_image_ok_mark=0x7f08012a;
	public static final int com_adobe_image_opacity_knob=0x7f08012b;
	public static final int com_adobe_image_opacity_knob_pressed=0x7f08012c;
	public static final int com_adobe_image_orientation_knob=0x7f08012d;
	public static final int com_adobe_image_orientation_knob_pressed=0x7f08012e;
	public static final int com_adobe_image_orientation_knob_selector=0x7f08012f;
	public static final int com_adobe_image_overlay_blemish_arrow=0x7f080130;
	public static final int com_adobe_image_pack_icon_badge=0x7f080131;
	public static final int com_adobe_image_progress_large_material=0x7f080132;
	public static final int com_adobe_image_progress_medium_material=0x7f080133;
	public static final int com_adobe_image_progress_small_material=0x7f080134;
	public static final int com_adobe_image_promo_header_banner_logged=0x7f080135;
	public static final int com_adobe_image_promo_image=0x7f080136;
	public static final int com_adobe_image_promo_image_packs=0x7f080137;
	public static final int com_adobe_image_resize_knob=0x7f080138;
	public static final int com_adobe_image_resize_knob_pressed=0x7f080139;
	public static final int com_adobe_image_scrubber_primary_mtrl_alpha=0x7f08013a;
	public static final int com_adobe_image_scrubber_progress_horizontal=0x7f08013b;
	public static final int com_adobe_image_scrubber_track_mtrl_alpha=0x7f08013c;
	public static final int com_adobe_image_store_card_background_enabled_light=0x7f08013d;
	public static final int com_adobe_image_store_card_background_pressed_light=0x7f08013e;
	/**
	 * Begins a block of consecutive values from 0x7f08013f to 0x7f080162, which is 0x162 - 0x13f +
	 * 1 = 36 constants, with no gap inside it.
	 */
	public static final int com_adobe_image_tool_ic_adjust=0x7f08013f;
	public static final int com_adobe_image_tool_ic_blemish=0x7f080140;
	public static final int com_adobe_image_tool_ic_blur=0x7f080141;
	public static final int com_adobe_image_tool_ic_brightness=0x7f080142;
	public static final int com_adobe_image_tool_ic_color=0x7f080143;
	public static final int com_adobe_image_tool_ic_colorsplash=0x7f080144;
	public static final int com_adobe_image_tool_ic_contrast=0x7f080145;
	public static final int com_adobe_image_tool_ic_crop=0x7f080146;
	public static final int com_adobe_image_tool_ic_draw=0x7f080147;
	public static final int com_adobe_image_tool_ic_effects=0x7f080148;
	public static final int com_adobe_image_tool_ic_enhance=0x7f080149;
	public static final int com_adobe_image_tool_ic_exposure=0x7f08014a;
	public static final int com_adobe_image_tool_ic_fade=0x7f08014b;
	public static final int com_adobe_image_tool_ic_feedback=0x7f08014c;
	public static final int com_adobe_image_tool_ic_focus=0x7f08014d;
	public static final int com_adobe_image_tool_ic_frames=0x7f08014e;
	public static final int com_adobe_image_tool_ic_highlight=0x7f08014f;
	public static final int com_adobe_image_tool_ic_lighting=0x7f080150;
	public static final int com_adobe_image_tool_ic_meme=0x7f080151;
	public static final int com_adobe_image_tool_ic_orientation=0x7f080152;
	public static final int com_adobe_image_tool_ic_overlay=0x7f080153;
	public static final int com_adobe_image_tool_ic_perspective=0x7f080154;
	public static final int com_adobe_image_tool_ic_perspective_horizontal=0x7f080155;
	public static final int com_adobe_image_tool_ic_perspective_straighten=0x7f080156;
	public static final int com_adobe_image_tool_ic_perspective_vertical=0x7f080157;
	public static final int com_adobe_image_tool_ic_redeye=0x7f080158;
	public static final int com_adobe_image_tool_ic_saturation=0x7f080159;
	public static final int com_adobe_image_tool_ic_shadow=0x7f08015a;
	public static final int com_adobe_image_tool_ic_sharpen=0x7f08015b;
	public static final int com_adobe_image_tool_ic_stickers=0x7f08015c;
	public static final int com_adobe_image_tool_ic_text=0x7f08015d;
	public static final int com_adobe_image_tool_ic_tint=0x7f08015e;
	public static final int com_adobe_image_tool_ic_vibrance=0x7f08015f;
	public static final int com_adobe_image_tool_ic_vignette=0x7f080160;
	public static final int com_adobe_image_tool_ic_warmth=0x7f080161;
	public static final int com_adobe_image_tool_ic_whiten=0x7f080162;
	/**
	 * Continues the same unbroken run at 0x7f080163, one past the end of the block above.
	 */
	public static final int com_adobe_image_vector_drawable_progress_bar_large=0x7f080163;
	public static final int com_adobe_image_vector_drawable_progress_bar_medium=0x7f080164;
	public static final int com_adobe_image_vector_drawable_progress_bar_small=0x7f080165;
	public static final int com_adobe_image_wave_dot=0x7f080166;
	public static final int com_adobe_image_white_rounded_corners=0x7f080167;
	/**
	 * Follows 0x7f080167 with a step of one, the last such step before the gaps resume two
	 * declarations further down.
	 */
	public static final int design_bottom_navigation_item_background=0x7f080168;
	public static final int design_fab_background=0x7f080169;
	public static final int design_ic_visibility=0x7f08016a;
	/**
	 * 0x7f08016d - 0x7f08016a = 3, so 0x7f08016b and 0x7f08016c go unnamed.
	 */
	public static final int design_snackbar_background=0x7f08016d;
	/**
	 * 0x7f08018e - 0x7f08016d = 0x21 = 33, leaving the 32 values 0x7f08016e to 0x7f08018d without
	 * a field.
	 */
	public static final int fab_bg_mini=0x7f08018e;
	public static final int fab_bg_normal=0x7f08018f;
	/**
	 * 0x7f08019e - 0x7f08018f = 15, so the 14 values 0x7f080190 to 0x7f08019d are skipped.
	 */
	public static final int ic_arrow_back_white_24dp=0x7f08019e;
	/**
	 * 0x7f0801a6 - 0x7f08019e = 8, so the seven values 0x7f08019f to 0x7f0801a5 are skipped.
	 */
	public static final int ic_check_black_24dp=0x7f0801a6;
	/**
	 * The widest skip in the table: 0x7f08023c - 0x7f0801a6 = 0x96 = 150, so the 149 values
	 * 0x7f0801a7 to 0x7f08023b have no field.
	 */
	public static final int navigation_empty_icon=0x7f08023c;
	/**
	 * 0x7f080241 - 0x7f08023c = 5 leaves 0x7f08023d to 0x7f080240 unnamed; from here to the end
	 * the values are consecutive again, twelve of them up to 0x7f08024c.
	 */
	public static final int notification_action_background=0x7f080241;
	public static final int notification_bg=0x7f080242;
	public static final int notification_bg_low=0x7f080243;
	public static final int notification_bg_low_normal=0x7f080244;
	public static final int notification_bg_low_pressed=0x7f080245;
	public static final int notification_bg_normal=0x7f080246;
	public static final int notification_bg_normal_pressed=0x7f080247;
	public static final int notification_icon_background=0x7f080248;
	public static final int notification_template_icon_bg=0x7f080249;
	public static final int notification_template_icon_low_bg=0x7f08024a;
	public static final int notification_tile_bg=0x7f08024b;
	/**
	 * The highest value in the table. The span 0x7f080006 to 0x7f08024c holds 0x247 = 583 possible
	 * numbers against 295 fields, so just over half of it is named. A new constant with a higher
	 * value belongs after this one if the ascending order is kept.
	 */
	public static final int notify_panel_notification_icon_bg=0x7f08024c;
}
