/*
 * Declares a fixed table of named int constants and nothing else: no methods, no state, no lookup
 * by value. Each field is a static final int set from a literal, so javac copies the number into
 * every class that reads it, and a changed value reaches those classes only when they are
 * recompiled. All values share the high half 0x7f08 and rise strictly in the same order as the
 * names sort as text, with gaps between them, so a value can be found from its name only by
 * reading, never by counting.
 */
package app.res;

/**
 * Final, so no subclass can add members, and every field is static, so reading one needs no
 * instance.
 */
public final class DrawableRes {

	/**
	 * 0x7f080006 is the lowest value here and the low half runs up to 0x02ae; because the top byte
	 * 0x7f is below 0x80 each value is a positive int, so signed comparison orders them the same
	 * way as the text order of their names.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;

	public static final int abc_action_bar_item_background_material = 0x7f080007;

	public static final int abc_btn_borderless_material = 0x7f080008;

	public static final int abc_btn_check_material = 0x7f080009;

	/**
	 * The suffixes 000 and 015 differ by fifteen, yet the values 0x7f08000a and 0x7f08000b differ
	 * by one: a number inside a name has no arithmetic link to the value.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;

	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;

	public static final int abc_btn_colored_material = 0x7f08000c;

	public static final int abc_btn_default_mtrl_shape = 0x7f08000d;

	public static final int abc_btn_radio_material = 0x7f08000e;

	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;

	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;

	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;

	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;

	public static final int abc_cab_background_internal_bg = 0x7f080013;

	public static final int abc_cab_background_top_material = 0x7f080014;

	public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;

	public static final int abc_control_background_material = 0x7f080016;

	public static final int abc_dialog_material_background = 0x7f080017;

	public static final int abc_edit_text_material = 0x7f080018;

	public static final int abc_ic_ab_back_material = 0x7f080019;

	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;

	public static final int abc_ic_clear_material = 0x7f08001b;

	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;

	public static final int abc_ic_go_search_api_material = 0x7f08001d;

	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;

	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;

	public static final int abc_ic_menu_overflow_material = 0x7f080020;

	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;

	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;

	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;

	public static final int abc_ic_search_api_material = 0x7f080024;

	/**
	 * The three full-star sizes and the three half-star sizes fill 0x7f080025 through 0x7f08002a
	 * with no gap, full before half because star_b sorts before star_h.
	 */
	public static final int abc_ic_star_black_16dp = 0x7f080025;

	public static final int abc_ic_star_black_36dp = 0x7f080026;

	public static final int abc_ic_star_black_48dp = 0x7f080027;

	public static final int abc_ic_star_half_black_16dp = 0x7f080028;

	public static final int abc_ic_star_half_black_36dp = 0x7f080029;

	public static final int abc_ic_star_half_black_48dp = 0x7f08002a;

	public static final int abc_ic_voice_search_api_material = 0x7f08002b;

	public static final int abc_item_background_holo_dark = 0x7f08002c;

	public static final int abc_item_background_holo_light = 0x7f08002d;

	public static final int abc_list_divider_material = 0x7f08002e;

	public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;

	/**
	 * 0x7f080030 is skipped: abc_list_divider_mtrl_alpha holds 0x7f08002f and this field
	 * 0x7f080031, so adding one to the previous value gives a number no field here holds.
	 */
	public static final int abc_list_focused_holo = 0x7f080031;

	public static final int abc_list_longpressed_holo = 0x7f080032;

	public static final int abc_list_pressed_holo_dark = 0x7f080033;

	public static final int abc_list_pressed_holo_light = 0x7f080034;

	public static final int abc_list_selector_background_transition_holo_dark = 0x7f080035;

	public static final int abc_list_selector_background_transition_holo_light = 0x7f080036;

	public static final int abc_list_selector_disabled_holo_dark = 0x7f080037;

	public static final int abc_list_selector_disabled_holo_light = 0x7f080038;

	public static final int abc_list_selector_holo_dark = 0x7f080039;

	public static final int abc_list_selector_holo_light = 0x7f08003a;

	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003b;

	public static final int abc_popup_background_mtrl_mult = 0x7f08003c;

	public static final int abc_ratingbar_indicator_material = 0x7f08003d;

	public static final int abc_ratingbar_material = 0x7f08003e;

	public static final int abc_ratingbar_small_material = 0x7f08003f;

	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080040;

	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080041;

	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080042;

	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080043;

	public static final int abc_scrubber_track_mtrl_alpha = 0x7f080044;

	public static final int abc_seekbar_thumb_material = 0x7f080045;

