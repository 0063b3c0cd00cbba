package com.daldania.community;

/**
 * Resource ids for strings, grouped under one type so that every value falls in the range
 * 2131296256 to 2131296534. The fields are in alphabetical order, so the ids do not follow the
 * order of the lines.
 */
public final class R$string {
    /**
     * Each constant is a compile-time int, so any class that reads it copies the number into its
     * own code. Changing a value here without rebuilding those classes leaves them holding the old
     * id.
     */
    public static final int about_name = 2131296365;
    public static final int about_tips = 2131296366;
    /**
     * The ids are unrelated to where a field sits in the list. action_failed is 2131296275 and
     * action_successful is 2131296274, so neighbouring names can have ids in the opposite order.
     */
    public static final int action_failed = 2131296275;
    public static final int action_settings = 2131296277;
    public static final int action_successful = 2131296274;
    public static final int add_channel_err = 2131296493;
    public static final int age = 2131296411;
    /**
     * This holds only the id of the string, not the text. The text has to be looked up from
     * resources at runtime.
     */
    public static final int apk_download_url = 2131296452;
    public static final int app_name = 2131296276;
    public static final int blank_space = 2131296381;
    public static final int cancel = 2131296270;
    public static final int change_nopic = 2131296499;
    public static final int change_normal = 2131296500;
    public static final int channel_assort_tips = 2131296310;
    public static final int channel_manager_category_info = 2131296311;
    public static final int channel_manager_category_info_2 = 2131296314;
    public static final int channel_my_category = 2131296312;
    public static final int channel_not_added = 2131296313;
    public static final int channel_select_all = 2131296315;
    public static final int check_detail = 2131296508;
    public static final int check_input = 2131296418;
    public static final int check_input_age = 2131296419;
    public static final int choose_pic = 2131296444;
    public static final int close = 2131296534;
    public static final int close_push_failed = 2131296449;
    public static final int code_error = 2131296339;
    public static final int collect_failed = 2131296431;
    public static final int collect_success = 2131296432;
    public static final int collected = 2131296341;
    public static final int colon = 2131296394;
    public static final int comm_data_loading = 2131296309;
    public static final int comment = 2131296427;
    public static final int confirm_busy = 2131296345;
    public static final int content_type = 2131296490;
    public static final int count_people = 2131296322;
    public static final int creat_user_error = 2131296340;
    public static final int day_before_yesterday = 2131296290;
    /**
     * The "_and_time" variants have ids separate from their plain forms. Code that picks one of
     * the two has to name it explicitly, because neither id can be derived from the other.
     */
    public static final int day_before_yesterday_and_time = 2131296272;
    public static final int delete_collect_information_confirm = 2131296440;
    public static final int delete_collect_post_confirm = 2131296439;
    public static final int delete_failed = 2131296438;
    public static final int delete_post_confirm = 2131296441;
    public static final int delete_reply_post_confirm = 2131296442;
    public static final int delete_success = 2131296437;
    public static final int dont_show_today = 2131296507;
    public static final int editor = 2131296306;
    public static final int email_error = 2131296335;
    public static final int email_used = 2131296337;
    public static final int empty_add_channel_err = 2131296492;
    public static final int empty_code = 2131296334;
    public static final int empty_collect_tip = 2131296464;
    public static final int empty_content_tip = 2131296390;
    public static final int empty_market_err = 2131296522;
    public static final int empty_message_tip = 2131296466;
    public static final int empty_my_post_tip = 2131296465;
    public static final int empty_name = 2131296330;
    public static final int empty_title_tip = 2131296388;
    public static final int encouraged = 2131296259;
    public static final int error_number = 2131296352;
    public static final int error_seccode = 2131296354;
    public static final int essence = 2131296405;
    public static final int fail = 2131296530;
    public static final int fail_connect = 2131296258;
    public static final int fail_json = 2131296261;
    public static final int failed_get_post_detail = 2131296462;
    public static final int failed_reply_detail = 2131296521;
    public static final int failed_save = 2131296417;
    public static final int feedback_mobile_text_hint = 2131296368;
    public static final int feedback_mobile_tip_hint = 2131296369;
    public static final int feedback_text_hint = 2131296367;
    public static final int findpassword = 2131296260;
    public static final int floor = 2131296397;
    public static final int font_item1 = 2131296518;
    public static final int font_item2 = 2131296519;
    public static final int font_item3 = 2131296520;
    public static final int fonts_big = 2131296515;
    public static final int fonts_middle = 2131296514;
    public static final int fonts_small = 2131296513;
    public static final int from_who = 2131296446;
    public static final int get_seccode_error = 2131296355;
    public static final int get_seccode_success = 2131296356;
    public static final int group_detail_title = 2131296379;
    public static final int group_detail_title_with_colon = 2131296380;
    public static final int group_leader = 2131296399;
    public static final int hello_world = 2131296278;
    public static final int history_list_empty = 2131296505;
    public static final int history_list_empty_return_home = 2131296506;
    public static final int home = 2131296467;
    public static final int home_channel_title = 2131296468;
    public static final int hot_channel_title = 2131296469;
    public static final int hot_topics = 2131296488;
    /**
     * The time-format ids here and below are scattered, for example 2131296300 and 2131296302.
     * Code must use each name rather than do arithmetic on neighbouring ids.
     */
    public static final int hour_time_format = 2131296302;
    public static final int info_collect = 2131296475;
    public static final int info_dont_like = 2131296476;
    public static final int info_dontlike_tip = 2131296479;
    public static final int info_index_tips = 2131296480;
    public static final int info_report = 2131296477;
    public static final int info_report_already = 2131296478;
    public static final int info_tips_activities = 2131296485;
    public static final int info_tips_extension = 2131296481;
    public static final int info_tips_post = 2131296484;
    public static final int info_tips_recommend = 2131296482;
    public static final int info_tips_test = 2131296486;
    public static final int info_tips_topic = 2131296483;
    public static final int input_keyhint = 2131296494;
    public static final int interface_error = 2131296325;
    public static final int ip_error = 2131296333;
    public static final int jump = 2131296491;
    public static final int just_now = 2131296299;
    public static final int load_failed = 2131296430;
    public static final int login_loading = 2131296414;
    public static final int logout_out = 2131296269;
    public static final int love_item1 = 2131296516;
    public static final int love_item2 = 2131296517;
    public static final int message_del_reply_tip = 2131296435;
    public static final int message_del_system_tip = 2131296436;
    public static final int messger_fail = 2131296346;
    public static final int millis_time_format = 2131296300;
    public static final int mintues_time_format = 2131296301;
    public static final int miss_parameter = 2131296326;
    public static final int model_day = 2131296473;
    public static final int model_night = 2131296472;
    public static final int much_parameter = 2131296327;
    public static final int my_collect_item_from = 2131296426;
    public static final int my_collect_title = 2131296424;
    public static final int my_discuss_title = 2131296425;
    public static final int my_message = 2131296428;
    public static final int name_error = 2131296331;
    public static final int network_change_close_warn = 2131296496;
    public static final int network_change_open_warn = 2131296497;
    public static final int next_step = 2131296263;
    public static final int nick = 2131296408;
    public static final int nick_not_contain_special_character = 2131296421;
    public static final int no = 2131296532;
    public static final int no_connect = 2131296256;
    public static final int no_data = 2131296429;
    public static final int no_number = 2131296351;
    public static final int no_password = 2131296357;
    public static final int no_seccode = 2131296353;
    /**
     * Names are used exactly as they are spelled, including unusual spellings. Renaming a field
     * breaks every caller that refers to it.
     */
    public static final int noly_check_postman = 2131296401;
    public static final int nopic_title = 2131296495;
    public static final int not_datas = 2131296286;
    public static final int ok = 2131296271;
    public static final int open = 2131296533;
    public static final int open_push_failed = 2131296448;
    public static final int options = 2131296443;
    public static final int out_connect = 2131296262;
    public static final int over_max_length_tip = 2131296391;
    public static final int over_max_length_title_tip = 2131296389;
    /**
     * Like every id in this class, this number is only a key for looking up a string, not a limit
     * or count.
     */
    public static final int over_one_million = 2131296387;
    public static final int param_error = 2131296344;
    public static final int password_error = 2131296332;
    public static final int phone_used = 2131296338;
    public static final int pic_code_error = 2131296336;
    public static final int pk_join = 2131296527;
    public static final int pk_question = 2131296528;
    public static final int pk_tips = 2131296526;
    public static final int please_login = 2131296474;
    public static final int please_update = 2131296420;
    public static final int post_delete_fail = 2131296458;
    public static final int post_delete_success = 2131296457;
    public static final int post_detail_title = 2131296382;
    public static final int post_editor_nick_name_tip = 2131296459;
    public static final int post_fail = 2131296456;
    public static final int post_has_delete = 2131296463;
    public static final int post_input_text_hint = 2131296319;
    public static final int post_input_title_hint = 2131296318;
    public static final int post_man_tip = 2131296460;
    public static final int post_send = 2131296317;
    public static final int post_success = 2131296455;
    public static final int post_title = 2131296316;
    public static final int post_warn_tip = 2131296461;
    public static final int postman = 2131296400;
    public static final int press_start = 2131296266;
    public static final int protrait = 2131296407;
    public static final int pwd_error = 2131296349;
    public static final int question_detail_attention_count = 2131296386;
    public static final int read_count_txt = 2131296523;
    public static final int read_history_delete_all = 2131296504;
    public static final int read_history_delete_all_tip = 2131296503;
    public static final int read_history_delete_tip = 2131296502;
    public static final int read_history_title = 2131296501;
    /**
     * Ids are unique within this class. Two names sharing one number would make both resolve to
     * the same string.
     */
    public static final int read_inrogn = 2131296498;
    public static final int recommend_today = 2131296509;
    public static final int register_info = 2131296350;
    public static final int release_stop = 2131296265;
    public static final int remain_count_with_max = 2131296320;
    public static final int replay_who = 2131296422;
    public static final int reply = 2131296392;
    public static final int reply_btn = 2131296393;
    public static final int reply_count_txt = 2131296524;
    public static final int reply_hint = 2131296423;
    public static final int save = 2131296412;
    public static final int saveing = 2131296413;
    public static final int sdcard_not_found = 2131296288;
    public static final int seacher = 2131296307;
    public static final int search = 2131296470;
    public static final int search_tip = 2131296489;
    public static final int searching = 2131296308;
    public static final int send = 2131296267;
    public static final int server_error = 2131296324;
    public static final int set_about = 2131296374;
    public static final int set_fontsize = 2131296487;
    public static final int set_myfeedback = 2131296378;
    public static final int set_myscore = 2131296377;
    public static final int set_myshare = 2131296376;
    public static final int set_push = 2131296371;
    public static final int set_read_history = 2131296372;
    public static final int set_reply = 2131296370;
    public static final int set_service = 2131296373;
    public static final int set_update = 2131296375;
    public static final int sex = 2131296410;
    public static final int share_detail_reply_count = 2131296384;
    public static final int share_list_reply_count = 2131296385;
    public static final int share_myfriend = 2131296450;
    public static final int share_myfriend_title = 2131296451;
    public static final int sign = 2131296409;
    public static final int sign_default = 2131296453;
    public static final int soft_update_cancel = 2131296298;
    public static final int soft_update_info = 2131296294;
    public static final int soft_update_later = 2131296296;
    public static final int soft_update_no = 2131296292;
    public static final int soft_update_title = 2131296293;
    public static final int soft_update_updatebtn = 2131296295;
    public static final int soft_updating = 2131296297;
    public static final int someone_reply_someone = 2131296383;
    public static final int sticky_1 = 2131296402;
    public static final int sticky_2 = 2131296403;
    public static final int sticky_3 = 2131296404;
    public static final int storey = 2131296395;
    public static final int sub_all_channel = 2131296510;
    public static final int sub_cancel = 2131296512;
    public static final int sub_ok = 2131296511;
    public static final int subject_name_txt = 2131296525;
    public static final int submiting = 2131296321;
    public static final int success = 2131296529;
    public static final int success_connect = 2131296257;
    public static final int success_save = 2131296416;
    public static final int system_busy = 2131296347;
    public static final int system_error = 2131296343;
    public static final int tag_who = 2131296447;
    public static final int take_pic = 2131296445;
    public static final int text_loading = 2131296287;
    public static final int tip = 2131296268;
    public static final int token_error = 2131296328;
    public static final int token_out_time = 2131296329;
    public static final int tomorrow = 2131296291;
    public static final int un_known = 2131296264;
    public static final int uncollect_failed = 2131296433;
    public static final int uncollect_success = 2131296434;
    public static final int uncollected = 2131296342;
    public static final int unknown_error = 2131296323;
    public static final int update_nick_warn = 2131296454;
    public static final int user_info = 2131296406;
    public static final int user_mycollect = 2131296358;
    public static final int user_mydiscuss = 2131296359;
    public static final int user_myfeedback = 2131296363;
    public static final int user_mymessage = 2131296360;
    public static final int user_myscore = 2131296362;
    public static final int user_mysetting = 2131296364;
    public static final int user_myshare = 2131296361;
    public static final int user_unexit = 2131296348;
    public static final int wexin_loading = 2131296415;
    public static final int which_floor = 2131296398;
    public static final int widget_alarm_un_set_up_time = 2131296305;
    public static final int wooden_bench = 2131296396;
    /**
     * The xlistview header and footer ids run from 2131296279 to 2131296285 but are interleaved,
     * so footer_hint_ready (…285) comes after footer_no_more (…284).
     */
    public static final int xlistview_footer_hint_normal = 2131296283;
    public static final int xlistview_footer_hint_ready = 2131296285;
    public static final int xlistview_footer_no_more = 2131296284;
    public static final int xlistview_header_hint_loading = 2131296281;
    public static final int xlistview_header_hint_normal = 2131296279;
    public static final int xlistview_header_hint_ready = 2131296280;
    public static final int xlistview_header_last_time = 2131296282;
    public static final int year_ago = 2131296304;
    public static final int yes = 2131296531;
    public static final int yesterday = 2131296289;
    public static final int yesterday_and_time = 2131296273;
    public static final int yesterday_lest = 2131296303;
    /**
     * The highest id in this class is 2131296534 (close), not the last field listed here.
     */
    public static final int zt = 2131296471;
}
