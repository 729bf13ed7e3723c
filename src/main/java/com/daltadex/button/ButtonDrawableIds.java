/*
 * Holds a flat table of named int constants and nothing else, with no methods and no instance
 * state. Each field is a static final int set from a literal, so it is a compile-time constant
 * that javac copies into every class that reads it; changing a value here reaches those readers
 * only after they are recompiled too. Values climb by one in alphabetical name order from
 * 2130837504, so names that share a stem, such as a selector with its normal and pressed variants,
 * hold neighbouring numbers. No two fields share a value, so any of them can sit together as case
 * labels in one switch without a duplicate-label compile error.
 */
package com.daltadex.button;

/**
 * Declared final so it cannot be subclassed; every member is static, so reading a constant needs
 * no instance and touches no mutable state.
 */
public final class ButtonDrawableIds {

    /**
     * Base of the sequence: up to navgation_bar_translucent, each field equals this value plus its
     * zero-based position in declaration order. For example btn_2dcode_selector is 22 places on,
     * giving 2130837504 + 22 = 2130837526.
     */
    public static final int action_track_icon = 2130837504;

    /**
     * Each plain name is followed directly by its selected variant, so the selected value is the
     * plain value plus one: 2130837505 and 2130837506 here, 2130837507 and 2130837508 for the 3d
     * pair, and 2130837511 and 2130837512 for the satelite pair.
     */
    public static final int amap_2d_icon = 2130837505;

    public static final int amap_2d_selected_icon = 2130837506;

    public static final int amap_3d_icon = 2130837507;

    public static final int amap_3d_selected_icon = 2130837508;

    public static final int amap_model_close_icon = 2130837509;

    public static final int amap_model_icon = 2130837510;

    public static final int amap_satelite_icon = 2130837511;

    public static final int amap_satelite_selected_icon = 2130837512;

    /**
     * The track pair puts its selected suffix at the end of the name, but it still sorts right
     * after the plain name, giving 2130837513 and 2130837514.
     */
    public static final int amap_track_icon = 2130837513;

    public static final int amap_track_icon_selected = 2130837514;

    public static final int apart_line = 2130837515;

    public static final int arrow_single_choice = 2130837516;

    public static final int arrow_single_choice_hl = 2130837517;

    public static final int background_change_name = 2130837518;

    public static final int bg_item = 2130837519;

    public static final int bg_login = 2130837520;

    public static final int bg_login_piece = 2130837521;

    public static final int bg_rect = 2130837522;

    public static final int bg_round = 2130837523;

    public static final int bracelet_charge = 2130837524;

    public static final int bracelet_multi = 2130837525;

    /**
     * selector, shape_normal and shape_pressed sort in that order, so each triple takes three
     * consecutive values, here 2130837526 to 2130837528. The add, addition_edit_name, bluetooth,
     * cancel, delete, general and ok triples below follow the same layout, e.g. ok at 2130837588
     * to 2130837590.
     */
    public static final int btn_2dcode_selector = 2130837526;

    public static final int btn_2dcode_shape_normal = 2130837527;

    public static final int btn_2dcode_shape_pressed = 2130837528;

    public static final int btn_add_selector = 2130837529;

    public static final int btn_add_shape_normal = 2130837530;

    public static final int btn_add_shape_pressed = 2130837531;

    public static final int btn_addition_edit_name_selector = 2130837532;

    public static final int btn_addition_edit_name_shape_normal = 2130837533;

    public static final int btn_addition_edit_name_shape_pressed = 2130837534;

    /**
     * Each article group is a base name followed by its disabled, normal and pressed variants,
     * four consecutive values in all: comment spans 2130837535 to 2130837538 and comments spans
     * 2130837539 to 2130837542.
     */
    public static final int btn_article_comment = 2130837535;

    public static final int btn_article_comment_disabled = 2130837536;

    public static final int btn_article_comment_normal = 2130837537;

    public static final int btn_article_comment_pressed = 2130837538;

    public static final int btn_article_comments = 2130837539;

    public static final int btn_article_comments_disabled = 2130837540;

    public static final int btn_article_comments_normal = 2130837541;