	public static final int abc_seekbar_tick_mark_material = 0x7f080046;

	public static final int abc_seekbar_track_material = 0x7f080047;

	public static final int abc_spinner_mtrl_am_alpha = 0x7f080048;

	public static final int abc_spinner_textfield_background_material = 0x7f080049;

	public static final int abc_switch_thumb_material = 0x7f08004a;

	public static final int abc_switch_track_mtrl_alpha = 0x7f08004b;

	public static final int abc_tab_indicator_material = 0x7f08004c;

	public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004d;

	public static final int abc_text_cursor_material = 0x7f08004e;

	public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004f;

	public static final int abc_text_select_handle_left_mtrl_light = 0x7f080050;

	public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080051;

	public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080052;

	public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080053;

	public static final int abc_text_select_handle_right_mtrl_light = 0x7f080054;

	public static final int abc_textfield_activated_mtrl_alpha = 0x7f080055;

	public static final int abc_textfield_default_mtrl_alpha = 0x7f080056;

	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080057;

	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080058;

	public static final int abc_textfield_search_material = 0x7f080059;

	public static final int abc_vector_test = 0x7f08005a;

	/**
	 * The value 0x7f08005b lies between abc_vector_test and this field and has no name in this
	 * class.
	 */
	public static final int ad_action_bg_shape = 0x7f08005c;

	public static final int ad_black = 0x7f08005d;

	public static final int ad_close = 0x7f08005e;

	public static final int ad_close_on = 0x7f08005f;

	public static final int ad_icon02 = 0x7f080060;

	public static final int ad_icon_ad_black = 0x7f080061;

	public static final int ad_white = 0x7f080062;

	/**
	 * After ad_white at 0x7f080062 the next field jumps to 0x7f080074, leaving 17 values, 0x63 to
	 * 0x73 in the low half, unnamed.
	 */
	public static final int apptheme_text_select_handle_left = 0x7f080074;

	public static final int apptheme_text_select_handle_middle = 0x7f080075;

	public static final int apptheme_text_select_handle_right = 0x7f080076;

	public static final int back = 0x7f080079;

	/**
	 * 0x7f08007a is absent, so back and back_button_selector are two apart.
	 */
	public static final int back_button_selector = 0x7f08007b;

	public static final int big_ad_shape = 0x7f080085;

	/**
	 * Plain and _on pairs such as button_check at 0x7f080092 and button_check_on at 0x7f080093 sit
	 * one apart only because no other name sorts between them; promotion_button01 below is a pair
	 * that does not.
	 */
	public static final int button_check = 0x7f080092;

	public static final int button_check_on = 0x7f080093;

	public static final int button_close_ad = 0x7f080094;

	public static final int button_close_intersitialad = 0x7f080095;

	public static final int button_no = 0x7f080096;

	public static final int button_no_on = 0x7f080097;

	public static final int button_off = 0x7f080098;

	public static final int button_off_on = 0x7f080099;

	public static final int button_ok_intersitialad = 0x7f08009a;

	public static final int button_return = 0x7f08009b;

	public static final int button_return_on = 0x7f08009c;

	public static final int button_yes = 0x7f08009d;

	public static final int button_yes_on = 0x7f08009e;

	/**
	 * The widest gap in the table: between button_yes_on at 0x7f08009e and this field at
	 * 0x7f08016e, 207 values have no field.
	 */
	public static final int dialog_background = 0x7f08016e;

	public static final int download_button = 0x7f080171;

	public static final int drawable_badge = 0x7f080172;

	public static final int drawable_gift_install = 0x7f080181;

	public static final int drawable_launcher = 0x7f080182;

	public static final int drawable_rate_install_button = 0x7f080184;

	public static final int drawable_splash_bg = 0x7f080187;

	public static final int drawable_splash_dialog_start_button = 0x7f080188;

	public static final int drawable_start_ad_close = 0x7f080189;

	public static final int exit_text_selecter = 0x7f08018a;

	public static final int exitdlg_button_close = 0x7f08018b;

	public static final int exitdlg_button_no = 0x7f08018c;

	public static final int exitdlg_button_yes = 0x7f08018d;

	public static final int gift_default_icon = 0x7f080191;

	public static final int go = 0x7f080192;

	public static final int ic_ads = 0x7f08019b;

	public static final int ic_app_ad = 0x7f08019c;

	public static final int ic_app_name = 0x7f08019d;

	/**
	 * Between ic_app_name at 0x7f08019d and this field at 0x7f0801be, 32 values are unnamed.
	 */
	public static final int ic_promotion_ads = 0x7f0801be;

