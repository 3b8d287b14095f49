/*
 * Maps each drawable name to a fixed int value. The values rise strictly in the order the names
 * appear, and that order is the ASCII order of the names, so no two names share a value. Most
 * fields carry their value inline. That makes them compile-time constants that the compiler copies
 * into every class that reads them, so changing one means recompiling those readers. Eight fields
 * are blank finals set in the static block at the end and read at run time after class
 * initialization. Their values fit into the same ascending sequence as their neighbours.
 */
package app.resource2;

/**
 * Final and made only of static int fields, so callers read each value by class name, and no
 * subclass can add or hide entries.
 */
public final class DrawableRes {
    /**
     * Lowest value in the class. Within a run of neighbouring names each value is the previous one
     * plus one, e.g. abc_action_bar_item_background_material is 2131230726 + 1 = 2131230727.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_btn_check_material = 2131230729;
    /**
     * abc_btn_check_to_on_mtrl_000 follows abc_btn_check_material because 't' sorts after 'm', so
     * it takes the next value, 2131230730.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
    public static final int abc_btn_colored_material = 2131230732;
    public static final int abc_btn_default_mtrl_shape = 2131230733;
    public static final int abc_btn_radio_material = 2131230734;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
    /**
     * The numeric suffixes 00001 and 00012 sort as text, not as numbers; here both readings agree,
     * giving 2131230737 and 2131230738.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
    public static final int abc_cab_background_internal_bg = 2131230739;
    public static final int abc_cab_background_top_material = 2131230740;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
    public static final int abc_control_background_material = 2131230742;
    public static final int abc_dialog_material_background = 2131230743;
    public static final int abc_edit_text_material = 2131230744;
    public static final int abc_ic_ab_back_material = 2131230745;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
    public static final int abc_ic_clear_material = 2131230747;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
    public static final int abc_ic_go_search_api_material = 2131230749;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
    public static final int abc_ic_menu_overflow_material = 2131230752;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
    public static final int abc_ic_search_api_material = 2131230756;
    /**
     * The star_black sizes precede the star_half_black ones because 'b' sorts before 'h'. The
     * 16dp, 36dp and 48dp of each set take three consecutive values, 2131230757 to 2131230759 and
     * then 2131230760 to 2131230762.
     */
    public static final int abc_ic_star_black_16dp = 2131230757;
    public static final int abc_ic_star_black_36dp = 2131230758;
    public static final int abc_ic_star_black_48dp = 2131230759;
    public static final int abc_ic_star_half_black_16dp = 2131230760;
    public static final int abc_ic_star_half_black_36dp = 2131230761;
    public static final int abc_ic_star_half_black_48dp = 2131230762;
    public static final int abc_ic_voice_search_api_material = 2131230763;
    public static final int abc_item_background_holo_dark = 2131230764;
    public static final int abc_item_background_holo_light = 2131230765;
    public static final int abc_list_divider_material = 2131230766;
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    /**
     * The step from abc_list_divider_mtrl_alpha at 2131230767 to this field at 2131230769 is two.
     * A value therefore cannot be worked out from a field's position in the list, so refer to each
     * by name.
     */
    public static final int abc_list_focused_holo = 2131230769;
    public static final int abc_list_longpressed_holo = 2131230770;
    public static final int abc_list_pressed_holo_dark = 2131230771;
    public static final int abc_list_pressed_holo_light = 2131230772;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230773;
    public static final int abc_list_selector_background_transition_holo_light = 2131230774;
    public static final int abc_list_selector_disabled_holo_dark = 2131230775;
    public static final int abc_list_selector_disabled_holo_light = 2131230776;
    public static final int abc_list_selector_holo_dark = 2131230777;
    public static final int abc_list_selector_holo_light = 2131230778;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230779;
    public static final int abc_popup_background_mtrl_mult = 2131230780;
    public static final int abc_ratingbar_indicator_material = 2131230781;
    public static final int abc_ratingbar_material = 2131230782;
    public static final int abc_ratingbar_small_material = 2131230783;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230785;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230786;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230787;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230788;
    public static final int abc_seekbar_thumb_material = 2131230789;
    public static final int abc_seekbar_tick_mark_material = 2131230790;
    public static final int abc_seekbar_track_material = 2131230791;
    public static final int abc_spinner_mtrl_am_alpha = 2131230792;
    public static final int abc_spinner_textfield_background_material = 2131230793;
    public static final int abc_switch_thumb_material = 2131230794;
    public static final int abc_switch_track_mtrl_alpha = 2131230795;
    /**
     * abc_tab_indicator_material sorts before abc_tab_indicator_mtrl_alpha because, after the
     * shared 'm', 'a' precedes 't'.
     */
    public static final int abc_tab_indicator_material = 2131230796;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
    public static final int abc_text_cursor_material = 2131230798;
    /**
     * The six text_select_handle entries go left, middle, right, each with _dark before _light, as
     * 2131230799 to 2131230804.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230799;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230804;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230805;
    public static final int abc_textfield_default_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_material = 2131230809;
    public static final int abc_vector_test = 2131230810;
    /**
     * The ad_ names start a new run at 2131230812, two above abc_vector_test. Later runs open
     * after jumps of different sizes, so only neighbours inside one run differ by exactly one.
     */
    public static final int ad_action_bg_shape = 2131230812;
    public static final int ad_black = 2131230813;
    public static final int ad_close = 2131230814;
    public static final int ad_close_on = 2131230815;
    public static final int ad_icon02 = 2131230816;
    public static final int ad_icon_ad_black = 2131230817;
    public static final int ad_white = 2131230818;
    /**
     * The apptheme_ run opens at 2131230836, 18 above ad_white at 2131230818.
     */
    public static final int apptheme_text_select_handle_left = 2131230836;
    public static final int apptheme_text_select_handle_middle = 2131230837;
    public static final int apptheme_text_select_handle_right = 2131230838;
    public static final int avd_hide_password = 2131230839;
    public static final int avd_show_password = 2131230840;
    /**
     * back sorts before back_button_selector because a name that is a prefix of another comes
     * first; their values, 2131230841 and 2131230843, differ by two.
     */
    public static final int back = 2131230841;
    public static final int back_button_selector = 2131230843;
    public static final int big_ad_shape = 2131230853;
    /**
     * Most button_ names are followed by an _on form at the next value, e.g. button_check
     * 2131230866 and button_check_on 2131230867. button_close_ad, button_close_intersitialad and
     * button_ok_intersitialad have no _on form, so the pairing does not hold across the whole run.
     */
    public static final int button_check = 2131230866;
    public static final int button_check_on = 2131230867;
    public static final int button_close_ad = 2131230868;
    public static final int button_close_intersitialad = 2131230869;
    public static final int button_no = 2131230870;
    public static final int button_no_on = 2131230871;
    public static final int button_off = 2131230872;
    public static final int button_off_on = 2131230873;
    public static final int button_ok_intersitialad = 2131230874;
    public static final int button_return = 2131230875;
    public static final int button_return_on = 2131230876;
    public static final int button_yes = 2131230877;
    public static final int button_yes_on = 2131230878;
    /**
     * The design_ run starts at 2131231080, a jump of 202 from button_yes_on at 2131230878, the
     * widest gap between neighbours in the class.
     */
    public static final int design_bottom_navigation_item_background = 2131231080;
    public static final int design_fab_background = 2131231081;
    public static final int design_ic_visibility = 2131231082;
    public static final int design_ic_visibility_off = 2131231083;
    public static final int design_password_eye = 2131231084;
    public static final int design_snackbar_background = 2131231085;
    public static final int dialog_background = 2131231086;
    public static final int dot_empty = 2131231087;
    public static final int dot_filled = 2131231088;
    /**
     * download_button at 2131231089 sorts before drawable_badge because 'o' precedes 'r'.
     */
    public static final int download_button = 2131231089;
    public static final int drawable_badge = 2131231090;
    public static final int drawable_btn_confirm = 2131231091;
    public static final int drawable_cover_controller_bottom = 2131231092;
    public static final int drawable_cover_controller_top = 2131231093;
    public static final int drawable_cover_error_retry = 2131231094;
    /**
     * The eight drawable_eq_ names run from 2131231095 to 2131231102, with the seekbar entries
     * before the switch entries since 'e' sorts before 'w'.
     */
    public static final int drawable_eq_seekbar = 2131231095;
    public static final int drawable_eq_seekbar_disable = 2131231096;
    public static final int drawable_eq_seekbar_thumb_disable = 2131231097;
    public static final int drawable_eq_seekbar_thumb_enable = 2131231098;
    public static final int drawable_eq_seekbar_volume_track = 2131231099;
    public static final int drawable_eq_seekbar_volume_track_disable = 2131231100;
    public static final int drawable_eq_switch_thumb_disable = 2131231101;
    public static final int drawable_eq_switch_thumb_enable = 2131231102;
    public static final int drawable_floating_button_bg = 2131231103;
    public static final int drawable_gesture_cover_bg = 2131231104;
    public static final int drawable_gift_install = 2131231105;
    public static final int drawable_launcher = 2131231106;
    public static final int drawable_preset_bg = 2131231107;
    public static final int drawable_rate_install_button = 2131231108;
    public static final int drawable_seekbar_progress = 2131231109;
    public static final int drawable_seekbar_thumb = 2131231110;
    public static final int drawable_splash_bg = 2131231111;
    public static final int drawable_splash_dialog_start_button = 2131231112;
    public static final int drawable_start_ad_close = 2131231113;
    /**
     * exit_text_selecter at 2131231114 sorts before exitdlg_button_close at 2131231115 because '_'
     * is below 'd' in ASCII.
     */
    public static final int exit_text_selecter = 2131231114;
    public static final int exitdlg_button_close = 2131231115;
    public static final int exitdlg_button_no = 2131231116;
    public static final int exitdlg_button_yes = 2131231117;
    /**
     * gift_default_icon at 2131231121 and go at 2131231122 differ by one, then home_ic_new1 jumps
     * six.
     */
    public static final int gift_default_icon = 2131231121;
    public static final int go = 2131231122;
    public static final int home_ic_new1 = 2131231128;
    public static final int ic_ads = 2131231131;
    public static final int ic_app_ad = 2131231132;
    public static final int ic_app_name = 2131231133;
    /**
     * ic_audio_track at 2131231135 precedes ic_audiotrack_white_24dp at 2131231136 because '_' is
     * below 't' in ASCII.
     */
    public static final int ic_audio_track = 2131231135;
    public static final int ic_audiotrack_white_24dp = 2131231136;
    /**
     * Blank final set to 2131231137 in the static block, between ic_audiotrack_white_24dp and
     * ic_backspace. It is not a constant expression, so it cannot serve as a switch case label,
     * and reading it triggers initialization of the class.
     */
    public static final int ic_back_white;
    public static final int ic_backspace = 2131231138;
    /**
     * ic_bass and ic_bass_progress_bg get 2131231139 and 2131231140 in the static block, between
     * ic_backspace at 2131231138 and ic_brightness_medium_white_24dp at 2131231141.
     */
    public static final int ic_bass;
    public static final int ic_bass_progress_bg;
    public static final int ic_brightness_medium_white_24dp = 2131231141;
    public static final int ic_close_black_24dp = 2131231143;
    public static final int ic_content_cut_white_24dp = 2131231144;
    public static final int ic_delete_white_24dp = 2131231145;
    /**
     * ic_eq sits at 2131231146, and the fast_ and float_window_ icons follow in steps of one up to
     * 2131231151.
     */
    public static final int ic_eq = 2131231146;
    public static final int ic_fast_forward_white_24dp = 2131231147;
    public static final int ic_fast_rewind_white_24dp = 2131231148;
    public static final int ic_float_window_restore_white = 2131231149;
    public static final int ic_float_window_white = 2131231150;
    public static final int ic_float_window_zoom_white = 2131231151;
    public static final int ic_lock_open_white_24dp = 2131231153;
    public static final int ic_lock_outline_white_24dp = 2131231154;
    public static final int ic_more_vert_white_24dp = 2131231155;
    public static final int ic_mtrl_chip_checked_black = 2131231156;
    public static final int ic_mtrl_chip_checked_circle = 2131231157;
    public static final int ic_mtrl_chip_close_circle = 2131231158;
    public static final int ic_next = 2131231159;
    /**
     * These four blank finals receive 2131231160 to 2131231163 in the static block, filling the
     * values between ic_next at 2131231159 and ic_playlist_play_white_24dp at 2131231164.
     */
    public static final int ic_no_file;
    public static final int ic_no_video;
    public static final int ic_pause_black_24dp;
    public static final int ic_play_arrow_black_24dp;
    public static final int ic_playlist_play_white_24dp = 2131231164;
    public static final int ic_promotion_ads = 2131231166;
    public static final int ic_promotion_default_icon = 2131231167;
    public static final int ic_promotion_new = 2131231168;
    public static final int ic_rate_star = 2131231169;
    public static final int ic_rate_star_on = 2131231170;
    public static final int ic_rotate = 2131231171;
    public static final int ic_search_white_24dp = 2131231172;
    public static final int ic_skip_next_black_24dp = 2131231173;
    public static final int ic_skip_previous_white_24dp = 2131231174;
    /**
     * Set to 2131231175 in the static block, one above ic_skip_previous_white_24dp and one below
     * ic_splash_top.
     */
    public static final int ic_small_icon;
    public static final int ic_splash_top = 2131231176;
    public static final int ic_switch_ads = 2131231177;
    public static final int ic_volume_off_white_24dp = 2131231178;
    public static final int ic_volume_up_white_24dp = 2131231179;
    /**
     * icon_gift comes before all its suffixed forms because a prefix sorts first, so it takes
     * 2131231182.
     */
    public static final int icon_gift = 2131231182;
    public static final int icon_gift_1 = 2131231183;
    /**
     * icon_gift_10 to icon_gift_19 come right after icon_gift_1 and before icon_gift_2 because
     * names compare as text. Suffix numbers therefore do not follow value order: icon_gift_2 is
     * 2131231194 while icon_gift_10 is 2131231184.
     */
    public static final int icon_gift_10 = 2131231184;
    public static final int icon_gift_11 = 2131231185;
    public static final int icon_gift_12 = 2131231186;
    public static final int icon_gift_13 = 2131231187;
    public static final int icon_gift_14 = 2131231188;
    public static final int icon_gift_15 = 2131231189;
    public static final int icon_gift_16 = 2131231190;
    public static final int icon_gift_17 = 2131231191;
    public static final int icon_gift_18 = 2131231192;
    public static final int icon_gift_19 = 2131231193;
    public static final int icon_gift_2 = 2131231194;
    public static final int icon_gift_20 = 2131231195;
    public static final int icon_gift_3 = 2131231196;
    public static final int icon_gift_4 = 2131231197;
    public static final int icon_gift_5 = 2131231198;
    public static final int icon_gift_6 = 2131231199;
    public static final int icon_gift_7 = 2131231200;
    public static final int icon_gift_8 = 2131231201;
    public static final int icon_gift_9 = 2131231202;
    /**
     * icon_people opens a new run at 2131231270, 68 above icon_gift_9 at 2131231202.
     */
    public static final int icon_people = 2131231270;
    public static final int icon_star03 = 2131231272;
    public static final int icon_video_play = 2131231277;
    public static final int list02_bg = 2131231279;
    public static final int list03_bg = 2131231280;
    public static final int listview_arrow = 2131231281;
    public static final int loading = 2131231282;
    public static final int loading_bg = 2131231283;
    /**
     * The mtrl_ names start at 2131231290, and together with navigation_, new_ and newcount_ they
     * run consecutively to 2131231295.
     */
    public static final int mtrl_snackbar_background = 2131231290;
    public static final int mtrl_tabs_default_indicator = 2131231291;
    public static final int navigation_empty_icon = 2131231292;
    public static final int new_icon = 2131231293;
    public static final int newcount_bg = 2131231294;
    public static final int newcount_bg_little = 2131231295;
    /**
     * The twelve notification and notify_panel entries take consecutive values 2131231297 to
     * 2131231308.
     */
    public static final int notification_action_background = 2131231297;
    public static final int notification_bg = 2131231298;
    public static final int notification_bg_low = 2131231299;
    public static final int notification_bg_low_normal = 2131231300;
    public static final int notification_bg_low_pressed = 2131231301;
    public static final int notification_bg_normal = 2131231302;
    public static final int notification_bg_normal_pressed = 2131231303;
    public static final int notification_icon_background = 2131231304;
    public static final int notification_template_icon_bg = 2131231305;
    public static final int notification_template_icon_low_bg = 2131231306;
    public static final int notification_tile_bg = 2131231307;
    public static final int notify_panel_notification_icon_bg = 2131231308;
    /**
     * pop_up_button01 and pop_up_button02 each pair with an _on form at the next value, 2131231309
     * to 2131231312.
     */
    public static final int pop_up_button01 = 2131231309;
    public static final int pop_up_button01_on = 2131231310;
    public static final int pop_up_button02 = 2131231311;
    public static final int pop_up_button02_on = 2131231312;
    public static final int press_bg = 2131231313;
    /**
     * promotion_button01_bg and promotion_button01_bg_on sit between promotion_button01 and
     * promotion_button01_on because 'b' sorts before 'o'. The base and _on forms are therefore
     * three apart here: 2131231314 and 2131231317.
     */
    public static final int promotion_button01 = 2131231314;
    public static final int promotion_button01_bg = 2131231315;
    public static final int promotion_button01_bg_on = 2131231316;
    public static final int promotion_button01_on = 2131231317;
    public static final int promotion_button02 = 2131231318;
    public static final int promotion_button02_on = 2131231319;
    public static final int promotion_slide_menu_ad_img = 2131231320;
    public static final int rate_bg = 2131231321;
    /**
     * Within rating_button01_dislike, the _black form at 2131231323 precedes the _on form at
     * 2131231324 because 'b' sorts before 'o'.
     */
    public static final int rating_button01_dislike = 2131231322;
    public static final int rating_button01_dislike_black = 2131231323;
    public static final int rating_button01_dislike_on = 2131231324;
    public static final int rating_button02_like = 2131231325;
    public static final int rating_button02_like_black = 2131231326;
    public static final int rating_button03_exit = 2131231327;
    public static final int rating_button04_more = 2131231328;
    public static final int rating_button04_more_black = 2131231329;
    public static final int rating_button05_install = 2131231330;
    public static final int rating_button05_install_on = 2131231331;
    public static final int rating_icon01_ad = 2131231332;
    public static final int rating_icon02_app = 2131231333;
    public static final int rating_icon02_app_black = 2131231334;
    public static final int recommend_ad_icon = 2131231335;
    public static final int remove_ads_button01 = 2131231336;
    public static final int remove_ads_button01_off = 2131231337;
    public static final int remove_ads_button01_on = 2131231338;
    public static final int remove_ads_button03 = 2131231339;
    /**
     * remove_ads_icon02 at 2131231341 comes before remove_adsbutton01_selector at 2131231342
     * because '_' sorts below 'b'.
     */
    public static final int remove_ads_icon01 = 2131231340;
    public static final int remove_ads_icon02 = 2131231341;
    public static final int remove_adsbutton01_selector = 2131231342;
    public static final int remove_adsbutton02 = 2131231343;
    public static final int remove_adsbutton02_on = 2131231344;
    public static final int remove_adsbutton02_selector = 2131231345;
    public static final int score_button_radio = 2131231346;
    public static final int score_button_radio_on = 2131231347;
    /**
     * The ten selector_ entries run from 2131231348 to 2131231357 with no gap.
     */
    public static final int selector_eq_seekbar = 2131231348;
    public static final int selector_eq_seekbar_volume_thumb = 2131231349;
    public static final int selector_eq_seekbar_volume_track = 2131231350;
    public static final int selector_eq_switch_thumb = 2131231351;
    public static final int selector_eq_switch_track = 2131231352;
    public static final int selector_floating_window_button_bg = 2131231353;
    public static final int selector_lock = 2131231354;
    public static final int selector_notification_button_bg = 2131231355;
    public static final int selector_play = 2131231356;
    public static final int selector_volume = 2131231357;
    /**
     * side_i_icon05 at 2131231361 sorts before sidebar_button08 at 2131231363 because '_' is below
     * 'b'; the values differ by two.
     */
    public static final int side_i_icon05 = 2131231361;
    public static final int sidebar_button08 = 2131231363;
    public static final int sidebar_ic6_no_ad = 2131231364;
    /**
     * The start_ad_ run opens at 2131231370, six above sidebar_ic6_no_ad.
     */
    public static final int start_ad_close_button01 = 2131231370;
    public static final int start_ad_close_button01_on = 2131231371;
    public static final int start_ad_close_button02 = 2131231372;
    public static final int start_ad_icon = 2131231373;
    public static final int start_ad_icon03 = 2131231374;
    public static final int text_selecter = 2131231375;
    /**
     * tips_bg jumps 12, from text_selecter at 2131231375 to 2131231387.
     */
    public static final int tips_bg = 2131231387;
    public static final int tooltip_frame_dark = 2131231388;
    public static final int tooltip_frame_light = 2131231389;
    public static final int top_recomand_bg = 2131231390;
    /**
     * The five trimmer_ entries take 2131231391 to 2131231395.
     */
    public static final int trimmer_black_button_background = 2131231391;
    public static final int trimmer_play_button = 2131231392;
    public static final int trimmer_range_indicator_left = 2131231393;
    public static final int trimmer_range_indicator_right = 2131231394;
    public static final int trimmer_video_player_seekbar_thumb = 2131231395;
    public static final int unlock_adsbutton01_selector = 2131231396;
    public static final int unlock_theme_button01 = 2131231397;
    public static final int unlock_theme_button01_on = 2131231398;
    public static final int unlock_theme_icon01 = 2131231399;
    /**
     * The update_ run ends the class; update_button_ok at 2131231406 is the highest value here.
     */
    public static final int update_background = 2131231400;
    public static final int update_button01 = 2131231401;
    public static final int update_button01_on = 2131231402;
    public static final int update_button02 = 2131231403;
    public static final int update_button02_on = 2131231404;
    /**
     * update_button_cacel precedes update_button_ok because 'c' sorts before 'o'.
     */
    public static final int update_button_cacel = 2131231405;
    public static final int update_button_ok = 2131231406;

    static {
        // Runs once when the class is initialized. Each blank final above must be assigned exactly
        // once here or the class does not compile, and each value keeps the ascending order set by
        // the inline constants. The order of these assignments does not matter, since none reads
        // another field.
        ic_back_white = 2131231137;
        ic_bass = 2131231139;
        ic_bass_progress_bg = 2131231140;
        ic_no_file = 2131231160;
        ic_no_video = 2131231161;
        ic_pause_black_24dp = 2131231162;
        ic_play_arrow_black_24dp = 2131231163;
        ic_small_icon = 2131231175;
    }
}
