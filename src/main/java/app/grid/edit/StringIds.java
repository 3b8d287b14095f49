/*
 * Maps names to fixed int values as public static final fields, with no methods or state, so
 * callers read StringIds.name directly. Every field is a compile-time constant, so javac copies
 * its value into each class that uses it. A changed value only takes effect in callers that are
 * recompiled. The values strictly increase in declaration order, which makes every one distinct
 * and lets any of them share one switch as case labels without duplicates.
 */
package app.grid.edit;

public final class StringIds {
	/**
	 * Cancel and cancel, further down, differ only in letter case. Java treats them as separate
	 * fields with separate values, 2131886081 and 2131886189, so the exact spelling decides which
	 * value a caller gets.
	 */
	public static final int Cancel = 2131886081;
	/**
	 * The abc_ fields run without gaps from 2131886082 to 2131886120, one step per field in
	 * declaration order.
	 */
	public static final int abc_action_bar_home_description = 2131886082;
	public static final int abc_action_bar_up_description = 2131886083;
	public static final int abc_action_menu_overflow_description = 2131886084;
	public static final int abc_action_mode_done = 2131886085;
	public static final int abc_activity_chooser_view_see_all = 2131886086;
	public static final int abc_activitychooserview_choose_application = 2131886087;
	public static final int abc_capital_off = 2131886088;
	public static final int abc_capital_on = 2131886089;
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
	public static final int abc_menu_alt_shortcut_label = 2131886102;
	public static final int abc_menu_ctrl_shortcut_label = 2131886103;
	public static final int abc_menu_delete_shortcut_label = 2131886104;
	public static final int abc_menu_enter_shortcut_label = 2131886105;
	public static final int abc_menu_function_shortcut_label = 2131886106;
	public static final int abc_menu_meta_shortcut_label = 2131886107;
	public static final int abc_menu_shift_shortcut_label = 2131886108;
	public static final int abc_menu_space_shortcut_label = 2131886109;
	public static final int abc_menu_sym_shortcut_label = 2131886110;
	public static final int abc_prepend_shortcut_label = 2131886111;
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
	 * Gaps start here: 2131886120 jumps to 2131886122. No value can be derived from a neighbour by
	 * adding an offset, so read each field by its name.
	 */
	public static final int action_change = 2131886122;

	public static final int action_delete = 2131886124;


	public static final int action_edit = 2131886126;
	public static final int action_swip = 2131886150;
	public static final int action_swip_tip = 2131886151;
	public static final int agree_privacy = 2131886181;

	public static final int appbar_scrolling_view_behavior = 2131886183;
	public static final int appturbo_promotion = 2131886184;

	public static final int bottom_sheet_behavior = 2131886187;
	/**
	 * cancel, dlg_cancel and Cancel are three constants with three different values, so a
	 * comparison against one of them never matches the others.
	 */
	public static final int cancel = 2131886189;
	public static final int character_counter_content_description = 2131886276;
	public static final int character_counter_pattern = 2131886277;

 	public static final int common_google_play_services_unknown_issue = 2131886285;

	public static final int content_tips = 2131886286;

	/**
	 * dlg_ok and the later ok are likewise distinct, 2131886306 against 2131886594.
	 */
	public static final int dlg_cancel = 2131886304;
	public static final int dlg_noshowagian = 2131886305;

	public static final int dlg_ok = 2131886306;
	public static final int exit_and_don_not_show_again = 2131886330;

	public static final int fab_transformation_scrim_behavior = 2131886331;
	public static final int fab_transformation_sheet_behavior = 2131886332;
	public static final int get_coins = 2131886565;
	public static final int get_coins_success = 2131886566;
	public static final int gift_name = 2131886567;
	public static final int gift_title = 2131886568;
 	public static final int grid_edit_save = 2131886569;
	public static final int grid_title = 2131886570;
	public static final int hide_bottom_view_on_scroll_behavior = 2131886574;
	public static final int hot_app = 2131886576;
	public static final int install_now = 2131886578;
	public static final int maylike = 2131886585;
	public static final int menu_remove_ads = 2131886586;
 	public static final int mtrl_chip_close_icon_content_description = 2131886587;
	public static final int my_coins = 2131886588;
	public static final int no_ads = 2131886591;

 	public static final int ok = 2131886594;
	public static final int password_toggle_content_description = 2131886596;
	public static final int path_password_eye = 2131886597;
	public static final int path_password_eye_mask_strike_through = 2131886598;
	public static final int path_password_eye_mask_visible = 2131886599;
	public static final int path_password_strike_through = 2131886600;
	public static final int privacy_policy = 2131886616;
	public static final int privacy_policy_underline = 2131886617;
	public static final int quit = 2131886618;
	public static final int rate_comments = 2131886619;
	public static final int rate_comments_hint = 2131886620;
	public static final int rate_exit = 2131886621;
	public static final int rate_for_us = 2131886622;
	public static final int rate_hints = 2131886623;
	public static final int rate_install = 2131886624;
	public static final int rate_like = 2131886625;
	public static final int rate_tips = 2131886626;
	public static final int rate_unlike = 2131886627;
	/**
	 * remoce_ads_text and the remove_ads_ fields after it hold consecutive values, 2131886629 to
	 * 2131886634, and must be referenced by their exact names as written.
	 */
	public static final int remoce_ads_text = 2131886629;
	public static final int remove_ads_success = 2131886630;
	public static final int remove_ads_summary = 2131886631;
	public static final int remove_ads_tip1 = 2131886632;
	public static final int remove_ads_tip2 = 2131886633;
	public static final int remove_ads_tip3 = 2131886634;
	public static final int ringtone_sets = 2131886641;
	public static final int ringtone_tip_fial = 2131886642;
	/**
	 * s1 to s7 take seven consecutive values, 2131886643 through 2131886649, so s1 + k matches the
	 * k-th following field for k from 0 to 6. k = 7 gives 2131886650, which is save_before_exit,
	 * so stepping too far yields a wrong constant rather than an error.
	 */
	public static final int s1 = 2131886643;
	public static final int s2 = 2131886644;
	public static final int s3 = 2131886645;
	public static final int s4 = 2131886646;
	public static final int s5 = 2131886647;
	public static final int s6 = 2131886648;
	public static final int s7 = 2131886649;
 
	public static final int save_before_exit = 2131886650;
	public static final int search_menu_title = 2131886661;

	public static final int splash_start = 2131886676;
	public static final int status_bar_notification_info_overflow = 2131886677;
	public static final int thanks_for_using = 2131886678;
 	public static final int title_back_dialog = 2131886680;
	public static final int title_save_dialog = 2131886681;
	/**
	 * toast_noImageEditor mixes letter case within one name, and it must be referenced with
	 * exactly that casing.
	 */
	public static final int toast_noImageEditor = 2131886682;
	public static final int unknown = 2131886692;
	public static final int unlock_success = 2131886695;
	public static final int unlock_text = 2131886696;
	public static final int unlock_tip1 = 2131886697;
	public static final int unlock_tip2 = 2131886698;
	public static final int video_is_loading = 2131886701;
	public static final int view_detail = 2131886703;
	/**
	 * yes holds the largest value here, 2131886704, which is 15596943 below Integer.MAX_VALUE
	 * (2147483647). Adding more than that to any constant in this class wraps to a negative int.
	 */
	public static final int yes = 2131886704;
 
}