	public static final int ic_promotion_default_icon = 0x7f0801bf;

	public static final int ic_promotion_new = 0x7f0801c0;

	public static final int ic_rate_star = 0x7f0801c1;

	public static final int ic_rate_star_on = 0x7f0801c2;

	public static final int ic_splash_top = 0x7f0801c8;

	public static final int ic_switch_ads = 0x7f0801c9;

	/**
	 * icon_gift and its twenty numbered forms fill 0x7f0801ce through 0x7f0801e2 without a gap,
	 * but in text order, not numeric order: icon_gift_1 is 0x7f0801cf, and one more, 0x7f0801d0,
	 * is icon_gift_10, not icon_gift_2.
	 */
	public static final int icon_gift = 0x7f0801ce;

	public static final int icon_gift_1 = 0x7f0801cf;

	public static final int icon_gift_10 = 0x7f0801d0;

	public static final int icon_gift_11 = 0x7f0801d1;

	public static final int icon_gift_12 = 0x7f0801d2;

	public static final int icon_gift_13 = 0x7f0801d3;

	public static final int icon_gift_14 = 0x7f0801d4;

	public static final int icon_gift_15 = 0x7f0801d5;

	public static final int icon_gift_16 = 0x7f0801d6;

	public static final int icon_gift_17 = 0x7f0801d7;

	public static final int icon_gift_18 = 0x7f0801d8;

	public static final int icon_gift_19 = 0x7f0801d9;

	/**
	 * icon_gift_2 lands at 0x7f0801da, after icon_gift_19, because the character 2 sorts after
	 * every suffix starting with 1; the same rule puts icon_gift_20 next and icon_gift_3 after it.
	 */
	public static final int icon_gift_2 = 0x7f0801da;

	public static final int icon_gift_20 = 0x7f0801db;

	public static final int icon_gift_3 = 0x7f0801dc;

	public static final int icon_gift_4 = 0x7f0801dd;

	public static final int icon_gift_5 = 0x7f0801de;

	public static final int icon_gift_6 = 0x7f0801df;

	public static final int icon_gift_7 = 0x7f0801e0;

	public static final int icon_gift_8 = 0x7f0801e1;

	public static final int icon_gift_9 = 0x7f0801e2;

	/**
	 * 67 values, 0x1e3 to 0x225 in the low half, separate icon_gift_9 from this field.
	 */
	public static final int icon_people = 0x7f080226;

	public static final int icon_star03 = 0x7f080228;

	public static final int icon_video_play = 0x7f08022d;

	public static final int list02_bg = 0x7f08022f;

	public static final int list03_bg = 0x7f080230;

	public static final int listview_arrow = 0x7f080231;

	public static final int loading = 0x7f080232;

	public static final int loading_bg = 0x7f080233;

	public static final int new_icon = 0x7f08023d;

	public static final int newcount_bg = 0x7f08023e;

	public static final int newcount_bg_little = 0x7f08023f;

	/**
	 * 0x7f080240 is unnamed, so newcount_bg_little and this field are two apart.
	 */
	public static final int notification_action_background = 0x7f080241;

	public static final int notification_bg = 0x7f080242;

	public static final int notification_bg_low = 0x7f080243;

	public static final int notification_bg_low_normal = 0x7f080244;

	public static final int notification_bg_low_pressed = 0x7f080245;

	public static final int notification_bg_normal = 0x7f080246;

	public static final int notification_bg_normal_pressed = 0x7f080247;

	public static final int notification_icon_background = 0x7f080248;

	public static final int notification_template_icon_bg = 0x7f080249;

	public static final int notification_template_icon_low_bg = 0x7f08024a;

	public static final int notification_tile_bg = 0x7f08024b;

	public static final int notify_panel_notification_icon_bg = 0x7f08024c;

	public static final int pop_up_button01 = 0x7f08024d;

	public static final int pop_up_button01_on = 0x7f08024e;

	public static final int pop_up_button02 = 0x7f08024f;

	public static final int pop_up_button02_on = 0x7f080250;

	public static final int press_bg = 0x7f080251;

	/**
	 * promotion_button01 at 0x7f080252 and promotion_button01_on at 0x7f080255 are three apart,
	 * because the two _bg names sort between them and take 0x253 and 0x254.
	 */
	public static final int promotion_button01 = 0x7f080252;

	public static final int promotion_button01_bg = 0x7f080253;

	public static final int promotion_button01_bg_on = 0x7f080254;

	public static final int promotion_button01_on = 0x7f080255;

