/*
 * Gives names to fixed int values as public static final fields, with no methods or shared state;
 * callers read ViewIds.name directly. Every field is a compile-time constant, so javac inlines its
 * value into each using class, and a change here only reaches callers once they are recompiled.
 * From the first field through z_text_view the values strictly increase in declaration order. The
 * fields appended after that fall below that maximum but collide with none of the earlier values,
 * so the whole set stays distinct and can fill one switch without duplicate case labels.
 */
package app.grid.edit;

public final class ViewIds {

 	/**
 	 * The values are not contiguous: StarBuilder is 2131361909 and TextBuilder is 2131361911.
 	 * Never derive one field from a neighbour by adding an offset.
 	 */
 	public static final int CircleBuilder = 2131361847;
 	public static final int ClockBuilder = 2131361848;
 	public static final int DoubleCircleBuilder = 2131361850;
 	public static final int ElasticBallBuilder = 2131361854;
 	public static final int InfectionBallBuilder = 2131361878;
 	public static final int IntertwineBuilder = 2131361881;
 	public static final int LeafBuilder = 2131361882;
 	public static final int PacManBuilder = 2131361889;
 	public static final int RotateCircleBuilder = 2131361902;
 	public static final int SearchPathBuilder = 2131361905;
 	public static final int SingleCircleBuilder = 2131361907;
 	public static final int StarBuilder = 2131361909;
 	public static final int TextBuilder = 2131361911;
 	/**
 	 * The action_ fields share a prefix, but their values skip around, for example 2131361930 for
 	 * action_context_bar and then 2131361934 for action_divider. A shared prefix says nothing
 	 * about adjacent values.
 	 */
 	public static final int action0 = 2131361921;
 	public static final int action_bar = 2131361922;
 	public static final int action_bar_activity_content = 2131361923;
 	public static final int action_bar_container = 2131361924;
 	public static final int action_bar_root = 2131361925;
 	public static final int action_bar_spinner = 2131361926;
 	public static final int action_bar_subtitle = 2131361927;
 	public static final int action_bar_title = 2131361928;
 	public static final int action_container = 2131361929;
 	public static final int action_context_bar = 2131361930;
 	public static final int action_divider = 2131361934;
 	public static final int action_image = 2131361938;
 	public static final int action_menu_divider = 2131361939;
 	public static final int action_menu_presenter = 2131361940;
 	public static final int action_mode_bar = 2131361941;
 	public static final int action_mode_bar_stub = 2131361942;
 	public static final int action_mode_close_button = 2131361943; 
 	public static final int action_save = 2131361947;
 	public static final int action_text = 2131361958;
 	public static final int actions = 2131361962;
 	public static final int activity_chooser_view_content = 2131361963;
 	public static final int ad_close = 2131361965;
 	public static final int ad_frag = 2131361966;
 	public static final int add = 2131361968;
 	public static final int ads_coins = 2131361988;
 	public static final int ads_main = 2131361989;
 	public static final int ads_second = 2131361990;
 	public static final int ads_three = 2131361991;
 	public static final int adview_img = 2131361992;
 	public static final int alertTitle = 2131361993;
 	public static final int app_info = 2131361997;
 	public static final int app_name = 2131361998;
 	public static final int async = 2131362003;
 	public static final int auto = 2131362005;
 	public static final int banner_ad = 2131362009;
 	public static final int bg = 2131362014;
 	public static final int blocking = 2131362015;
 	public static final int btn_install = 2131362025;
 	public static final int btn_start = 2131362026;
 	public static final int buttonPanel = 2131362033;
 	/**
 	 * ViewIds.cancel (2131362035) and StringIds.cancel (2131886189) share a simple name in the
 	 * same package but hold different values. If both classes' members are statically imported on
 	 * demand, an unqualified cancel becomes ambiguous and will not compile, so qualify it with the
 	 * class name.
 	 */
 	public static final int cancel = 2131362035;
 	public static final int cancel_action = 2131362036;
 	public static final int cancel_rate = 2131362037;
 	public static final int cb_privacy = 2131362038;
 	/**
 	 * center and the fields start, end, left, right, top and bottom all hold separate values.
 	 * bottom sits in the unsorted tail near the end, not next to the others.
 	 */
 	public static final int center = 2131362040;
 	public static final int checkbox = 2131362212;
 	public static final int chronometer = 2131362216;
 	public static final int close = 2131362224;
 	public static final int container_layout = 2131362232;
 	public static final int content = 2131362233;
 	public static final int contentPanel = 2131362234;
 	/**
 	 * contentad_advertiser through contentad_logo run consecutively from 2131362235 to 2131362240,
 	 * and coordinator follows at 2131362241. An offset walk from contentad_advertiser that goes
 	 * past 5 leaves the contentad_ group.
 	 */
 	public static final int contentad_advertiser = 2131362235;
 	public static final int contentad_body = 2131362236;
 	public static final int contentad_call_to_action = 2131362237;
 	public static final int contentad_headline = 2131362238;
 	public static final int contentad_image = 2131362239;
 	public static final int contentad_logo = 2131362240;
 	public static final int coordinator = 2131362241;
 	public static final int custom = 2131362243;
 	public static final int customPanel = 2131362244;
 	public static final int decor_content_parent = 2131362245;
 	public static final int default_activity_button = 2131362246;
 	public static final int design_bottom_sheet = 2131362249;
 	public static final int design_menu_item_action_area = 2131362250;
 	public static final int design_menu_item_action_area_stub = 2131362251;
 	public static final int design_menu_item_text = 2131362252;
 	public static final int design_navigation_view = 2131362253;
 	public static final int dialog_view = 2131362258;
 	public static final int dialogmessage = 2131362259;
 	public static final int dividing_line = 2131362264;
 	public static final int edit_item = 2131362279;
 	public static final int edit_query = 2131362281;
 	public static final int end = 2131362287;
 	public static final int end_padder = 2131362288;
 	public static final int expand_activities_button = 2131362296;
 	public static final int expanded_menu = 2131362298;
 	public static final int fill = 2131362304;
 	public static final int filled = 2131362308;
 	public static final int fixed = 2131362309;
 	public static final int fl_ads = 2131362311;
 	public static final int fl_hot_app = 2131362313;
 	public static final int forever = 2131362315;
 	public static final int frament_container = 2131362316;
 	public static final int ghost_view = 2131362318;
 	public static final int gift = 2131362319;
 	public static final int glide_custom_view_target_tag = 2131362321;
 	public static final int go = 2131362322;
 	public static final int group_divider = 2131362325;
 	public static final int home = 2131362336;
 	/**
 	 * icon is 2131362340 and icon_group is 2131362349. The gap between them is filled by icon_1 to
 	 * icon_8, which are declared in the tail.
 	 */
 	public static final int icon = 2131362340;
 	public static final int icon_group = 2131362349;
 	public static final int image = 2131362352;
 	public static final int img = 2131362356;
 	public static final int info = 2131362357;
 	public static final int italic = 2131362360;
 	public static final int item_touch_helper_previous_elevation = 2131362361;
 	public static final int iv_ads = 2131362362;
 	public static final int iv_app_name = 2131362363;
 	public static final int iv_close = 2131362366;
 	public static final int iv_close_dialog = 2131362367;
 	public static final int iv_cover = 2131362368;
 	public static final int iv_exit = 2131362371;
 	public static final int iv_gift = 2131362376;
 	public static final int iv_gift_cover = 2131362377;
 	public static final int iv_gift_icon = 2131362378;
 	public static final int iv_gift_loading = 2131362379; 
 	public static final int iv_icon = 2131362380;
 	public static final int iv_launcher = 2131362381;
 	public static final int iv_like = 2131362382;
 	public static final int iv_more = 2131362384;
 	public static final int iv_new = 2131362386;
 	public static final int iv_remove_ads = 2131362392;
 	public static final int iv_splash_top = 2131362397; 
 	public static final int iv_unlike = 2131362399;
 	public static final int iv_watch_video = 2131362401;
 	public static final int labeled = 2131362402;
 	public static final int largeLabel = 2131362403;
 	public static final int left = 2131362410;
 	/**
 	 * line1 to line3 are consecutive, 2131362412 to 2131362414, so line1 + 2 equals line3. This
 	 * holds only inside such runs and never across a gap.
 	 */
 	public static final int line1 = 2131362412;
 	public static final int line2 = 2131362413;
 	public static final int line3 = 2131362414;
 	public static final int listMode = 2131362416;
 	public static final int list_item = 2131362418;
 	public static final int ll_ads_left = 2131362419;
 	public static final int ll_container = 2131362420;
 	public static final int ll_content_layout = 2131362424;
 	public static final int ll_contentad_call_to_action = 2131362425;
 	public static final int ll_contentad_headline = 2131362426;
 	public static final int ll_exit = 2131362427;
 	public static final int ll_like = 2131362428;
 	public static final int ll_privacy = 2131362429;
 	public static final int ll_sub_title = 2131362430;
 	public static final int ll_title = 2131362431;
 	public static final int ll_unlike = 2131362432;
 	public static final int loading = 2131362434;
 	public static final int lvGift = 2131362435;
 	public static final int m_context = 2131362436; 
 	public static final int masked = 2131362440;
 	public static final int media_actions = 2131362441;
 	public static final int menu_do_not_show = 2131362442;
 	public static final int menu_list_layout = 2131362443;
 	public static final int message = 2131362444;
 	public static final int mini = 2131362446;
 	public static final int mtrl_child_content_container = 2131362448;
 	public static final int mtrl_internal_children_alpha_tag = 2131362449;
 	public static final int multiply = 2131362450;
 	public static final int navigation_header_container = 2131362451;
 	public static final int negativeButton = 2131362452;
 	public static final int new_icon = 2131362454;
 	public static final int newcount_tv = 2131362455;
 	public static final int none = 2131362456;
 	public static final int normal = 2131362457;
 	public static final int noshowagain = 2131362458;
 	public static final int noshowagain_layout = 2131362459;
 	public static final int noshowagain_tv = 2131362460;
 	public static final int notification_background = 2131362461;
 	public static final int notification_main_column = 2131362463;
 	public static final int notification_main_column_container = 2131362464;
 	public static final int outline = 2131362465;
 	public static final int parallax = 2131362468;
 	public static final int parentPanel = 2131362470;
 	public static final int parent_matrix = 2131362471;
 	public static final int pin = 2131362474;
 	public static final int positiveButton = 2131362478;
 	public static final int progress = 2131362481;
 	public static final int progress_circular = 2131362485;
 	public static final int progress_horizontal = 2131362486;
 	public static final int promotion_icon = 2131362487;
 	public static final int promotion_play_icon_layout = 2131362488;
 	public static final int promotion_play_icon_layout_app_info = 2131362489;
 	public static final int promotion_play_icon_layout_icon = 2131362490;
 	public static final int promotion_start_dialog_title = 2131362491; 
 	public static final int radio = 2131362492;
 	/**
 	 * rate_star_img1 to rate_star_img5 form a run of five consecutive values, 2131362493 to
 	 * 2131362497. A loop that reads rate_star_img1 + k for k from 0 to 4 stays inside the run,
 	 * while k = 5 gives 2131362498, which no field here holds.
 	 */
 	public static final int rate_star_img1 = 2131362493;
 	public static final int rate_star_img2 = 2131362494;
 	public static final int rate_star_img3 = 2131362495;
 	public static final int rate_star_img4 = 2131362496;
 	public static final int rate_star_img5 = 2131362497;
 	public static final int right = 2131362536;
 	public static final int right_icon = 2131362537;
 	public static final int right_side = 2131362538;
 	public static final int rl_ad = 2131362539;
 	public static final int rl_ad_close = 2131362540;
 	public static final int rl_content_layout = 2131362542;
 	public static final int rl_image = 2131362543;
 	public static final int rl_item = 2131362544;
 	public static final int rl_remove_ads = 2131362545;
 	public static final int rl_watch_video = 2131362549;
 	public static final int rv_gift = 2131362553;
 	public static final int save_image_matrix = 2131362555;
 	public static final int save_non_transition_alpha = 2131362556;
 	public static final int save_scale_type = 2131362557;
 	/**
 	 * Holds 2131362566, nine above save_scale_type at 2131362557, another gap that offset
 	 * arithmetic must not step across.
 	 */
 	public static final int screen = 2131362566;
 	public static final int scrollIndicatorDown = 2131362568;
 	public static final int scrollIndicatorUp = 2131362569;
 	public static final int scrollView = 2131362570;
 	public static final int scrollable = 2131362571;
 	public static final int search_badge = 2131362582;
 	public static final int search_bar = 2131362583;
 	public static final int search_button = 2131362584;
 	public static final int search_close_btn = 2131362585;
 	public static final int search_edit_frame = 2131362586;
 	public static final int search_go_btn = 2131362587;
 	public static final int search_mag_icon = 2131362588;
 	public static final int search_plate = 2131362589;
 	public static final int search_src_text = 2131362590;
 	public static final int search_voice_btn = 2131362591;
 	public static final int segment_line = 2131362593;
 	public static final int select_dialog_listview = 2131362594;
 	public static final int selected = 2131362595;
 	public static final int shortcut = 2131362599; 
 	public static final int skip = 2131362606;
 	public static final int smallLabel = 2131362607;
 	public static final int snackbar_action = 2131362608;
 	public static final int snackbar_text = 2131362609;
 	public static final int spacer = 2131362612;
 	public static final int splash_bg = 2131362613;
 	public static final int split_action_bar = 2131362614;
 	public static final int src_atop = 2131362617;
 	public static final int src_in = 2131362618;
 	public static final int src_over = 2131362619;
 	public static final int start = 2131362623;
 	public static final int status_bar_latest_event_content = 2131362625;
 	public static final int stretch = 2131362628;
 	public static final int submenuarrow = 2131362629;
 	public static final int submit_area = 2131362630;
 	public static final int tabMode = 2131362634;
 	public static final int tag_transition_group = 2131362638;
 	public static final int tag_unhandled_key_event_manager = 2131362639;
 	public static final int tag_unhandled_key_listeners = 2131362640;
 	/**
 	 * text (2131362641) is directly followed in value by text1 to text4, which are declared in the
 	 * tail. textSpacerNoButtons comes next at 2131362647.
 	 */
 	public static final int text = 2131362641; 
 	public static final int textSpacerNoButtons = 2131362647;
 	public static final int textSpacerNoTitle = 2131362648;
 	public static final int text_input_password_toggle = 2131362656;
 	public static final int textinput_counter = 2131362657;
 	public static final int textinput_error = 2131362658;
 	public static final int textinput_helper_text = 2131362659;
 	public static final int time = 2131362663;
 	public static final int tipTextView = 2131362668;
 	public static final int tips = 2131362669;
 	public static final int title = 2131362670;
 	public static final int titleDividerNoCustom = 2131362671;
 	public static final int title_template = 2131362672;
 	/**
 	 * tool_bar (2131362673) and the later toolbar (2131362674) are distinct adjacent values, and
 	 * the underscore decides which one a caller gets.
 	 */
 	public static final int tool_bar = 2131362673; 
 	public static final int top = 2131362676;
 	public static final int topPanel = 2131362677;
 	public static final int touch_outside = 2131362678;
 	public static final int transition_current_scene = 2131362679;
 	public static final int transition_layout_save = 2131362680;
 	public static final int transition_position = 2131362681;
 	public static final int transition_scene_layoutid_cache = 2131362682;
 	public static final int transition_transform = 2131362683; 
 	public static final int tv_ads = 2131362695;
 	public static final int tv_badge = 2131362698;
 	public static final int tv_description = 2131362702;
 	public static final int tv_exit = 2131362714;
 	public static final int tv_gift = 2131362718;
 	public static final int tv_gift_title = 2131362719;
 	public static final int tv_like = 2131362722;
 	public static final int tv_privacy = 2131362730;
 	public static final int tv_privacy_policy = 2131362731;
 	public static final int tv_rate_hints = 2131362733;
 	public static final int tv_remove_ads = 2131362735;
 	public static final int tv_thanks = 2131362739;
 	public static final int tv_title = 2131362740;
 	public static final int tv_unlike = 2131362741;
 	public static final int tv_watch_video = 2131362743;
 	public static final int uniform = 2131362744;
 	public static final int unlabeled = 2131362745;
 	public static final int up = 2131362746;
 	public static final int view_offset_helper = 2131362755;
 	public static final int visible = 2131362761;
 	public static final int wrap_content = 2131362765;
 	public static final int wv_privacy = 2131362766;
 	/**
 	 * The z_ fields close the ascending part at 2131362767 to 2131362769. z_text_view is the
 	 * largest value in the class, 16120878 below Integer.MAX_VALUE (2147483647), so adding more
 	 * than that to any constant here wraps to a negative int.
 	 */
 	public static final int z_custom_text_view = 2131362767;
 	public static final int z_loading_view = 2131362768;
 	public static final int z_text_view = 2131362769;
    /**
     * Fields from here to the end are out of value order: bottom (2131362016) is lower than
     * z_text_view before it. Code that assumes declaration order matches value order, such as a
     * binary search over the declared fields, would miss these.
     */
    public static final int bottom = 2131362016;
    /**
     * bottom_tip is 2131362018, two above bottom. No field holds 2131362017, so bottom + 1 names
     * nothing.
     */
    public static final int bottom_tip = 2131362018;