    public static final int btn_article_comments_pressed = 2130837542;

    /**
     * The delete group has no disabled variant, so it spans only three values, 2130837543 to
     * 2130837545, and the favor group starts right after at 2130837546.
     */
    public static final int btn_article_delete = 2130837543;

    public static final int btn_article_delete_normal = 2130837544;

    public static final int btn_article_delete_pressed = 2130837545;

    public static final int btn_article_favor = 2130837546;

    public static final int btn_article_favor_disabled = 2130837547;

    public static final int btn_article_favor_normal = 2130837548;

    public static final int btn_article_favor_pressed = 2130837549;

    /**
     * nofavor sorts after every favor name, so its four values, 2130837550 to 2130837553, follow
     * the favor group directly and precede the share group at 2130837554.
     */
    public static final int btn_article_nofavor = 2130837550;

    public static final int btn_article_nofavor_disabled = 2130837551;

    public static final int btn_article_nofavor_normal = 2130837552;

    public static final int btn_article_nofavor_pressed = 2130837553;

    public static final int btn_article_share = 2130837554;

    public static final int btn_article_share_disabled = 2130837555;

    public static final int btn_article_share_normal = 2130837556;

    public static final int btn_article_share_pressed = 2130837557;

    public static final int btn_bluetooth_selector = 2130837558;

    public static final int btn_bluetooth_shape_normal = 2130837559;

    public static final int btn_bluetooth_shape_pressed = 2130837560;

    public static final int btn_cancel_selector = 2130837561;

    public static final int btn_cancel_shape_normal = 2130837562;

    public static final int btn_cancel_shape_pressed = 2130837563;

    public static final int btn_delete_selector = 2130837564;

    public static final int btn_delete_shape_normal = 2130837565;

    public static final int btn_delete_shape_pressed = 2130837566;

    /**
     * Here the variants come first and btn_fit_window comes last, because window sorts after
     * pressed; the run is 2130837567 to 2130837570.
     */
    public static final int btn_fit_disabled = 2130837567;

    public static final int btn_fit_normal = 2130837568;

    public static final int btn_fit_pressed = 2130837569;

    public static final int btn_fit_window = 2130837570;

    public static final int btn_general_selector = 2130837571;

    public static final int btn_general_shape_normal = 2130837572;

    public static final int btn_general_shape_pressed = 2130837573;

    /**
     * The monitor family holds five consecutive values, base, close, disable, normal and pressed,
     * from 2130837574 to 2130837578; the trajectory family further down repeats this layout at
     * 2130837617 to 2130837621.
     */
    public static final int btn_monitor = 2130837574;

    public static final int btn_monitor_close = 2130837575;

    public static final int btn_monitor_disable = 2130837576;

    public static final int btn_monitor_normal = 2130837577;

    public static final int btn_monitor_pressed = 2130837578;

    public static final int btn_more = 2130837579;

    public static final int btn_more_normal = 2130837580;

    public static final int btn_more_pressed = 2130837581;

    /**
     * The no_monitor and no_trajectory sets have no base or close entry, only disable, normal and
     * pressed, three values each: 2130837582 to 2130837584 and 2130837585 to 2130837587.
     */
    public static final int btn_no_monitor_disable = 2130837582;

    public static final int btn_no_monitor_normal = 2130837583;

    public static final int btn_no_monitor_pressed = 2130837584;

    public static final int btn_no_trajectory_disable = 2130837585;

    public static final int btn_no_trajectory_normal = 2130837586;

    public static final int btn_no_trajectory_pressed = 2130837587;

    public static final int btn_ok_selector = 2130837588;

    public static final int btn_ok_shape_normal = 2130837589;

    public static final int btn_ok_shape_pressed = 2130837590;

    public static final int btn_prev_selector = 2130837591;

    public static final int btn_prev_selector_2 = 2130837592;

    public static final int btn_share = 2130837593;

    public static final int btn_share_normal = 2130837594;

    public static final int btn_share_pressed = 2130837595;

    public static final int btn_signal_disabled = 2130837596;

    public static final int btn_signal_normal = 2130837597;

