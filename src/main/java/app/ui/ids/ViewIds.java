/*
 * Holds a flat table of named int constants that other code reads by name; nothing here computes,
 * keeps changing state or calls anything. Each value is a compile-time constant, so code that uses
 * one gets the number itself when it is compiled and does not read this class while running.
 * Across all 878 fields the values are distinct and fill every integer from 2131427328 to
 * 2131428205 with no gap. They rise in the same order as the ASCII order of the field names, and
 * fullscreen_button, though written first, takes its sorted slot.
 */
package app.ui.ids;

/**
 * Declared final with only static fields, so it can't be extended and holds no per-object data.
 * Callers name a member as ViewIds.title or through a static import. With a static import, any
 * local variable, parameter or field of the same name hides the constant inside its scope, and the
 * code quietly reads that variable instead. This matters here because plain words such as title,
 * text, position, duration, progress and time are all members.
 */
public final class ViewIds {

    /**
     * Private and empty, so no code outside the class can create an instance with new, and with
     * every member static an instance would have nothing to hold. Without this line the language
     * would add a public no-argument constructor, and new ViewIds() would then compile anywhere.
     */
    private ViewIds() {
    }

    /**
     * Listed first but numbered into the sorted run: 2131427554 lies between frame at 2131427553
     * and gCheckBoxBottom at 2131427555, which is exactly where "fullscreen_button" falls among
     * the other names by ASCII order. Where a field sits in the text has no effect on its value,
     * so moving this line changes nothing for callers. Changing the number would leave a one-wide
     * hole between frame and gCheckBoxBottom, and could also collide with a value already taken.
     */
    public static final int fullscreen_button = 2131427554;
    /**
     * The lowest value in the class. Each field is a constant variable (static, final, primitive,
     * with a constant initializer), so Java copies the number into every class that names it when
     * that class is compiled, and reading ViewIds.ALT does not even load this class. If a value
     * here changes, classes compiled earlier keep the old number until they are compiled again, so
     * every user has to be rebuilt together with this file.
     */
    public static final int ALT = 2131427328;
    /**
     * The all-capital names run from ALT to TOP_START, fourteen fields at 2131427328 through
     * 2131427341. They come before every lower-case name because capitals A to Z (0x41 to 0x5A)
     * sort below a to z (0x61 to 0x7A) in ASCII, and the numbering follows that order.
     */
    public static final int BOTTOM_END = 2131427329;
    public static final int BOTTOM_START = 2131427330;
    public static final int CTRL = 2131427331;
    public static final int FUNCTION = 2131427332;
    public static final int META = 2131427333;
    public static final int NO_DEBUG = 2131427334;
    public static final int SHIFT = 2131427335;
    /**
     * These are separate ints, not bit flags, so combining them with | gives another member's
     * number rather than both. SHOW_ALL is 2131427336, which is divisible by 4, so SHOW_ALL |
     * SHOW_PATH (2131427337) is 2131427337, which is SHOW_PATH itself. SHOW_PATH | SHOW_PROGRESS
     * (2131427338) sets both low bits and gives 2131427339, which is SYM. Each member can only be
     * tested for equality, one value at a time.
     */
    public static final int SHOW_ALL = 2131427336;
    public static final int SHOW_PATH = 2131427337;
    public static final int SHOW_PROGRESS = 2131427338;
    public static final int SYM = 2131427339;
    public static final int TOP_END = 2131427340;
    /**
     * TOP_START at 2131427341 closes the capital-letter run. The next number, 2131427342, goes to
     * accelerate, the first lower-case name in ASCII order.
     */
    public static final int TOP_START = 2131427341;
    public static final int accelerate = 2131427342;
    public static final int accessibility_action_clickable_span = 2131427343;
    /**
     * The numeric suffixes sort as text, not as numbers. _0 is 2131427344 and _1 is 2131427345,
     * but _10 follows at 2131427346 because the string "10" sorts before "2". Computing one of
     * these by adding the suffix to accessibility_custom_action_0 gives the wrong field for every
     * suffix except 0 and 1.
     */
    public static final int accessibility_custom_action_0 = 2131427344;
    public static final int accessibility_custom_action_1 = 2131427345;
    public static final int accessibility_custom_action_10 = 2131427346;
    public static final int accessibility_custom_action_11 = 2131427347;
    public static final int accessibility_custom_action_12 = 2131427348;
    public static final int accessibility_custom_action_13 = 2131427349;
    public static final int accessibility_custom_action_14 = 2131427350;
    public static final int accessibility_custom_action_15 = 2131427351;
    public static final int accessibility_custom_action_16 = 2131427352;
    public static final int accessibility_custom_action_17 = 2131427353;
    public static final int accessibility_custom_action_18 = 2131427354;
    public static final int accessibility_custom_action_19 = 2131427355;
    /**
     * _2 is 2131427356, twelve above _0, because the ten names _10 through _19 sort between _1 and
     * _2. The same happens at _3 (2131427367, offset 23), which sits after _20 through _29.
     */
    public static final int accessibility_custom_action_2 = 2131427356;
    public static final int accessibility_custom_action_20 = 2131427357;
    public static final int accessibility_custom_action_21 = 2131427358;
    public static final int accessibility_custom_action_22 = 2131427359;
    public static final int accessibility_custom_action_23 = 2131427360;
    public static final int accessibility_custom_action_24 = 2131427361;
    public static final int accessibility_custom_action_25 = 2131427362;
    public static final int accessibility_custom_action_26 = 2131427363;
    public static final int accessibility_custom_action_27 = 2131427364;
    public static final int accessibility_custom_action_28 = 2131427365;
    public static final int accessibility_custom_action_29 = 2131427366;
    public static final int accessibility_custom_action_3 = 2131427367;
    public static final int accessibility_custom_action_30 = 2131427368;
    public static final int accessibility_custom_action_31 = 2131427369;
    public static final int accessibility_custom_action_4 = 2131427370;
    public static final int accessibility_custom_action_5 = 2131427371;
    public static final int accessibility_custom_action_6 = 2131427372;
    public static final int accessibility_custom_action_7 = 2131427373;
    public static final int accessibility_custom_action_8 = 2131427374;
    /**
     * The last of the thirty-two custom action names. Suffixes 0 through 31 fill 2131427344 to
     * 2131427375 with no gap, so the smallest value belongs to _0 and the largest to _9, not to
     * _31. A range check from _0 to _9 therefore covers all thirty-two.
     */
    public static final int accessibility_custom_action_9 = 2131427375;
    /**
     * action0 at 2131427376 comes before action_bar at 2131427377 because the digit '0' (0x30)
     * sorts below the underscore (0x5F).
     */
    public static final int action0 = 2131427376;
    public static final int action_bar = 2131427377;
    public static final int action_bar_activity_content = 2131427378;
    public static final int action_bar_container = 2131427379;
    public static final int action_bar_root = 2131427380;
    public static final int action_bar_spinner = 2131427381;
    public static final int action_bar_subtitle = 2131427382;
    public static final int action_bar_title = 2131427383;
    public static final int action_btn = 2131427384;
    public static final int action_container = 2131427385;
    public static final int action_context_bar = 2131427386;
    public static final int action_divider = 2131427387;
    public static final int action_image = 2131427388;
    public static final int action_menu_divider = 2131427389;
    public static final int action_menu_presenter = 2131427390;
    public static final int action_mode_bar = 2131427391;
    public static final int action_mode_bar_stub = 2131427392;
    public static final int action_mode_close_button = 2131427393;
    public static final int action_text = 2131427394;
    /**
     * actions at 2131427395 follows every action_ name, ending with action_text at 2131427394,
     * because '_' (0x5F) sorts below 's' (0x73). A name that extends another with '_' comes before
     * one that extends it with a lower-case letter.
     */
    public static final int actions = 2131427395;
    public static final int activity_chooser_view_content = 2131427396;
    public static final int add = 2131427397;
    public static final int album_image_view = 2131427398;
    public static final int album_songs_count = 2131427399;
    public static final int album_title = 2131427400;
    public static final int albums = 2131427401;
    public static final int alertTitle = 2131427402;
    public static final int aligned = 2131427403;
    public static final int all = 2131427404;
    public static final int always = 2131427405;
    public static final int animateToEnd = 2131427406;
    public static final int animateToStart = 2131427407;
    public static final int asConfigured = 2131427408;
    public static final int async = 2131427409;
    public static final int auto = 2131427410;
    public static final int autoComplete = 2131427411;
    public static final int autoCompleteToEnd = 2131427412;
    public static final int autoCompleteToStart = 2131427413;
    public static final int background_hook = 2131427414;
    public static final int barrier = 2131427415;
    public static final int baseline = 2131427416;
    public static final int beginOnFirstDraw = 2131427417;
    public static final int beginning = 2131427418;
    public static final int blocking = 2131427419;
    public static final int bottom = 2131427420;
    public static final int bounce = 2131427421;
    public static final int btn_follow = 2131427422;
    public static final int buttonPanel = 2131427423;
    public static final int cache_measures = 2131427424;
    public static final int cancel_action = 2131427425;
    public static final int cancel_button = 2131427426;
    public static final int cat_root = 2131427427;
    public static final int center = 2131427428;
    public static final int center_horizontal = 2131427429;
    public static final int center_vertical = 2131427430;
    public static final int chain = 2131427431;
    public static final int chains = 2131427432;
    public static final int checkBoxLabel = 2131427433;
    public static final int checkMoreApps = 2131427434;
    public static final int checkbox = 2131427435;
    public static final int checkboxLyt = 2131427436;
    public static final int checked = 2131427437;
    public static final int chip = 2131427438;
    /**
     * chip is 2131427438 and chip1, chip2 and chip3 follow at 2131427439 to 2131427441, with
     * chip_group at 2131427442. Here the digit suffix happens to match the offset from chip (chip2
     * = chip + 2), but only because no other chip name sorts between them. The
     * accessibility_custom_action fields above show that this doesn't hold in general.
     */
    public static final int chip1 = 2131427439;
    public static final int chip2 = 2131427440;
    public static final int chip3 = 2131427441;
    public static final int chip_group = 2131427442;
    public static final int chronometer = 2131427443;
    public static final int clear_text = 2131427444;
    public static final int clip_horizontal = 2131427445;
    public static final int clip_vertical = 2131427446;
    public static final int collapseActionView = 2131427447;
    /**
     * A name is always one below any name it is a prefix of, when nothing sorts between them.
     * com_spotify_sdk_login_webview is 2131427448 and com_spotify_sdk_login_webview_container is
     * 2131427449. The same holds for header and headerLyt (2131427584, 2131427585) and for
     * ghost_view and ghost_view_holder (2131427574, 2131427575).
     */
    public static final int com_spotify_sdk_login_webview = 2131427448;
    public static final int com_spotify_sdk_login_webview_container = 2131427449;
    public static final int confirm_button = 2131427450;
    public static final int container = 2131427451;
    public static final int content = 2131427452;
    public static final int contentPanel = 2131427453;
    public static final int content_area = 2131427454;
    public static final int controls_container = 2131427455;
    public static final int coordinator = 2131427456;
    public static final int cos = 2131427457;
    /**
     * current_context_label (2131427458) and current_context_label_temp (2131427459) are separate,
     * distinct ids. So are play_pause_button and play_pause_button_tmp (2131428021, 2131428022),
     * seek_to and seek_to_temp (2131428071, 2131428072), and spotify_player_cont_lyt and
     * spotify_player_cont_lyt_temp (2131428096, 2131428097). Code that passes one of a pair where
     * the other is expected matches nothing that uses the other number.
     */
    public static final int current_context_label = 2131427458;
    public static final int current_context_label_temp = 2131427459;
    public static final int custom = 2131427460;
    public static final int customPanel = 2131427461;
    public static final int custom_action_left_button = 2131427462;
    public static final int custom_action_right_button = 2131427463;
    public static final int cut = 2131427464;
    public static final int date_picker_actions = 2131427465;
    public static final int decelerate = 2131427466;
    public static final int decelerateAndComplete = 2131427467;
    public static final int decor_content_parent = 2131427468;
    public static final int default_activity_button = 2131427469;
    public static final int deltaRelative = 2131427470;
    public static final int dependency_ordering = 2131427471;
    public static final int design_bottom_sheet = 2131427472;
    public static final int design_menu_item_action_area = 2131427473;
    public static final int design_menu_item_action_area_stub = 2131427474;
    public static final int design_menu_item_text = 2131427475;
    public static final int design_navigation_view = 2131427476;
    public static final int dialog_button = 2131427477;
    public static final int dimensions = 2131427478;
    public static final int direct = 2131427479;
    public static final int disableHome = 2131427480;
    public static final int disablePostScroll = 2131427481;
    public static final int disableScroll = 2131427482;
    public static final int divider = 2131427483;
    public static final int done_btn = 2131427484;
    public static final int download_progress = 2131427485;
    /**
     * The six drag names take 2131427486 to 2131427491 in letter order: Down, End, Left, Right,
     * Start, Up. Opposite directions are not paired by value; dragLeft is 2131427488 and dragRight
     * is 2131427489, but dragUp (2131427491) is five above dragDown.
     */
    public static final int dragDown = 2131427486;
    public static final int dragEnd = 2131427487;
    public static final int dragLeft = 2131427488;
    public static final int dragRight = 2131427489;
    public static final int dragStart = 2131427490;
    public static final int dragUp = 2131427491;
    public static final int drop_shadow_bottom = 2131427492;
    public static final int drop_shadow_top = 2131427493;
    public static final int dropdown_menu = 2131427494;
    public static final int dummy_manage_txt = 2131427495;
    public static final int dummy_total_lyt = 2131427496;
    public static final int duration = 2131427497;
    /**
     * easeIn (2131427498) is a prefix of easeInOut (2131427499), so it sorts first. easeOut
     * (2131427500) comes last because 'I' (0x49) is below 'O' (0x4F).
     */
    public static final int easeIn = 2131427498;
    public static final int easeInOut = 2131427499;
    public static final int easeOut = 2131427500;
    public static final int edit_query = 2131427501;
    public static final int end = 2131427502;
    public static final int end_padder = 2131427503;
    public static final int enterAlways = 2131427504;
    public static final int enterAlwaysCollapsed = 2131427505;
    public static final int equalizer_view = 2131427506;
    public static final int equalizer_view_player = 2131427507;
    public static final int exitUntilCollapsed = 2131427508;
    /**
     * The exo_ names fill 2131427509 (exo_ad_overlay) to 2131427532 (exo_vr), twenty-four values
     * in a row. A check of the form exo_ad_overlay <= id <= exo_vr matches exactly these
     * twenty-four today. Any later name that sorts between them and shifts the numbering would
     * change what that range contains.
     */
    public static final int exo_ad_overlay = 2131427509;
    public static final int exo_artwork = 2131427510;
    public static final int exo_buffering = 2131427511;
    public static final int exo_content_frame = 2131427512;
    public static final int exo_controller = 2131427513;
    public static final int exo_controller_placeholder = 2131427514;
    public static final int exo_duration = 2131427515;
    public static final int exo_error_message = 2131427516;
    public static final int exo_ffwd = 2131427517;
    public static final int exo_next = 2131427518;
    public static final int exo_overlay = 2131427519;
    public static final int exo_pause = 2131427520;
    public static final int exo_play = 2131427521;
    public static final int exo_position = 2131427522;
    public static final int exo_prev = 2131427523;
    public static final int exo_progress = 2131427524;
    public static final int exo_progress_placeholder = 2131427525;
    public static final int exo_repeat_toggle = 2131427526;
    public static final int exo_rew = 2131427527;
    public static final int exo_shuffle = 2131427528;
    public static final int exo_shutter = 2131427529;
    public static final int exo_subtitles = 2131427530;
    public static final int exo_track_selection_view = 2131427531;
    public static final int exo_vr = 2131427532;
    public static final int expand_activities_button = 2131427533;
    public static final int expandedListItem = 2131427534;
    public static final int expanded_menu = 2131427535;
    public static final int extra_views_container = 2131427536;
    public static final int fade = 2131427537;
    public static final int fgelv_tag_changed_visibility = 2131427538;
    public static final int fill = 2131427539;
    public static final int fill_horizontal = 2131427540;
    public static final int fill_vertical = 2131427541;
    public static final int filled = 2131427542;
    public static final int fit = 2131427543;
    public static final int fitToContents = 2131427544;
    public static final int fixed = 2131427545;
    public static final int fixed_height = 2131427546;
    public static final int fixed_width = 2131427547;
    public static final int flip = 2131427548;
    public static final int floating = 2131427549;
    public static final int force_update_title = 2131427550;
    public static final int forever = 2131427551;
    public static final int fragment_container_view_tag = 2131427552;
    /**
     * frame at 2131427553 is followed in the text by gCheckBoxBottom at 2131427555. The skipped
     * number 2131427554 belongs to fullscreen_button at the top of the class.
     */
    public static final int frame = 2131427553;
    /**
     * The nineteen camelCase g names, gCheckBoxBottom to gThumbTop, hold 2131427555 to 2131427573.
     * They come before ghost_view at 2131427574 because their second letters are capitals, and
     * capitals sort below 'h'.
     */
    public static final int gCheckBoxBottom = 2131427555;
    public static final int gCheckBoxTop = 2131427556;
    public static final int gCloseEnd = 2131427557;
    public static final int gCloseStart = 2131427558;
    public static final int gContentBottom = 2131427559;
    public static final int gContentTop = 2131427560;
    public static final int gHeaderBottom = 2131427561;
    public static final int gHeaderEnd = 2131427562;
    public static final int gHeaderStart = 2131427563;
    public static final int gHeaderTop = 2131427564;
    public static final int gImageBottom = 2131427565;
    public static final int gImageTop = 2131427566;
    public static final int gMiddleEnd = 2131427567;
    public static final int gMiddleStart = 2131427568;
    public static final int gPanelEnd = 2131427569;
    public static final int gPanelMid = 2131427570;
    public static final int gPanelStart = 2131427571;
    public static final int gPanelTop = 2131427572;
    public static final int gThumbTop = 2131427573;
    public static final int ghost_view = 2131427574;
    public static final int ghost_view_holder = 2131427575;
    public static final int glide_custom_view_target_tag = 2131427576;
    public static final int gone = 2131427577;
    public static final int graph = 2131427578;
    public static final int graph_wrap = 2131427579;
    public static final int group_divider = 2131427580;
    public static final int grouping = 2131427581;
    public static final int groups = 2131427582;
    /**
     * hand_anim (2131427583) and id_hand_anim (2131427676) are unrelated numbers 93 apart. The id_
     * prefix is part of the name and does not mark a variant of the same id, and the same holds
     * for id_progress_wheel and the other id_-prefixed look-alikes.
     */
    public static final int hand_anim = 2131427583;
    public static final int header = 2131427584;
    public static final int headerLyt = 2131427585;
    public static final int hideable = 2131427586;
    public static final int home = 2131427587;
    public static final int homeAsUp = 2131427588;
    public static final int home_btn = 2131427589;
    public static final int home_cat_header = 2131427590;
    public static final int home_logo = 2131427591;
    public static final int honorRequest = 2131427592;
    public static final int horizontalScroll = 2131427593;
    public static final int icon = 2131427594;
    public static final int iconImg = 2131427595;
    public static final int icon_group = 2131427596;
    public static final int icon_layout = 2131427597;
    /**
     * idSettingsViewContainer (2131427598) comes before the whole id_ block because 'S' (0x53)
     * sorts below '_' (0x5F). It follows icon_layout (2131427597) because 'c' is below 'd'.
     */
    public static final int idSettingsViewContainer = 2131427598;
    /**
     * id_Whats_new_Text (2131427599) leads the id_ block because the capital 'W' (0x57) sorts
     * below every lower-case letter, so it comes before id_access_txt_rlyt at 2131427603. Within
     * its group, id_Whats_new_Text sorts before id_Whats_new_bg_lyt (2131427600) because 'T' is
     * below 'b'.
     */
    public static final int id_Whats_new_Text = 2131427599;
    public static final int id_Whats_new_bg_lyt = 2131427600;
    public static final int id_Whats_new_common_img = 2131427601;
    public static final int id_Whats_new_text_lyt = 2131427602;
    public static final int id_access_txt_rlyt = 2131427603;
    public static final int id_active_internet_connect_btn1 = 2131427604;
    public static final int id_active_internet_connect_btn1_txt = 2131427605;
    public static final int id_active_internet_connect_btn2 = 2131427606;
    public static final int id_active_internet_connect_btn_txt2 = 2131427607;
    public static final int id_active_internet_connect_lyt = 2131427608;
    public static final int id_active_internet_frame_lyt = 2131427609;
    public static final int id_active_internet_full_lyt = 2131427610;
    public static final int id_active_internet_inner_content_txt = 2131427611;
    public static final int id_active_internet_inner_lyt = 2131427612;
    public static final int id_active_internet_inner_tittle_txt = 2131427613;
    public static final int id_active_internet_lyt = 2131427614;
    public static final int id_active_internet_tittle_txt = 2131427615;
    public static final int id_animated_indicator = 2131427616;
    public static final int id_app_btn = 2131427617;
    public static final int id_apps_brand_name = 2131427618;
    public static final int id_apps_desc = 2131427619;
    public static final int id_apps_title = 2131427620;
    public static final int id_background = 2131427621;
    public static final int id_bg = 2131427622;
    public static final int id_btn_bg_lyt = 2131427623;
    public static final int id_btn_view_lyt = 2131427624;
    public static final int id_button_parent = 2131427625;
    public static final int id_cancel_start_timer_llyt = 2131427626;
    public static final int id_cat_lang_drop_down_bg_lyt = 2131427627;
    public static final int id_category_recycler_view_lyt = 2131427628;
    public static final int id_center_logo = 2131427629;
    public static final int id_ch_back = 2131427630;
    public static final int id_ch_logo = 2131427631;
    public static final int id_ch_right = 2131427632;
    public static final int id_ch_right_end = 2131427633;
    public static final int id_ch_right_end_txt = 2131427634;
    public static final int id_ch_right_start = 2131427635;
    public static final int id_ch_right_start_img = 2131427636;
    public static final int id_ch_right_start_txt = 2131427637;
    public static final int id_ch_tittle_txt = 2131427638;
    public static final int id_check_box_img = 2131427639;
    public static final int id_child_layout = 2131427640;
    public static final int id_child_plus_minus_img = 2131427641;
    public static final int id_close_btn = 2131427642;
    public static final int id_close_lyt = 2131427643;
    public static final int id_connect_btn_bottom = 2131427644;
    public static final int id_connect_btn_top = 2131427645;
    public static final int id_controller_parent = 2131427646;
    public static final int id_custom_ads_lyt = 2131427647;
    public static final int id_delete_digits_img_btn = 2131427648;
    public static final int id_download_app = 2131427649;
    public static final int id_download_btn_guide_line = 2131427650;
    public static final int id_download_button_lyt = 2131427651;
    public static final int id_download_icon = 2131427652;
    public static final int id_download_quality = 2131427653;
    /**
     * The four edit-text fields are numbered by spelling, not by the number words in them. four is
     * 2131427654, one 2131427655, three 2131427656 and two 2131427657. Code that walks these in
     * input order has to list them by name; stepping up from id_edit_txt_one would reach three
     * before two.
     */
    public static final int id_edit_txt_four = 2131427654;
    public static final int id_edit_txt_one = 2131427655;
    public static final int id_edit_txt_three = 2131427656;
    public static final int id_edit_txt_two = 2131427657;
    public static final int id_enter_txt__rlyt = 2131427658;
    public static final int id_enter_txt_inner_lyt = 2131427659;
    public static final int id_equalizer_play_lyt = 2131427660;
    public static final int id_facebook_img = 2131427661;
    public static final int id_facebook_img_flyt = 2131427662;
    public static final int id_facebook_img_txt = 2131427663;
    public static final int id_facebook_rlyt = 2131427664;
    public static final int id_first_txt_line = 2131427665;
    public static final int id_game_settings_panel_img = 2131427666;
    public static final int id_gmail_flyt = 2131427667;
    public static final int id_gmail_img = 2131427668;
    public static final int id_gmail_rlyt = 2131427669;
    public static final int id_got_id = 2131427670;
    public static final int id_group_layout = 2131427671;
    public static final int id_group_minus_plus = 2131427672;
    public static final int id_group_title = 2131427673;
    /**
     * id_growns_ups_rlyt (2131427674) comes before id_grownups_txt (2131427675) because, after the
     * shared "id_grown", 's' (0x73) sorts below 'u' (0x75). The two names differ in spelling, and
     * each has its own number.
     */
    public static final int id_growns_ups_rlyt = 2131427674;
    public static final int id_grownups_txt = 2131427675;
    public static final int id_hand_anim = 2131427676;
    public static final int id_hd_video_lyt = 2131427677;
    public static final int id_header_bottom_line = 2131427678;
    public static final int id_header_info_lyt = 2131427679;
    public static final int id_home_img_btn = 2131427680;
    public static final int id_home_parent_settings = 2131427681;
    public static final int id_id_settings_title_txt = 2131427682;
    public static final int id_img_panel = 2131427683;
    public static final int id_info_access_txt = 2131427684;
    public static final int id_kinder_app_panel = 2131427685;
    public static final int id_lang_content_area = 2131427686;
    public static final int id_lang_drop_down_txt = 2131427687;
    public static final int id_lang_text_adapter = 2131427688;
    public static final int id_language_pref_Whats_new_Text = 2131427689;
    public static final int id_language_pref_Whats_new_text_lyt = 2131427690;
    public static final int id_language_pref_bg = 2131427691;
    public static final int id_language_pref_header = 2131427692;
    public static final int id_learning_img = 2131427693;
    public static final int id_limit_txt = 2131427694;
    public static final int id_limts_dialog_close_btn = 2131427695;
    public static final int id_line_left = 2131427696;
    public static final int id_line_mid = 2131427697;
    /**
     * The four rlyt fields run F, Fo, S, T at 2131427698 to 2131427701. F comes before Fo because
     * a name sorts ahead of any longer name that starts with it.
     */
    public static final int id_line_with_txt_rlytF = 2131427698;
    public static final int id_line_with_txt_rlytFo = 2131427699;
    public static final int id_line_with_txt_rlytS = 2131427700;
    public static final int id_line_with_txt_rlytT = 2131427701;
    public static final int id_lite_button = 2131427702;
    public static final int id_message_key_text = 2131427703;
    public static final int id_minimize_btn = 2131427704;
    public static final int id_more_apps_panel = 2131427705;
    public static final int id_music_layout = 2131427706;
    public static final int id_my_recycler_view_lyt = 2131427707;
    public static final int id_new_activities_txt = 2131427708;
    public static final int id_next_prev_parent = 2131427709;
    public static final int id_no_result_found = 2131427710;
    public static final int id_notify_dialog_bg = 2131427711;
    public static final int id_notify_gotoplaylist_btn = 2131427712;
    public static final int id_notify_video_name_txt = 2131427713;
    public static final int id_numbers_txt = 2131427714;
    public static final int id_pack_panel_bg = 2131427715;
    public static final int id_panel = 2131427716;
    public static final int id_panel_lyt = 2131427717;
    public static final int id_panelview = 2131427718;
    public static final int id_parent_dd_lyt = 2131427719;
    public static final int id_parent_layout = 2131427720;
    public static final int id_parent_lyt = 2131427721;
    public static final int id_parent_txt = 2131427722;
    public static final int id_parental_answer_txt = 2131427723;
    public static final int id_parental_bg_lyt = 2131427724;
    public static final int id_parental_btn_lyt = 2131427725;
    public static final int id_parental_close_btn = 2131427726;
    public static final int id_parental_control_dialog_bg = 2131427727;
    public static final int id_parental_error_txt = 2131427728;
    public static final int id_parental_full_bg_rlyt = 2131427729;
    /**
     * id_parental_option1 to id_parental_option3 are consecutive, 2131427730 to 2131427732.
     * Subtracting id_parental_option1 from one of them gives 0, 1 or 2, which works only because
     * nothing else sorts between them.
     */
    public static final int id_parental_option1 = 2131427730;
    public static final int id_parental_option2 = 2131427731;
    public static final int id_parental_option3 = 2131427732;
    public static final int id_parental_question_txt = 2131427733;
    public static final int id_parental_title_txt = 2131427734;
    public static final int id_parental_txt_lyt = 2131427735;
    public static final int id_parental_views_bg_img = 2131427736;
    public static final int id_parental_views_bg_lyt = 2131427737;
    public static final int id_parentview = 2131427738;
    public static final int id_play = 2131427739;
    public static final int id_playlist_lyt = 2131427740;
    public static final int id_preference_bg = 2131427741;
    public static final int id_preference_check_box_img_btn = 2131427742;
    public static final int id_prefs_check_box_txt_lyt = 2131427743;
    public static final int id_premium_button = 2131427744;
    public static final int id_privacy_fragment = 2131427745;
    public static final int id_progress_bar_llyt = 2131427746;
    public static final int id_progress_bar_rlyt = 2131427747;
    public static final int id_progress_max_img_btn = 2131427748;
    public static final int id_progress_min_img_btn = 2131427749;
    public static final int id_progress_wheel = 2131427750;
    /**
     * The four quality fields take 2131427751 to 2131427754 in letter order: auto, high, low,
     * medium. Comparing their numbers says nothing about the words in their names; high is below
     * low and medium is the largest.
     */
    public static final int id_quality_auto = 2131427751;
    public static final int id_quality_high = 2131427752;
    public static final int id_quality_low = 2131427753;
    public static final int id_quality_medium = 2131427754;
    /**
     * Several recycler names are distinct fields with different numbers: id_recycler_view
     * 2131427755, id_recyclerview 2131427756, my_recycler_view 2131427991, recycler 2131428038,
     * recyclerView 2131428039, recycler_view 2131428040 and thumb_recyclerview 2131428151. Java
     * names are case-sensitive and underscores count, so choosing the wrong one of these compiles
     * but yields a different int.
     */
    public static final int id_recycler_view = 2131427755;
    public static final int id_recyclerview = 2131427756;
    public static final int id_remember_my_prefs_txt = 2131427757;
    public static final int id_root = 2131427758;
    public static final int id_rootView = 2131427759;
    public static final int id_scrollview = 2131427760;
    public static final int id_search_icon = 2131427761;
    public static final int id_search_layout = 2131427762;
    public static final int id_search_txt = 2131427763;
    public static final int id_seek_bar_bg = 2131427764;
    public static final int id_set_limits_bg_dialog_img = 2131427765;
    public static final int id_set_time_limit_txt = 2131427766;
    public static final int id_settings_btn_panel = 2131427767;
    public static final int id_settings_game_music_txt = 2131427768;
    public static final int id_settings_game_sound_txt = 2131427769;
    public static final int id_settings_help_txt = 2131427770;
    public static final int id_settings_notify_txt = 2131427771;
    public static final int id_settings_text_img = 2131427772;
    public static final int id_settings_title_lyt = 2131427773;
    public static final int id_settings_vquality_txt = 2131427774;
    public static final int id_share_btn_lyt = 2131427775;
    public static final int id_share_full_lyt = 2131427776;
    public static final int id_share_tittle_txt = 2131427777;
    public static final int id_show_divider = 2131427778;
    public static final int id_show_download = 2131427779;
    public static final int id_show_list_parent_Lyt = 2131427780;
    public static final int id_show_list_progress_wheel = 2131427781;
    public static final int id_show_list_thumb_img = 2131427782;
    public static final int id_show_list_thumb_parent = 2131427783;
    public static final int id_show_list_toggle = 2131427784;
    public static final int id_show_list_video_title = 2131427785;
    public static final int id_show_toggle_text = 2131427786;
    public static final int id_show_total_parent = 2131427787;
    public static final int id_sound_layout = 2131427788;
    public static final int id_sound_music_layout = 2131427789;
    public static final int id_speakView = 2131427790;
    /**
     * The eleven id_spotify_ names, from id_spotify_audio_controller to id_spotify_top, fill
     * 2131427791 to 2131427801. They are separate from spotify_audio_lyt and the other spotify_
     * names further down (2131428095 to 2131428099), which sort after every id_ and lower-case
     * name up to 's'.
     */
    public static final int id_spotify_audio_controller = 2131427791;
    public static final int id_spotify_bottom = 2131427792;
    public static final int id_spotify_bottom_bg = 2131427793;
    public static final int id_spotify_container = 2131427794;
    public static final int id_spotify_controller_container = 2131427795;
    public static final int id_spotify_cur_time = 2131427796;
    public static final int id_spotify_duration = 2131427797;
    public static final int id_spotify_progress = 2131427798;
    public static final int id_spotify_progress_lyt = 2131427799;
    public static final int id_spotify_seekbar_controller = 2131427800;
    public static final int id_spotify_top = 2131427801;
    public static final int id_start_timer_img_btn = 2131427802;
    public static final int id_stop_timer_img_btn = 2131427803;
    public static final int id_switch_music_img = 2131427804;
    public static final int id_switch_sound_img = 2131427805;
    public static final int id_temp_lang_drop_down_bg_lyt = 2131427806;
    public static final int id_time_is_up_tittle_txt = 2131427807;
    public static final int id_time_is_up_txt = 2131427808;
    public static final int id_time_txt_inner_llyt = 2131427809;
    public static final int id_time_txt_rlyt = 2131427810;
    public static final int id_time_up_rlyt = 2131427811;
    public static final int id_timer_minutes_txt = 2131427812;
    public static final int id_timer_seekbar = 2131427813;
    public static final int id_times_up_lock_btn = 2131427814;
    public static final int id_title = 2131427815;
    public static final int id_title_lyt = 2131427816;
    public static final int id_top_welcome_txt = 2131427817;
    public static final int id_total_digits_inner_llyt = 2131427818;
    public static final int id_total_digits_llyt = 2131427819;
    public static final int id_total_locker_text_rlyt = 2131427820;
    public static final int id_twitter_flyt = 2131427821;
    public static final int id_twitter_img = 2131427822;
    public static final int id_twitter_rlyt = 2131427823;
    public static final int id_version_text = 2131427824;
    public static final int id_version_text_parent = 2131427825;
    public static final int id_video_help = 2131427826;
    /**
     * Twelve id_video_notification_ names fill 2131427827 to 2131427838. The ones with capital
     * letters after the prefix sort by the same rule as the rest, so
     * id_video_notification_pref_Whats_new_Text (2131427834) comes before
     * id_video_notification_pref_Whats_new_text_lyt (2131427835) because 'T' is below 't'.
     */
    public static final int id_video_notification_Whats_new_common_img = 2131427827;
    public static final int id_video_notification_checkbox_left = 2131427828;
    public static final int id_video_notification_language_text = 2131427829;
    public static final int id_video_notification_notification_on_off_txt = 2131427830;
    public static final int id_video_notification_notification_settings_txt = 2131427831;
    public static final int id_video_notification_notification_txt = 2131427832;
    public static final int id_video_notification_notification_txt_layout = 2131427833;
    public static final int id_video_notification_pref_Whats_new_Text = 2131427834;
    public static final int id_video_notification_pref_Whats_new_text_lyt = 2131427835;
    public static final int id_video_notification_pref_bg = 2131427836;
    public static final int id_video_notification_pref_header = 2131427837;
    public static final int id_video_notification_save_btn = 2131427838;
    public static final int id_view_line = 2131427839;
    public static final int id_view_parent = 2131427840;
    public static final int id_vp_fullscreen_thumb_Frame_lyt = 2131427841;
    public static final int id_welcome_bg = 2131427842;
    /**
     * id_whats_mew_common_header (2131427843) comes before every id_whats_new_ name, starting with
     * id_whats_new_cb_color at 2131427844, because 'm' sorts below 'n'. The two spellings are
     * different fields.
     */
    public static final int id_whats_mew_common_header = 2131427843;
    public static final int id_whats_new_cb_color = 2131427844;
    public static final int id_whats_new_cb_draw = 2131427845;
    public static final int id_whats_new_choose_language = 2131427846;
    public static final int id_whats_new_download_quality = 2131427847;
    public static final int id_whats_new_lyt = 2131427848;
    public static final int id_whats_new_manage_videos = 2131427849;
    public static final int id_whats_new_panel = 2131427850;
    public static final int id_whats_new_play_icon = 2131427851;
    public static final int id_whats_new_playlist_btn = 2131427852;
    public static final int id_whats_new_rays_bg = 2131427853;
    public static final int id_whats_new_txt = 2131427854;
    public static final int id_whatsapp_flyt = 2131427855;
    public static final int id_whatsapp_img = 2131427856;
    public static final int id_whatsapp_rlyt = 2131427857;
    public static final int id_whole_set_limits_rlyt = 2131427858;
    public static final int id_yt_edit_text_lyt = 2131427859;
    public static final int id_yt_mic_img_btn = 2131427860;
    public static final int id_yt_search_clear_img_btn = 2131427861;
    public static final int id_yt_search_edit = 2131427862;
    public static final int id_yt_search_lyt = 2131427863;
    /**
     * ifRoom at 2131427864 follows the last id_ name, id_yt_search_lyt at 2131427863, because 'f'
     * (0x66) sorts above 'd' (0x64).
     */
    public static final int ifRoom = 2131427864;
    public static final int ignore = 2131427865;
    public static final int ignoreRequest = 2131427866;
    public static final int image = 2131427867;
    public static final int img = 2131427868;
    public static final int imgLogoHead = 2131427869;
    public static final int indicator = 2131427870;
    public static final int info = 2131427871;
    public static final int invisible = 2131427872;
    public static final int italic = 2131427873;
    public static final int item_touch_helper_previous_elevation = 2131427874;
    public static final int jumpToEnd = 2131427875;
    public static final int jumpToStart = 2131427876;
    public static final int kinder_app = 2131427877;
    public static final int labeled = 2131427878;
    public static final int lang_header_img = 2131427879;
    public static final int lang_header_txt = 2131427880;
    public static final int lang_panel_lyt = 2131427881;
    public static final int largeLabel = 2131427882;
    public static final int layout = 2131427883;
    public static final int left = 2131427884;
    /**
     * line1 (2131427885) and line3 (2131427886) are adjacent values. No field between them is
     * named line2, so no int in this class stands for it.
     */
    public static final int line1 = 2131427885;
    public static final int line3 = 2131427886;
    public static final int linear = 2131427887;
    public static final int listMode = 2131427888;
    public static final int list_item = 2131427889;
    public static final int live_video_indicator = 2131427890;
    public static final int lock_btn = 2131427891;
    public static final int lock_btn_long_press = 2131427892;
    public static final int masked = 2131427893;
    public static final int media_actions = 2131427894;
    public static final int media_controller_compat_view_tag = 2131427895;
    public static final int menuHead = 2131427896;
    public static final int menuTxtHead = 2131427897;
    public static final int menu_button = 2131427898;
    public static final int menu_root = 2131427899;
    public static final int message = 2131427900;
    public static final int middle = 2131427901;
    public static final int mini = 2131427902;
    public static final int month_grid = 2131427903;
    public static final int month_navigation_bar = 2131427904;
    public static final int month_navigation_fragment_toggle = 2131427905;
    public static final int month_navigation_next = 2131427906;
    public static final int month_navigation_previous = 2131427907;
    public static final int month_title = 2131427908;
    public static final int more_apps_header = 2131427909;
    public static final int more_apps_title = 2131427910;
    public static final int motion_base = 2131427911;
    /**
     * The mr_ names, from mr_art to mr_volume_slider, fill fifty-two values in a row, 2131427912
     * to 2131427963. Right after them come the twenty-one mtrl_ names at 2131427964 to 2131427984,
     * since "mt" sorts after "mr".
     */
    public static final int mr_art = 2131427912;
    public static final int mr_cast_checkbox = 2131427913;
    public static final int mr_cast_close_button = 2131427914;
    public static final int mr_cast_divider = 2131427915;
    public static final int mr_cast_group_icon = 2131427916;
    public static final int mr_cast_group_name = 2131427917;
    public static final int mr_cast_group_progress_bar = 2131427918;
    public static final int mr_cast_header_name = 2131427919;
    public static final int mr_cast_list = 2131427920;
    public static final int mr_cast_meta_art = 2131427921;
    public static final int mr_cast_meta_background = 2131427922;
    public static final int mr_cast_meta_black_scrim = 2131427923;
    public static final int mr_cast_meta_subtitle = 2131427924;
    public static final int mr_cast_meta_title = 2131427925;
    public static final int mr_cast_mute_button = 2131427926;
    public static final int mr_cast_route_icon = 2131427927;
    public static final int mr_cast_route_name = 2131427928;
    public static final int mr_cast_route_progress_bar = 2131427929;
    public static final int mr_cast_stop_button = 2131427930;
    public static final int mr_cast_volume_layout = 2131427931;
    public static final int mr_cast_volume_slider = 2131427932;
    public static final int mr_chooser_list = 2131427933;
    public static final int mr_chooser_route_desc = 2131427934;
    public static final int mr_chooser_route_icon = 2131427935;
    public static final int mr_chooser_route_name = 2131427936;
    public static final int mr_chooser_title = 2131427937;
    public static final int mr_close = 2131427938;
    public static final int mr_control_divider = 2131427939;
    public static final int mr_control_playback_ctrl = 2131427940;
    public static final int mr_control_subtitle = 2131427941;
    public static final int mr_control_title = 2131427942;
    public static final int mr_control_title_container = 2131427943;
    public static final int mr_custom_control = 2131427944;
    public static final int mr_default_control = 2131427945;
    public static final int mr_dialog_area = 2131427946;
    public static final int mr_expandable_area = 2131427947;
    public static final int mr_group_expand_collapse = 2131427948;
    public static final int mr_group_volume_route_name = 2131427949;
    public static final int mr_media_main_control = 2131427950;
    public static final int mr_name = 2131427951;
    public static final int mr_picker_close_button = 2131427952;
    public static final int mr_picker_header_name = 2131427953;
    public static final int mr_picker_list = 2131427954;
    public static final int mr_picker_route_icon = 2131427955;
    public static final int mr_picker_route_name = 2131427956;
    public static final int mr_picker_route_progress_bar = 2131427957;
    public static final int mr_playback_control = 2131427958;
    public static final int mr_title_bar = 2131427959;
    public static final int mr_volume_control = 2131427960;
    public static final int mr_volume_group_list = 2131427961;
    public static final int mr_volume_item_icon = 2131427962;
    public static final int mr_volume_slider = 2131427963;
    public static final int mtrl_calendar_day_selector_frame = 2131427964;
    public static final int mtrl_calendar_days_of_week = 2131427965;
    public static final int mtrl_calendar_frame = 2131427966;
    public static final int mtrl_calendar_main_pane = 2131427967;
    public static final int mtrl_calendar_months = 2131427968;
    public static final int mtrl_calendar_selection_frame = 2131427969;
    public static final int mtrl_calendar_text_input_frame = 2131427970;
    public static final int mtrl_calendar_year_selector_frame = 2131427971;
    public static final int mtrl_card_checked_layer_id = 2131427972;
    public static final int mtrl_child_content_container = 2131427973;
    public static final int mtrl_internal_children_alpha_tag = 2131427974;
    public static final int mtrl_motion_snapshot_view = 2131427975;
    public static final int mtrl_picker_fullscreen = 2131427976;
    public static final int mtrl_picker_header = 2131427977;
    public static final int mtrl_picker_header_selection_text = 2131427978;
    public static final int mtrl_picker_header_title_and_selection = 2131427979;
    public static final int mtrl_picker_header_toggle = 2131427980;
    public static final int mtrl_picker_text_input_date = 2131427981;
    public static final int mtrl_picker_text_input_range_end = 2131427982;
    public static final int mtrl_picker_text_input_range_start = 2131427983;
    public static final int mtrl_picker_title_text = 2131427984;
    public static final int multiply = 2131427985;
    /**
     * music_bar1 to music_bar5 are consecutive, 2131427986 to 2131427990. So music_bar1 + i for i
     * from 0 to 4 lands on the matching field, and i = 5 reaches my_recycler_view at 2131427991.
     */
    public static final int music_bar1 = 2131427986;
    public static final int music_bar2 = 2131427987;
    public static final int music_bar3 = 2131427988;
    public static final int music_bar4 = 2131427989;
    public static final int music_bar5 = 2131427990;
    public static final int my_recycler_view = 2131427991;
    public static final int navigation_header_container = 2131427992;
    public static final int never = 2131427993;
    public static final int next = 2131427994;
    public static final int next_button = 2131427995;
    public static final int noScroll = 2131427996;
    public static final int none = 2131427997;
    public static final int normal = 2131427998;
    public static final int notification_background = 2131427999;
    public static final int notification_main_column = 2131428000;
    public static final int notification_main_column_container = 2131428001;
    public static final int off = 2131428002;
    public static final int on = 2131428003;
    public static final int one = 2131428004;
    public static final int outline = 2131428005;
    public static final int packed = 2131428006;
    public static final int panel = 2131428007;
    public static final int panel_indicator = 2131428008;
    public static final int parallax = 2131428009;
    public static final int parent = 2131428010;
    public static final int parentPanel = 2131428011;
    public static final int parentRelative = 2131428012;
    public static final int parent_matrix = 2131428013;
    public static final int password_toggle = 2131428014;
    public static final int path = 2131428015;
    public static final int pathRelative = 2131428016;
    public static final int pb_loading = 2131428017;
    public static final int peekHeight = 2131428018;
    public static final int percent = 2131428019;
    public static final int pin = 2131428020;
    public static final int play_pause_button = 2131428021;
    public static final int play_pause_button_tmp = 2131428022;
    public static final int player_parent = 2131428023;
    public static final int player_view = 2131428024;
    public static final int position = 2131428025;
    public static final int postLayout = 2131428026;
    public static final int prev = 2131428027;
    public static final int prev_button = 2131428028;
    public static final int pro_app = 2131428029;
    public static final int progress = 2131428030;
    public static final int progress_circular = 2131428031;
    public static final int progress_horizontal = 2131428032;
    /**
     * progress_wheel1 (2131428033) is one of four wheel fields, alongside id_progress_wheel
     * (2131427750), id_show_list_progress_wheel (2131427781) and spotify_progress_wheel
     * (2131428099). Each is a distinct number, so they do not stand in for one another.
     */
    public static final int progress_wheel1 = 2131428033;
    public static final int progressbar = 2131428034;
    public static final int radio = 2131428035;
    public static final int ratio = 2131428036;
    public static final int rectangles = 2131428037;
    public static final int recycler = 2131428038;
    public static final int recyclerView = 2131428039;
    public static final int recycler_view = 2131428040;
    public static final int reverseSawtooth = 2131428041;
    public static final int right = 2131428042;
    public static final int right_icon = 2131428043;
    public static final int right_side = 2131428044;
    public static final int root = 2131428045;
    public static final int rootbg = 2131428046;
    public static final int rounded = 2131428047;
    public static final int row_index_key = 2131428048;
    public static final int save_non_transition_alpha = 2131428049;
    public static final int save_overlay_view = 2131428050;
    public static final int sawtooth = 2131428051;
    public static final int scale = 2131428052;
    public static final int screen = 2131428053;
    public static final int scroll = 2131428054;
    public static final int scrollIndicatorDown = 2131428055;
    public static final int scrollIndicatorUp = 2131428056;
    public static final int scrollView = 2131428057;
    public static final int scrollable = 2131428058;
    /**
     * The twelve search_ names fill 2131428059 (search_back) to 2131428070 (search_voice_btn).
     * They are separate from id_search_icon, id_search_layout and id_search_txt at 2131427761 to
     * 2131427763.
     */
    public static final int search_back = 2131428059;
    public static final int search_badge = 2131428060;
    public static final int search_bar = 2131428061;
    public static final int search_button = 2131428062;
    public static final int search_close_btn = 2131428063;
    public static final int search_edit_frame = 2131428064;
    public static final int search_go_btn = 2131428065;
    public static final int search_logo = 2131428066;
    public static final int search_mag_icon = 2131428067;
    public static final int search_plate = 2131428068;
    public static final int search_src_text = 2131428069;
    public static final int search_voice_btn = 2131428070;
    public static final int seek_to = 2131428071;
    public static final int seek_to_temp = 2131428072;
    public static final int select_dialog_listview = 2131428073;
    public static final int selected = 2131428074;
    public static final int selectedTxt = 2131428075;
    public static final int shortcut = 2131428076;
    public static final int showCustom = 2131428077;
    public static final int showHome = 2131428078;
    public static final int showTitle = 2131428079;
    public static final int sin = 2131428080;
    public static final int skipCollapsed = 2131428081;
    public static final int skip_btn = 2131428082;
    public static final int skip_next_button = 2131428083;
    public static final int skip_prev_button = 2131428084;
    public static final int slide = 2131428085;
    public static final int smallLabel = 2131428086;
    public static final int snackbar_action = 2131428087;
    public static final int snackbar_text = 2131428088;
    public static final int snap = 2131428089;
    public static final int snapMargins = 2131428090;
    public static final int spacer = 2131428091;
    public static final int spherical_gl_surface_view = 2131428092;
    public static final int spline = 2131428093;
    public static final int split_action_bar = 2131428094;
    public static final int spotify_audio_lyt = 2131428095;
    public static final int spotify_player_cont_lyt = 2131428096;
    public static final int spotify_player_cont_lyt_temp = 2131428097;
    public static final int spotify_player_parent_lyt = 2131428098;
    public static final int spotify_progress_wheel = 2131428099;
    public static final int spread = 2131428100;
    public static final int spread_inside = 2131428101;
    public static final int square = 2131428102;
    public static final int src_atop = 2131428103;
    public static final int src_in = 2131428104;
    public static final int src_over = 2131428105;
    public static final int standard = 2131428106;
    public static final int start = 2131428107;
    public static final int startHorizontal = 2131428108;
    public static final int startVertical = 2131428109;
    public static final int staticLayout = 2131428110;
    public static final int staticPostLayout = 2131428111;
    public static final int status_bar_latest_event_content = 2131428112;
    public static final int stop = 2131428113;
    public static final int stretch = 2131428114;
    public static final int submenuarrow = 2131428115;
    public static final int submit_area = 2131428116;
    public static final int surface_view = 2131428117;
    public static final int switch_lyt_hd = 2131428118;
    public static final int switch_lyt_sd = 2131428119;
    public static final int switch_vq_hd = 2131428120;
    public static final int tabMode = 2131428121;
    /**
     * The eight tag_ names take 2131428122 to 2131428129 in a row. They differ from the other
     * tag-like names, such as glide_custom_view_target_tag and fragment_container_view_tag, which
     * sort by their first letters elsewhere.
     */
    public static final int tag_accessibility_actions = 2131428122;
    public static final int tag_accessibility_clickable_spans = 2131428123;
    public static final int tag_accessibility_heading = 2131428124;
    public static final int tag_accessibility_pane_title = 2131428125;
    public static final int tag_screen_reader_focusable = 2131428126;
    public static final int tag_transition_group = 2131428127;
    public static final int tag_unhandled_key_event_manager = 2131428128;
    public static final int tag_unhandled_key_listeners = 2131428129;
    public static final int tempView = 2131428130;
    public static final int test_checkbox_android_button_tint = 2131428131;
    public static final int test_checkbox_app_button_tint = 2131428132;
    public static final int test_radiobutton_android_button_tint = 2131428133;
    public static final int test_radiobutton_app_button_tint = 2131428134;
    /**
     * text is 2131428135 and text2 is 2131428136, with textEnd at 2131428137. Digits sort below
     * capitals, so text2 comes ahead of the camelCase text names.
     */
    public static final int text = 2131428135;
    public static final int text2 = 2131428136;
    public static final int textEnd = 2131428137;
    public static final int textSpacerNoButtons = 2131428138;
    public static final int textSpacerNoTitle = 2131428139;
    public static final int textStart = 2131428140;
    public static final int text_input_end_icon = 2131428141;
    public static final int text_input_start_icon = 2131428142;
    public static final int textinput_counter = 2131428143;
    public static final int textinput_error = 2131428144;
    public static final int textinput_helper_text = 2131428145;
    public static final int textinput_placeholder = 2131428146;
    public static final int textinput_prefix_text = 2131428147;
    public static final int textinput_suffix_text = 2131428148;
    public static final int texture_view = 2131428149;
    public static final int thumb = 2131428150;
    public static final int thumb_recyclerview = 2131428151;
    public static final int tick = 2131428152;
    public static final int time = 2131428153;
    /**
     * title (2131428154) is followed by titleDividerNoCustom (2131428155), then title_header_lyt,
     * title_lyt and title_template (2131428156 to 2131428158). The capital 'D' (0x44) sorts below
     * '_' (0x5F), so the camelCase name comes first.
     */
    public static final int title = 2131428154;
    public static final int titleDividerNoCustom = 2131428155;
    public static final int title_header_lyt = 2131428156;
    public static final int title_lyt = 2131428157;
    public static final int title_template = 2131428158;
    public static final int toggle = 2131428159;
    public static final int toggle_repeat_button = 2131428160;
    public static final int toggle_shuffle_button = 2131428161;
    public static final int top = 2131428162;
    public static final int topPanel = 2131428163;
    public static final int touch_outside = 2131428164;
    public static final int transitionToEnd = 2131428165;
    public static final int transitionToStart = 2131428166;
    public static final int transition_current_scene = 2131428167;
    public static final int transition_layout_save = 2131428168;
    public static final int transition_position = 2131428169;
    public static final int transition_scene_layoutid_cache = 2131428170;
    public static final int transition_transform = 2131428171;
    public static final int triangle = 2131428172;
    public static final int txt = 2131428173;
    public static final int unchecked = 2131428174;
    public static final int uniform = 2131428175;
    public static final int unlabeled = 2131428176;
    public static final int up = 2131428177;
    public static final int useLogo = 2131428178;
    public static final int videoSurfaceContainer = 2131428179;
    public static final int video_container = 2131428180;
    public static final int video_current_time = 2131428181;
    public static final int video_decoder_gl_surface_view = 2131428182;
    public static final int video_duration = 2131428183;
    public static final int video_thumb_img = 2131428184;
    /**
     * video_title (2131428185) and video_tittle_txt (2131428186) are two fields with different
     * spellings and different numbers. So are id_title and every name that carries "tittle", such
     * as id_ch_tittle_txt.
     */
    public static final int video_title = 2131428185;
    public static final int video_tittle_txt = 2131428186;
    public static final int view_centre_horz = 2131428187;
    public static final int view_offset_helper = 2131428188;
    public static final int visible = 2131428189;
    public static final int visible_removing_fragment_view_tag = 2131428190;
    public static final int volume_item_container = 2131428191;
    public static final int webView = 2131428192;
    public static final int when_playing = 2131428193;
    public static final int withText = 2131428194;
    public static final int withinBounds = 2131428195;
    public static final int wrap = 2131428196;
    public static final int wrap_content = 2131428197;
    public static final int youtube_button = 2131428198;
    public static final int youtube_player_seekbar = 2131428199;
    public static final int youtube_player_view = 2131428200;
    /**
     * The three yt_ root names take 2131428201 to 2131428203. yt_home_root and yt_home_root_parent
     * are adjacent by the prefix rule, and yt_search_root_parent follows because 's' sorts after
     * 'h'.
     */
    public static final int yt_home_root = 2131428201;
    public static final int yt_home_root_parent = 2131428202;
    public static final int yt_search_root_parent = 2131428203;
    public static final int zero_corner_chip = 2131428204;
    /**
     * The highest value, 2131428205. The difference from ALT is 2131428205 − 2131427328 = 877, so
     * there are 878 fields. No value in the class is zero or negative, and the top one is 16055442
     * below Integer.MAX_VALUE (2147483647); adding more than that to any of these overflows to a
     * negative int. A new field outside 2131427328 to 2131428205 cannot collide with an existing
     * one, since every number inside that range is taken.
     */
    public static final int zoom = 2131428205;
}