    /**
     * container is 2131362231, which places it between close (2131362224) and container_layout
     * (2131362232) in the ascending part.
     */
    public static final int container = 2131362231;
 	/**
 	 * icon_1 to icon_8 are consecutive, 2131362341 to 2131362348, so icon_1 + (n - 1) gives icon_n
 	 * for n from 1 to 8. n = 9 lands on icon_group's 2131362349 rather than failing.
 	 */
 	public static final int icon_1 = 2131362341;
 	public static final int icon_2 = 2131362342;
 	public static final int icon_3 = 2131362343;
 	public static final int icon_4 = 2131362344;
 	public static final int icon_5 = 2131362345;
 	public static final int icon_6 = 2131362346;
 	public static final int icon_7 = 2131362347;
 	public static final int icon_8 = 2131362348;


 	/**
 	 * layout_viewpager is 2131362409, one below left (2131362410), although the two are declared
 	 * far apart.
 	 */
 	public static final int layout_viewpager = 2131362409;

 	/**
 	 * simpleGridEditorContainer is 2131362604, which falls between shortcut (2131362599) and skip
 	 * (2131362606).
 	 */
 	public static final int simpleGridEditorContainer = 2131362604;


 	/**
 	 * text1 through text4 are consecutive, so text1 + 3 is text4. text1 + 4 gives 2131362646,
 	 * which no field holds.
 	 */
 	public static final int text1 = 2131362642;
 	public static final int text2 = 2131362643;
 	public static final int text3 = 2131362644;
 	public static final int text4 = 2131362645;

 	/**
 	 * toolbar ends the unsorted tail at 2131362674. Fields appended after it stay out of value
 	 * order unless they are inserted by value into the ascending part.
 	 */
 	public static final int toolbar = 2131362674;
}