    public static final int btn_signal_pressed = 2130837598;

    /**
     * Each round variant is followed by its sleep twin, so left holds 2130837599 and 2130837600
     * and right holds 2130837601 and 2130837602.
     */
    public static final int btn_sport_radio_bg_left_round = 2130837599;

    public static final int btn_sport_radio_bg_left_round_sleep = 2130837600;

    public static final int btn_sport_radio_bg_right_round = 2130837601;

    public static final int btn_sport_radio_bg_right_round_sleep = 2130837602;

    /**
     * The statistic family is split: its base sits at 2130837603, but its normal and pressed
     * variants land at 2130837612 and 2130837613, because the mode_zoom names sort between them
     * and fill 2130837604 to 2130837611.
     */
    public static final int btn_statistic = 2130837603;

    /**
     * zoom_in and zoom_out each use the base, disabled, normal, pressed layout, four values each:
     * 2130837604 to 2130837607, then 2130837608 to 2130837611.
     */
    public static final int btn_statistic_mode_zoom_in = 2130837604;

    public static final int btn_statistic_mode_zoom_in_disabled = 2130837605;

    public static final int btn_statistic_mode_zoom_in_normal = 2130837606;

    public static final int btn_statistic_mode_zoom_in_pressed = 2130837607;

    public static final int btn_statistic_mode_zoom_out = 2130837608;

    public static final int btn_statistic_mode_zoom_out_disabled = 2130837609;

    public static final int btn_statistic_mode_zoom_out_normal = 2130837610;

    public static final int btn_statistic_mode_zoom_out_pressed = 2130837611;

    public static final int btn_statistic_normal = 2130837612;

    public static final int btn_statistic_pressed = 2130837613;

    public static final int btn_sync = 2130837614;

    public static final int btn_sync_normal = 2130837615;

    public static final int btn_sync_pressed = 2130837616;

    public static final int btn_trajectory = 2130837617;

    public static final int btn_trajectory_close = 2130837618;

    public static final int btn_trajectory_disable = 2130837619;

    public static final int btn_trajectory_normal = 2130837620;

    public static final int btn_trajectory_pressed = 2130837621;

    public static final int btn_walk_route = 2130837622;

    public static final int btn_walk_route_selected = 2130837623;

    /**
     * The zoom window base is followed by its gps, network and selected variants, 2130837624 to
     * 2130837627.
     */
    public static final int btn_zoom_in_window = 2130837624;

    public static final int btn_zoom_in_window_gps = 2130837625;

    public static final int btn_zoom_in_window_network = 2130837626;

    public static final int btn_zoom_in_window_selected = 2130837627;

    public static final int capture = 2130837628;

    public static final int card_bg_top_round = 2130837629;

    public static final int caution_icon = 2130837630;

    public static final int chart_sleep = 2130837631;

    /**
     * The chat_left background names, including the dog, system, weather and line variants, sort
     * ahead of chat_right, so they run from 2130837632 to 2130837636 and the right side takes
     * 2130837637 and 2130837638.
     */
    public static final int chat_left_bg = 2130837632;

    public static final int chat_left_bg_dog = 2130837633;

    public static final int chat_left_bg_system = 2130837634;

    public static final int chat_left_bg_weather = 2130837635;

    public static final int chat_left_line_bg = 2130837636;

    public static final int chat_right_bg = 2130837637;

    public static final int chat_right_line_bg = 2130837638;

    public static final int chatfrom_bg_normal = 2130837639;

    public static final int chatfrom_line_bg_normal = 2130837640;

    public static final int chatfrom_line_bg_pressed = 2130837641;

    public static final int chatleft_dog_bg_normal = 2130837642;

    public static final int chatleft_dog_bg_pressed = 2130837643;

    public static final int chatleft_system_bg_normal = 2130837644;

    public static final int chatleft_system_bg_pressed = 2130837645;

    public static final int chatleft_weather_bg_normal = 2130837646;

    public static final int chatto_bg_normal = 2130837647;

    public static final int chatto_line_bg_normal = 2130837648;