	public static final int promotion_button02 = 0x7f080256;

	public static final int promotion_button02_on = 0x7f080257;

	public static final int promotion_slide_menu_ad_img = 0x7f080258;

	public static final int rate_bg = 0x7f080259;

	public static final int rating_button01_dislike = 0x7f08025a;

	public static final int rating_button01_dislike_black = 0x7f08025b;

	public static final int rating_button01_dislike_on = 0x7f08025c;

	public static final int rating_button02_like = 0x7f08025d;

	public static final int rating_button02_like_black = 0x7f08025e;

	public static final int rating_button03_exit = 0x7f08025f;

	public static final int rating_button04_more = 0x7f080260;

	public static final int rating_button04_more_black = 0x7f080261;

	public static final int rating_button05_install = 0x7f080262;

	public static final int rating_button05_install_on = 0x7f080263;

	public static final int rating_icon01_ad = 0x7f080264;

	public static final int rating_icon02_app = 0x7f080265;

	public static final int rating_icon02_app_black = 0x7f080266;

	public static final int recommend_ad_icon = 0x7f080267;

	/**
	 * The plain name comes first, then _off, then _on, at 0x7f080268, 0x7f080269 and 0x7f08026a,
	 * following the text order of the suffixes.
	 */
	public static final int remove_ads_button01 = 0x7f080268;

	public static final int remove_ads_button01_off = 0x7f080269;

	public static final int remove_ads_button01_on = 0x7f08026a;

	public static final int remove_ads_button03 = 0x7f08026b;

	public static final int remove_ads_icon01 = 0x7f08026c;

	public static final int remove_ads_icon02 = 0x7f08026d;

	/**
	 * remove_adsbutton01_selector follows every remove_ads_ name because the underscore, code
	 * 0x5F, sorts before the letter b, code 0x62; sidebar_ names come after side_i_icon05 for the
	 * same reason.
	 */
	public static final int remove_adsbutton01_selector = 0x7f08026e;

	public static final int remove_adsbutton02 = 0x7f08026f;

	public static final int remove_adsbutton02_on = 0x7f080270;

	public static final int remove_adsbutton02_selector = 0x7f080271;

	public static final int score_button_radio = 0x7f080272;

	public static final int score_button_radio_on = 0x7f080273;

	public static final int side_i_icon05 = 0x7f080281;

	public static final int sidebar_button08 = 0x7f080283;

	public static final int sidebar_ic6_no_ad = 0x7f080284;

	/**
	 * Five values, 0x285 to 0x289 in the low half, are unnamed before this field.
	 */
	public static final int start_ad_close_button01 = 0x7f08028a;

	public static final int start_ad_close_button01_on = 0x7f08028b;

	public static final int start_ad_close_button02 = 0x7f08028c;

	public static final int start_ad_icon = 0x7f08028d;

	public static final int start_ad_icon03 = 0x7f08028e;

	public static final int text_selecter = 0x7f08028f;

	/**
	 * Eleven values, 0x290 to 0x29a in the low half, separate text_selecter from tips_bg.
	 */
	public static final int tips_bg = 0x7f08029b;

	public static final int tooltip_frame_dark = 0x7f08029c;

	public static final int tooltip_frame_light = 0x7f08029d;

	public static final int top_recomand_bg = 0x7f08029e;

	public static final int trimmer_black_button_background = 0x7f08029f;

	public static final int trimmer_play_button = 0x7f0802a0;

	public static final int trimmer_range_indicator_left = 0x7f0802a1;

	public static final int trimmer_range_indicator_right = 0x7f0802a2;

	public static final int trimmer_video_player_seekbar_thumb = 0x7f0802a3;

	public static final int unlock_adsbutton01_selector = 0x7f0802a4;

	public static final int unlock_theme_button01 = 0x7f0802a5;

	public static final int unlock_theme_button01_on = 0x7f0802a6;

	public static final int unlock_theme_icon01 = 0x7f0802a7;

	public static final int update_background = 0x7f0802a8;

	public static final int update_button01 = 0x7f0802a9;

	public static final int update_button01_on = 0x7f0802aa;

	public static final int update_button02 = 0x7f0802ab;

	public static final int update_button02_on = 0x7f0802ac;

	public static final int update_button_cacel = 0x7f0802ad;

	/**
	 * 0x7f0802ae is the highest value; the span from 0x7f080006 to here holds 681 values, of which
	 * the 247 fields in this class name 247 and the other 434 have no field.
	 */
	public static final int update_button_ok = 0x7f0802ae;
}
