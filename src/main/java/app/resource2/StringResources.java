/*
 * Holds named int constants as public static final fields. Most get their value in the
 * declaration. The rest are blank finals, each set once in the static block at the end. Both kinds
 * read the same at run time, but only the declared ones are compile-time constants: Java copies
 * those into any class that uses them, and they can serve as switch case labels. The blank ones
 * are read from this class at use, and reading one causes this class to be initialized first.
 */
package app.resource2;

/**
 * The class is final and has only static fields. Because no constructor is written, Java still
 * adds a public default one.
 */
public final class StringResources {
    /**
     * The abc_ values rise by one per field, from 2131886082 here to 2131886120 at
     * abc_toolbar_collapse_description, 38 steps over 38 lines.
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
     * action_cut starts at 2131886123, so 2131886121 and 2131886122 are held by no field here.
     */
    public static final int action_cut = 2131886123;
    public static final int action_delete = 2131886124;
    /**
     * This is a blank final: it gets 2131886125 in the static block, which places it between
     * action_delete (2131886124) and action_play (2131886127). Code that reads it elsewhere gets
     * the value from this class at run time rather than a copy made when that code is compiled.
     */
    public static final int action_details;
    public static final int action_play = 2131886127;
    public static final int action_play_all = 2131886128;
    public static final int action_rename;
    public static final int action_search;
    public static final int action_select = 2131886131;
    public static final int action_select_all;
    public static final int action_share;
    /**
     * action_sort_by is declared as 2131886134. The fifteen blank sort fields after it get
     * 2131886135 through 2131886149 in the static block, so the group is one unbroken run:
     * 2131886135 + 14 = 2131886149.
     */
    public static final int action_sort_by = 2131886134;
    public static final int action_sort_by_date;
    public static final int action_sort_by_date_asc;
    public static final int action_sort_by_date_desc;
    public static final int action_sort_by_duration;
    public static final int action_sort_by_duration_asc;
    public static final int action_sort_by_duration_desc;
    public static final int action_sort_by_num;
    public static final int action_sort_by_num_asc;
    public static final int action_sort_by_num_desc;
    public static final int action_sort_by_size;
    public static final int action_sort_by_size_asc;
    public static final int action_sort_by_size_desc;
    public static final int action_sort_by_title;
    public static final int action_sort_by_title_asc;
    public static final int action_sort_by_title_desc;
    public static final int action_unselect_all;
    /**
     * The view values 2131886153 to 2131886155 come right after action_unselect_all (2131886152).
     * The next field, agree_privacy, starts at 2131886181, which skips the 25 values in between.
     */
    public static final int action_view = 2131886153;
    public static final int action_view_grid = 2131886154;
    public static final int action_view_list = 2131886155;
    public static final int agree_privacy = 2131886181;
    public static final int app_name = 2131886182;
    public static final int appbar_scrolling_view_behavior = 2131886183;
    public static final int appturbo_promotion = 2131886184;
    public static final int audio = 2131886185;
    /**
     * audio_track gets 2131886186 in the static block, between audio (2131886185) and
     * bottom_sheet_behavior (2131886187).
     */
    public static final int audio_track;
    public static final int bottom_sheet_behavior = 2131886187;
    /**
     * cancel gets 2131886189. The next declared value, character_counter_content_description, is
     * 2131886276.
     */
    public static final int cancel;
    public static final int character_counter_content_description = 2131886276;
    public static final int character_counter_pattern = 2131886277;
    public static final int common_google_play_services_unknown_issue = 2131886285;
    public static final int content_tips = 2131886286;
    /**
     * continued and decrypt get 2131886287 and 2131886288, and the three delete_ fields get
     * 2131886290 to 2131886292. That leaves 2131886289 unused, between decrypt and delete_fail.
     */
    public static final int continued;
    public static final int decrypt;
    public static final int delete_fail;
    public static final int delete_success;
    public static final int delete_warning;
    public static final int details_date_modified = 2131886293;
    public static final int details_duration = 2131886294;
    public static final int details_format = 2131886295;
    public static final int details_location = 2131886296;
    public static final int details_name = 2131886297;
    public static final int details_resolution = 2131886298;
    public static final int details_size = 2131886299;
    public static final int dlg_cancel = 2131886304;
    public static final int dlg_noshowagian = 2131886305;
    public static final int dlg_ok = 2131886306;
    public static final int don_not_open_float_window = 2131886307;
    public static final int email_confirm_hint = 2131886315;
    /**
     * email_error gets 2131886316, between email_confirm_hint (2131886315) and email_hint
     * (2131886317). Here the value order follows the declaration order, even though the value is
     * written in a different place.
     */
    public static final int email_error;
    public static final int email_hint = 2131886317;
    public static final int email_not_match;
    public static final int email_send_fail;
    public static final int email_send_success;
    public static final int empty = 2131886321;
    public static final int encrypt = 2131886322;
    /**
     * encrypt_fail through enter_pin_code get 2131886323 to 2131886328. This fills the gap between
     * encrypt (2131886322) and enter_setting_fail (2131886329).
     */
    public static final int encrypt_fail;
    public static final int encrypt_message;
    public static final int encrypt_success;
    public static final int encrypt_title;
    public static final int encrypted;
    public static final int enter_pin_code;
    public static final int enter_setting_fail = 2131886329;
    public static final int exit_and_don_not_show_again = 2131886330;
    public static final int fab_transformation_scrim_behavior = 2131886331;
    public static final int fab_transformation_sheet_behavior = 2131886332;
    /**
     * float_window_permission jumps to 2131886562 after fab_transformation_sheet_behavior
     * (2131886332). The blank folder field then takes the next value, 2131886563.
     */
    public static final int float_window_permission = 2131886562;
    public static final int folder;
    public static final int forget_pin = 2131886564;
    public static final int get_coins = 2131886565;
    public static final int get_coins_success = 2131886566;
    public static final int gift_name = 2131886567;
    public static final int gift_title = 2131886568;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886574;
    public static final int hot_app = 2131886576;
    public static final int install_now = 2131886578;
    public static final int loading = 2131886579;
    public static final int maylike = 2131886585;
    public static final int menu_remove_ads = 2131886586;
    public static final int mtrl_chip_close_icon_content_description = 2131886587;
    public static final int my_coins = 2131886588;
    /**
     * Declared and blank fields interleave here. no_ads carries 2131886591 in its declaration. Its
     * neighbours 2131886589, 2131886590 and 2131886592 to 2131886594 are set in the static block,
     * so reading these values in order means reading both places.
     */
    public static final int network_not_connected;
    public static final int next_hint;
    public static final int no_ads = 2131886591;
    public static final int no_permission;
    public static final int nothing_selectd;
    public static final int ok;
    public static final int open_float_window = 2131886595;
    public static final int password_toggle_content_description = 2131886596;
    public static final int path_password_eye = 2131886597;
    public static final int path_password_eye_mask_strike_through = 2131886598;
    public static final int path_password_eye_mask_visible = 2131886599;
    public static final int path_password_strike_through = 2131886600;
    /**
     * play_list gets 2131886603, just before play_mode (2131886604). previous_hint gets
     * 2131886614, one past play_speed_1_5 (2131886613). privacy_policy then starts at 2131886616.
     */
    public static final int play_list;
    public static final int play_mode = 2131886604;
    public static final int play_mode_list_loop = 2131886605;
    public static final int play_mode_sequential_play = 2131886606;
    public static final int play_mode_single_cycle = 2131886607;
    public static final int play_speed = 2131886608;
    public static final int play_speed_0_5 = 2131886609;
    public static final int play_speed_0_75 = 2131886610;
    public static final int play_speed_1 = 2131886611;
    public static final int play_speed_1_25 = 2131886612;
    public static final int play_speed_1_5 = 2131886613;
    public static final int previous_hint;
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
     * remoce_ads_text holds 2131886629, one value past rate_unlike (2131886627).
     */
    public static final int remoce_ads_text = 2131886629;
    public static final int remove_ads_success = 2131886630;
    public static final int remove_ads_summary = 2131886631;
    public static final int remove_ads_tip1 = 2131886632;
    public static final int remove_ads_tip2 = 2131886633;
    public static final int remove_ads_tip3 = 2131886634;
    /**
     * The six fields from rename_empty to reverb get 2131886635 to 2131886640. This closes the run
     * between remove_ads_tip3 (2131886634) and ringtone_sets (2131886641).
     */
    public static final int rename_empty;
    public static final int rename_fail;
    public static final int resend;
    public static final int retrieve_email;
    public static final int retry;
    public static final int reverb;
    public static final int ringtone_sets = 2131886641;
    public static final int ringtone_tip_fial = 2131886642;
    /**
     * s1 to s7 hold 2131886643 to 2131886649. screen_ratio starts at 2131886651, so 2131886650 is
     * held by no field here.
     */
    public static final int s1 = 2131886643;
    public static final int s2 = 2131886644;
    public static final int s3 = 2131886645;
    public static final int s4 = 2131886646;
    public static final int s5 = 2131886647;
    public static final int s6 = 2131886648;
    public static final int s7 = 2131886649;
    public static final int screen_ratio = 2131886651;
    public static final int screen_ratio_16_9 = 2131886652;
    public static final int screen_ratio_4_3 = 2131886653;
    public static final int screen_ratio_fill = 2131886654;
    public static final int screen_ratio_fit = 2131886655;
    public static final int screen_ratio_match = 2131886656;
    public static final int screen_ratio_origin = 2131886657;
    /**
     * The screen_shots_ fields get 2131886658 to 2131886660. search_menu_title is declared as
     * 2131886661. send through set_pin get 2131886662 to 2131886665. size_format follows at
     * 2131886667.
     */
    public static final int screen_shots_fail;
    public static final int screen_shots_now;
    public static final int screen_shots_successful;
    public static final int search_menu_title = 2131886661;
    public static final int send;
    public static final int sending;
    public static final int set_email;
    public static final int set_pin;
    public static final int size_format = 2131886667;
    public static final int sleep = 2131886668;
    public static final int sleep_10_min = 2131886669;
    public static final int sleep_30_min = 2131886670;
    public static final int sleep_60_min = 2131886671;
    public static final int sleep_90_min = 2131886672;
    public static final int sleep_custom = 2131886673;
    /**
     * sleep_hint gets 2131886674 in the static block, between sleep_custom (2131886673) and
     * sleep_off (2131886675).
     */
    public static final int sleep_hint;
    public static final int sleep_off = 2131886675;
    public static final int splash_start = 2131886676;
    public static final int status_bar_notification_info_overflow = 2131886677;
    public static final int thanks_for_using = 2131886678;
    /**
     * The trimmer fields hold 2131886683 to 2131886691, starting after thanks_for_using
     * (2131886678).
     */
    public static final int trimmerCancel = 2131886683;
    public static final int trimmerKilobyte = 2131886684;
    public static final int trimmerMegabyte = 2131886685;
    public static final int trimmerName = 2131886686;
    public static final int trimmerSave = 2131886687;
    public static final int trimmerShort_seconds = 2131886688;
    public static final int trimmerTrimDuration = 2131886689;
    public static final int trimmerTrimming_progress = 2131886690;
    public static final int trimmerVideo_saved_at = 2131886691;
    /**
     * unknown_error and unlock get 2131886693 and 2131886694, so unlock_success continues at
     * 2131886695.
     */
    public static final int unknown_error;
    public static final int unlock;
    public static final int unlock_success = 2131886695;
    public static final int unlock_text = 2131886696;
    public static final int unlock_tip1 = 2131886697;
    public static final int unlock_tip2 = 2131886698;
    /**
     * using_mobile_network, video and video_not_exist get 2131886699, 2131886700 and 2131886702.
     * The declared video_is_loading sits between them at 2131886701.
     */
    public static final int using_mobile_network;
    public static final int video;
    public static final int video_is_loading = 2131886701;
    public static final int video_not_exist;
    public static final int view_detail = 2131886703;
    /**
     * yes holds 2131886704, the largest value of any field here.
     */
    public static final int yes = 2131886704;