    public static final int chatto_line_bg_pressed = 2130837649;

    /**
     * The click_btn_bg variants are kept in plain name order, so click_btn_bg_3 and its left and
     * right round forms take 2130837651 to 2130837653, apart from click_btn_bg_left_round at
     * 2130837655.
     */
    public static final int click_btn_bg = 2130837650;

    public static final int click_btn_bg_3 = 2130837651;

    public static final int click_btn_bg_3_left_round = 2130837652;

    public static final int click_btn_bg_3_right_round = 2130837653;

    public static final int click_btn_bg_lab_state_operation = 2130837654;

    public static final int click_btn_bg_left_round = 2130837655;

    public static final int click_btn_bg_no_round = 2130837656;

    public static final int click_btn_bg_no_round_sleep = 2130837657;

    public static final int click_btn_bg_qrcode_edit = 2130837658;

    public static final int click_btn_bg_qrcode_scan = 2130837659;

    public static final int click_btn_bg_right_round = 2130837660;

    public static final int click_btn_bg_small = 2130837661;

    public static final int click_mi_login_bg = 2130837662;

    public static final int click_wx_login_bg = 2130837663;

    public static final int compass_icon = 2130837664;

    public static final int custom_progress_draw = 2130837665;

    public static final int deep_sleep_white = 2130837666;

    public static final int degree_icon = 2130837667;

    public static final int device_shape_blue = 2130837668;

    public static final int device_shape_green = 2130837669;

    public static final int device_shape_red = 2130837670;

    public static final int dialog_bottom_shape = 2130837671;

    public static final int dog_avatar_default = 2130837672;

    public static final int dog_avatar_frame = 2130837673;

    public static final int dog_avatar_frame_pressed = 2130837674;

    public static final int dog_avatar_frame_selector = 2130837675;

    public static final int dog_live_exp = 2130837676;

    public static final int dog_run = 2130837677;

    public static final int dog_run_big = 2130837678;

    public static final int dog_run_report = 2130837679;

    public static final int dog_run_white = 2130837680;

    public static final int dog_sleep = 2130837681;

    public static final int dog_sleep_big = 2130837682;

    public static final int dog_sleep_deep = 2130837683;

    public static final int dog_sleep_report = 2130837684;

    public static final int dog_walk = 2130837685;

    public static final int dog_walk_report = 2130837686;

    public static final int dog_walk_white = 2130837687;

    public static final int dog_walkdog = 2130837688;

    public static final int dog_walkdog_red = 2130837689;

    public static final int dog_walkdog_report = 2130837690;

    public static final int doginfo_personallity_funny = 2130837691;

    public static final int doginfo_personallity_home = 2130837692;

    public static final int doginfo_personallity_nice = 2130837693;

    public static final int exam_health = 2130837694;

    public static final int exam_love = 2130837695;

    public static final int exam_result_divider = 2130837696;

    /**
     * female_disable and female_enable hold 2130837697 and 2130837698; the matching male pair sits
     * much further down at 2130837804 and 2130837805, so the two sets are not at a fixed distance
     * from a shared base.
     */
    public static final int female_disable = 2130837697;

    public static final int female_enable = 2130837698;

    public static final int firstrun_page_indicator = 2130837699;

    public static final int firstrun_page_indicator_normal = 2130837700;

    public static final int firstrun_page_indicator_selected = 2130837701;

    public static final int fw_upgrade_icon = 2130837702;

    public static final int game_banner_icon = 2130837703;

    public static final int head_image_left = 2130837704;

    public static final int head_image_right = 2130837705;

    public static final int ic_about_logo = 2130837706;

    /**
     * Numbered levels 1 to 4 map to 2130837706 + n, e.g. level 3 gives 2130837709.
     * ic_battery_empty sorts after the digits, so it sits at 2130837711, the n = 5 slot of that
     * formula, not before level 1.
     */
    public static final int ic_battery_1 = 2130837707;

    public static final int ic_battery_2 = 2130837708;

    public static final int ic_battery_3 = 2130837709;

    public static final int ic_battery_4 = 2130837710;

    public static final int ic_battery_empty = 2130837711;

    public static final int ic_bg_find_blue = 2130837712;

    public static final int ic_bg_find_green = 2130837713;

    public static final int ic_bg_find_red = 2130837714;

    public static final int ic_bind_bg = 2130837715;

    public static final int ic_current_dog_select = 2130837716;

    public static final int ic_delete = 2130837717;

    public static final int ic_dog_add = 2130837718;

    public static final int ic_dog_bind_device = 2130837719;

    public static final int ic_dog_bind_device_bg = 2130837720;

    public static final int ic_edit = 2130837721;

    public static final int ic_email_logo = 2130837722;

    public static final int ic_examination = 2130837723;

    /**
     * Colour sets are not contiguous: blue and green take 2130837724 and 2130837725, the three
     * prev variants take 2130837726 to 2130837728, and red comes last at 2130837729 because prev
     * sorts before red.
     */
    public static final int ic_flash_light_blue = 2130837724;

    public static final int ic_flash_light_green = 2130837725;

    public static final int ic_flash_light_prev_blue = 2130837726;

    public static final int ic_flash_light_prev_green = 2130837727;

    public static final int ic_flash_light_prev_red = 2130837728;

    public static final int ic_flash_light_red = 2130837729;

    public static final int ic_indicator_prev = 2130837730;

    public static final int ic_indicator_prev_2 = 2130837731;

    public static final int ic_indicator_prev_light = 2130837732;

    public static final int ic_indicator_prev_light_2 = 2130837733;

    public static final int ic_indicator_right_arrow = 2130837734;

    public static final int ic_indicator_right_arrow_normal = 2130837735;

    public static final int ic_indicator_right_arrow_pressed = 2130837736;

    public static final int ic_launcher = 2130837737;

    public static final int ic_logo = 2130837738;

    public static final int ic_logo_dog = 2130837739;

    public static final int ic_logo_person = 2130837740;

    public static final int ic_mi_logo = 2130837741;

    public static final int ic_my_qrcode1 = 2130837742;

    public static final int ic_my_qrcode2 = 2130837743;

    public static final int ic_notify = 2130837744;

    public static final int ic_notify_warn = 2130837745;

    public static final int ic_route_end = 2130837746;

    public static final int ic_route_start = 2130837747;

    public static final int ic_trajectory_record_close = 2130837748;

    public static final int ic_warn = 2130837749;

    public static final int ic_wx_logo = 2130837750;

    public static final int icon_cancel = 2130837751;

    public static final int icon_dear_list = 2130837752;

    public static final int icon_dearedit_triangle = 2130837753;

    public static final int icon_dearlist_edit = 2130837754;

    public static final int icon_distance_warning = 2130837755;

    public static final int icon_dog_page_indicator = 2130837756;

    public static final int icon_health = 2130837757;

    public static final int icon_histogram = 2130837758;

    public static final int icon_locate_feedback = 2130837759;

    public static final int image_about_logo = 2130837760;

    public static final int image_anim_window_bell = 2130837761;

    public static final int image_anim_window_bell_all = 2130837762;

    public static final int image_anim_window_sea = 2130837763;

    public static final int image_device_err_logo01 = 2130837764;

    public static final int image_device_err_logo02 = 2130837765;

    public static final int image_device_logo = 2130837766;

    public static final int image_distance_warning_adjust_symbol = 2130837767;

    public static final int image_gender_male = 2130837768;

    public static final int image_sports_doumao = 2130837769;

    public static final int image_sports_speed = 2130837770;

    public static final int image_sports_zhuanquan = 2130837771;

    public static final int image_track_battery_background = 2130837772;

    public static final int image_track_battery_dog = 2130837773;

    public static final int image_track_battery_host = 2130837774;

    /**
     * Bluetooth signal level n from 0 to 3 maps to 2130837775 + n, e.g. level 2 gives 2130837777.
     */
    public static final int image_track_bluetooth_signal_0 = 2130837775;

    public static final int image_track_bluetooth_signal_1 = 2130837776;

    public static final int image_track_bluetooth_signal_2 = 2130837777;