    static {
        // Runs once when the class is initialized and assigns each of the 65 blank finals exactly
        // once. Java rejects the class if a blank final is left unassigned or is assigned twice,
        // so adding or removing a blank field means editing this block too. No line here reads
        // another field, so the order of assignments has no effect on the values.
        action_details = 2131886125;
        action_rename = 2131886129;
        action_search = 2131886130;
        action_select_all = 2131886132;
        action_share = 2131886133;
        action_sort_by_date = 2131886135;
        action_sort_by_date_asc = 2131886136;
        action_sort_by_date_desc = 2131886137;
        action_sort_by_duration = 2131886138;
        action_sort_by_duration_asc = 2131886139;
        action_sort_by_duration_desc = 2131886140;
        action_sort_by_num = 2131886141;
        action_sort_by_num_asc = 2131886142;
        action_sort_by_num_desc = 2131886143;
        action_sort_by_size = 2131886144;
        action_sort_by_size_asc = 2131886145;
        action_sort_by_size_desc = 2131886146;
        action_sort_by_title = 2131886147;
        action_sort_by_title_asc = 2131886148;
        action_sort_by_title_desc = 2131886149;
        action_unselect_all = 2131886152;
        audio_track = 2131886186;
        cancel = 2131886189;
        continued = 2131886287;
        decrypt = 2131886288;
        delete_fail = 2131886290;
        delete_success = 2131886291;
        delete_warning = 2131886292;
        email_error = 2131886316;
        email_not_match = 2131886318;
        email_send_fail = 2131886319;
        email_send_success = 2131886320;
        encrypt_fail = 2131886323;
        encrypt_message = 2131886324;
        encrypt_success = 2131886325;
        encrypt_title = 2131886326;
        encrypted = 2131886327;
        enter_pin_code = 2131886328;
        folder = 2131886563;
        network_not_connected = 2131886589;
        next_hint = 2131886590;
        no_permission = 2131886592;
        nothing_selectd = 2131886593;
        ok = 2131886594;
        play_list = 2131886603;
        previous_hint = 2131886614;
        rename_empty = 2131886635;
        rename_fail = 2131886636;
        resend = 2131886637;
        retrieve_email = 2131886638;
        retry = 2131886639;
        reverb = 2131886640;
        screen_shots_fail = 2131886658;
        screen_shots_now = 2131886659;
        screen_shots_successful = 2131886660;
        send = 2131886662;
        sending = 2131886663;
        set_email = 2131886664;
        set_pin = 2131886665;
        sleep_hint = 2131886674;
        unknown_error = 2131886693;
        unlock = 2131886694;
        using_mobile_network = 2131886699;
        video = 2131886700;
        // To turn a field here into a declared constant, move its value to the declaration and
        // delete its line in this block. Otherwise the field is assigned twice and the class no
        // longer compiles.
        video_not_exist = 2131886702;
    }
}