    public static final int image_track_bluetooth_signal_3 = 2130837778;

    public static final int image_track_earth = 2130837779;

    public static final int image_track_marker = 2130837780;

    public static final int image_track_marker_sport = 2130837781;

    public static final int image_track_satellite = 2130837782;

    /**
     * Signal level n from 0 to 5 maps to 2130837783 + n, e.g. level 4 gives 2130837787.
     */
    public static final int image_track_signal_0 = 2130837783;

    public static final int image_track_signal_1 = 2130837784;

    public static final int image_track_signal_2 = 2130837785;

    public static final int image_track_signal_3 = 2130837786;

    public static final int image_track_signal_4 = 2130837787;

    public static final int image_track_signal_5 = 2130837788;

    /**
     * gps, gps_lowpower and network hold 2130837789 to 2130837791 in that order, because
     * gps_lowpower sorts between the other two.
     */
    public static final int image_tracking_location_type_gps = 2130837789;

    public static final int image_tracking_location_type_gps_lowpower = 2130837790;

    public static final int image_tracking_location_type_network = 2130837791;

    public static final int imageview_loading_circle = 2130837792;

    public static final int light_bg = 2130837793;

    public static final int light_dog = 2130837794;

    public static final int light_sleep_white = 2130837795;

    public static final int light_text_bg = 2130837796;

    public static final int light_vertical = 2130837797;

    public static final int listview_item_dividar = 2130837798;

    public static final int listview_item_seperater = 2130837799;

    public static final int loading_indicator_circle = 2130837800;

    /**
     * Numbered entries 1 to 3 map to 2130837800 + n, e.g. login_2 is 2130837802.
     */
    public static final int login_1 = 2130837801;

    public static final int login_2 = 2130837802;

    public static final int login_3 = 2130837803;

    public static final int male_disable = 2130837804;

    public static final int male_enable = 2130837805;

    /**
     * In this set the selector comes last, after normal and press, because seletor sorts after
     * both: 2130837806, 2130837807, then 2130837808.
     */
    public static final int menu_cancel_normal = 2130837806;

    public static final int menu_cancel_press = 2130837807;

    public static final int menu_cancel_seletor = 2130837808;

    public static final int menu_item_selector = 2130837809;

    public static final int menubtn_article_favor = 2130837810;

    public static final int menubtn_article_favor_normal = 2130837811;

    public static final int menubtn_article_favor_pressed = 2130837812;

    /**
     * The left and middle pairs hold 2130837813 to 2130837816, then monitor_out_warn_img takes
     * 2130837817 between them and the right pair, which takes 2130837818 and 2130837819.
     */
    public static final int monitor_left_button_normal = 2130837813;

    public static final int monitor_left_button_pressed = 2130837814;

    public static final int monitor_middle_button_normal = 2130837815;

    public static final int monitor_middle_button_pressed = 2130837816;

    public static final int monitor_out_warn_img = 2130837817;

    public static final int monitor_right_button_normal = 2130837818;

    public static final int monitor_right_button_pressed = 2130837819;

    public static final int my_app_background = 2130837820;

    /**
     * The only field out of step with name order: by position it would take 2130837821, yet it
     * holds 2130837895, one more than wrong_mark, the highest value among the other fields.
     */
    public static final int navgation_bar_translucent = 2130837895;

    /**
     * From here to the end, each value equals 2130837504 plus the zero-based position minus one,
     * because the field above holds a number outside the run. not_binded is at position 318,
     * giving 2130837504 + 318 - 1 = 2130837821.
     */
    public static final int not_binded = 2130837821;

    public static final int number_bg_item = 2130837822;

    public static final int ok_mark = 2130837823;

    public static final int percent_mark = 2130837824;

    public static final int person_avatar_default = 2130837825;

    public static final int progress_icon = 2130837826;

    public static final int pulldown = 2130837827;

    public static final int radio_btn = 2130837828;

    public static final int radio_btn_bg_normal = 2130837829;

    public static final int radio_btn_bg_selected = 2130837830;

    public static final int report_bg = 2130837831;

    public static final int scan_line = 2130837832;

    public static final int scan_mask = 2130837833;

    public static final int searching_device_icon = 2130837834;

    public static final int seekbar_background = 2130837835;

    public static final int seekbar_background_down = 2130837836;

    public static final int seekbar_background_hl = 2130837837;

    public static final int seekbar_background_up = 2130837838;

    public static final int seekbar_background_up_hl = 2130837839;

    /**
     * The thumb names sort as base, hl, normal, pressed and pressed_hl, holding 2130837840 to
     * 2130837844; the background set just above uses the same name order at 2130837835 to
     * 2130837839.
     */
    public static final int seekbar_thumb = 2130837840;

    public static final int seekbar_thumb_hl = 2130837841;

    public static final int seekbar_thumb_normal = 2130837842;

    public static final int seekbar_thumb_pressed = 2130837843;

    public static final int seekbar_thumb_pressed_hl = 2130837844;

    public static final int shape_amap_model_view = 2130837845;

    public static final int shape_back_webview = 2130837846;

    public static final int shape_gradient_line = 2130837847;

    public static final int shape_gradient_line_left = 2130837848;

    public static final int shape_gradient_line_right = 2130837849;

    public static final int shape_number = 2130837850;

    public static final int shape_share_head = 2130837851;

    public static final int share_friendhood = 2130837852;

    public static final int share_friendhood_pressed = 2130837853;

    public static final int share_wechart = 2130837854;

    public static final int share_wechat_pressed = 2130837855;

    public static final int simplehistogram_indicator_text_bg = 2130837856;

    /**
     * The suffixes step by five, so each value equals 2130837857 + suffix / 5, e.g. star_35 gives
     * 2130837857 + 7 = 2130837864. star_drawable_list sorts after the digit suffixes and follows
     * star_50 at 2130837868.
     */
    public static final int star_00 = 2130837857;

    public static final int star_05 = 2130837858;

    public static final int star_10 = 2130837859;

    public static final int star_15 = 2130837860;

    public static final int star_20 = 2130837861;

    public static final int star_25 = 2130837862;

    public static final int star_30 = 2130837863;

    public static final int star_35 = 2130837864;

    public static final int star_40 = 2130837865;

    public static final int star_45 = 2130837866;

    public static final int star_50 = 2130837867;

    public static final int star_drawable_list = 2130837868;

    public static final int star_light = 2130837869;

    public static final int stars = 2130837870;

    /**
     * The thumb set runs base, disable, enable, enable_hl and hl, holding 2130837871 to
     * 2130837875; the two track names follow at 2130837876 and 2130837877.
     */
    public static final int switch_thumb = 2130837871;

    public static final int switch_thumb_disable = 2130837872;

    public static final int switch_thumb_enable = 2130837873;

    public static final int switch_thumb_enable_hl = 2130837874;

    public static final int switch_thumb_hl = 2130837875;

    public static final int switch_track_enable = 2130837876;

    public static final int switch_track_trans = 2130837877;

    public static final int sync = 2130837878;

    public static final int temperature_dog_shape = 2130837879;

    public static final int temperature_men = 2130837880;

    public static final int text_distance = 2130837881;

    public static final int text_distance_mark = 2130837882;

    public static final int textfield_activated_holo_dark = 2130837883;

    public static final int texture = 2130837884;

    public static final int tile = 2130837885;

    public static final int tracking_marker_info_background = 2130837886;

    public static final int unbind_device_shape = 2130837887;

    public static final int walkdog_white = 2130837888;

    public static final int webview_err_icon = 2130837889;

    public static final int wechat_friendhood = 2130837890;

    public static final int wechat_talk = 2130837891;

    /**
     * The two wheel names differ both in colour word and digit; dark sorts before white, giving
     * 2130837892 and 2130837893.
     */
    public static final int wheel_custom_val_dark_0 = 2130837892;

    public static final int wheel_custom_val_white_1 = 2130837893;

    /**
     * Last field in name order; its value, 2130837894, is 390 above the first field's, while the
     * table's largest value, 2130837895, belongs to navgation_bar_translucent.
     */
    public static final int wrong_mark = 2130837894;

}
