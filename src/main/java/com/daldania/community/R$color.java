package com.daldania.community;

/**
 * Color resource IDs, all under type byte 0x0b's neighbour 0x08. Each constant resolves to a color
 * only through the resource table, so the hex here is an index, not an ARGB value.
 */
public final class R$color {
    /**
     * The low 16 bits are the entry index: 0x7f080009 is entry 9 of the color type. Read as a
     * color, this number would be meaningless.
     */
    public static final int app_main_color = 0x7f080009;
    public static final int backgourd_color = 0x7f080001;
    public static final int bg_item_normal = 0x7f08000f;
    public static final int bg_pref_item_normal = 0x7f080010;
    public static final int bg_titlebar_detail = 0x7f080029;
    public static final int bg_top_category = 0x7f080020;
    /**
     * Entry 0x6b is assigned to black independently of night_black at 0x86. Day and night variants
     * are separate entries, and no fixed offset links a pair.
     */
    public static final int black = 0x7f08006b;
    public static final int btn_common_press = 0x7f08005c;
    public static final int btn_common_unpress = 0x7f08005d;
    public static final int btn_guide = 0x7f080052;
    /**
     * Some names end in _night and others start with night_. Both forms appear as distinct
     * constants, for example channel_item_disabled_bg_night and night_channel_item_disabled_bg.
     * Code must pick the exact name it wants.
     */
    public static final int channel_activity_bg_night = 0x7f080031;
    public static final int channel_assort_btn_press = 0x7f080051;
    public static final int channel_assort_btn_unpress = 0x7f080050;
    public static final int channel_bg = 0x7f08002c;
    public static final int channel_bg_night = 0x7f08002d;
    public static final int channel_drag_view_bg = 0x7f080067;
    public static final int channel_icon_day = 0x7f08002e;
    public static final int channel_item_checked_bg = 0x7f080049;
    public static final int channel_item_checked_stroke = 0x7f08004a;
    public static final int channel_item_content = 0x7f080005;
    public static final int channel_item_disabled_bg = 0x7f080043;
    public static final int channel_item_disabled_bg_night = 0x7f08004f;
    public static final int channel_item_disabled_stroke = 0x7f080044;
    public static final int channel_item_disabled_stroke_night = 0x7f080056;
    public static final int channel_item_drag_bg = 0x7f08003e;
    public static final int channel_item_drag_bg_night = 0x7f080040;
    public static final int channel_item_drag_stroke = 0x7f08003d;
    public static final int channel_item_drag_stroke_night = 0x7f08003f;
    public static final int channel_item_focused_bg_night = 0x7f08004b;
    public static final int channel_item_focused_stroke = 0x7f08003c;
    public static final int channel_item_focused_stroke_night = 0x7f08004c;
    public static final int channel_item_normal_bg = 0x7f080047;
    public static final int channel_item_normal_bg_night = 0x7f080059;
    public static final int channel_item_normal_stroke = 0x7f080048;
    public static final int channel_item_normal_stroke_night = 0x7f08005a;
    public static final int channel_item_pressed_bg = 0x7f080045;
    public static final int channel_item_pressed_bg_night = 0x7f080057;
    public static final int channel_item_pressed_stroke = 0x7f080046;
    public static final int channel_item_pressed_stroke_night = 0x7f080058;
    public static final int channel_item_selected_bg = 0x7f080041;
    public static final int channel_item_selected_bg_night = 0x7f08004d;
    public static final int channel_item_selected_stroke = 0x7f080042;
    public static final int channel_item_selected_stroke_night = 0x7f08004e;
    public static final int channel_item_text_color_enabled = 0x7f080038;
    public static final int channel_item_text_color_normal = 0x7f080036;
    public static final int channel_item_text_color_normal_night = 0x7f08003a;
    public static final int channel_item_text_color_pressed = 0x7f080037;
    public static final int channel_item_text_color_pressed_night = 0x7f08003b;
    public static final int channel_item_time = 0x7f080006;
    public static final int channel_item_title = 0x7f080004;
    public static final int channel_line_color = 0x7f08002b;
    public static final int channel_manage_view_bg = 0x7f08006a;
    public static final int channel_seperate_line_night = 0x7f080032;
    public static final int channel_tip_text = 0x7f08002f;
    public static final int channel_tip_text_night = 0x7f080030;
    public static final int channel_top_txt = 0x7f08006e;
    public static final int color_black = 0x7f080035;
    public static final int color_grey = 0x7f080033;
    public static final int color_white = 0x7f080034;
    public static final int dark_orange = 0x7f08002a;
    public static final int default_img = 0x7f08005b;
    public static final int default_text = 0x7f080008;
    public static final int default_text_night = 0x7f080007;
    public static final int detail_list_name_color = 0x7f080014;
    public static final int detail_list_time = 0x7f080015;
    public static final int dialog_bg = 0x7f080068;
    public static final int dialog_bottom = 0x7f08001e;
    public static final int dialog_confirm = 0x7f080053;
    public static final int dialog_line = 0x7f080070;
    public static final int dialog_top = 0x7f08001d;
    public static final int dicuss_reply_list_bg = 0x7f08006c;
    public static final int discuss_reply_content_txt = 0x7f08006d;
    public static final int edittext_text = 0x7f08000b;
    public static final int edittext_text_count = 0x7f08000d;
    public static final int edittext_text_hint = 0x7f08000c;
    public static final int edittext_tip = 0x7f08000e;
    public static final int first_text_color = 0x7f080002;
    public static final int footer_input_bg_color = 0x7f080011;
    public static final int group_detail_item_user_name = 0x7f080027;
    public static final int group_detail_list_item_author = 0x7f080028;
    public static final int hight_light = 0x7f080063;
    public static final int line = 0x7f080054;
    public static final int list_content_color = 0x7f080013;
    public static final int list_title_color = 0x7f080012;
    public static final int little_red = 0x7f080022;
    public static final int little_red_pressed = 0x7f080023;
    public static final int main_tab_text_selected = 0x7f08005f;
    public static final int main_top_line = 0x7f08006f;
    public static final int more_view_txt = 0x7f080061;
    public static final int msg_item_bg = 0x7f08005e;
    /**
     * The night_ entries are scattered between 0x71 and 0xa0. Switching themes by adding an offset
     * to a day ID would land on unrelated colors. Look each one up by name instead.
     */
    public static final int night_backgourd_color = 0x7f080071;
    public static final int night_bg_item_normal = 0x7f08009e;
    public static final int night_bg_titlebar_detail = 0x7f080079;
    public static final int night_bg_top_category = 0x7f080072;
    public static final int night_black = 0x7f080086;
    public static final int night_channel_drag_view_bg = 0x7f080074;
    public static final int night_channel_item_content = 0x7f08009a;
    public static final int night_channel_item_disabled_bg = 0x7f08007f;
    public static final int night_channel_item_disabled_stroke = 0x7f080080;
    public static final int night_channel_item_drag_bg = 0x7f080076;
    public static final int night_channel_item_drag_stroke = 0x7f080081;
    public static final int night_channel_item_normal_bg = 0x7f08007b;
    public static final int night_channel_item_normal_bg_drag = 0x7f080084;
    public static final int night_channel_item_normal_stroke = 0x7f08007c;
    public static final int night_channel_item_normal_stroke_drag = 0x7f080085;
    public static final int night_channel_item_pressed_bg = 0x7f08007d;
    public static final int night_channel_item_pressed_stroke = 0x7f08007e;
    public static final int night_channel_item_selected_bg = 0x7f080077;
    public static final int night_channel_item_selected_stroke = 0x7f080078;
    public static final int night_channel_item_text_color_normal = 0x7f080094;
    public static final int night_channel_item_time = 0x7f08008e;
    public static final int night_channel_item_title = 0x7f08008d;
    public static final int night_channel_line_color = 0x7f08007a;
    public static final int night_channel_manage_view_bg = 0x7f080083;
    public static final int night_channel_top_txt = 0x7f08009b;
    public static final int night_color_grey = 0x7f080095;
    public static final int night_color_white = 0x7f080087;
    public static final int night_detail_list_time = 0x7f080097;
    public static final int night_dialog_bg = 0x7f080075;
    public static final int night_dialog_line = 0x7f08009d;
    public static final int night_dicuss_reply_list_bg = 0x7f080098;
    public static final int night_discuss_reply_content_txt = 0x7f080099;
    public static final int night_edittext_text = 0x7f08008b;
    public static final int night_edittext_text_count = 0x7f080092;
    public static final int night_edittext_tip = 0x7f08008c;
    public static final int night_first_text_color = 0x7f080091;
    public static final int night_line = 0x7f080073;
    public static final int night_list_content_color = 0x7f080089;
    public static final int night_list_title_color = 0x7f08008a;
    public static final int night_main_top_line = 0x7f08009c;
    public static final int night_model_div = 0x7f080062;
    public static final int night_more_view_txt = 0x7f08008f;
    public static final int night_msg_item_bg = 0x7f080088;
    public static final int night_recomment_topic_color = 0x7f0800a0;
    public static final int night_search_text = 0x7f080093;
    public static final int night_second_text_color = 0x7f080096;
    public static final int night_txt_index_tip_item = 0x7f080090;
    /**
     * The spelling "nightchannel" is part of the constant name and differs from the night_channel_
     * entries. Referring to it by any other spelling will not compile.
     */
    public static final int nightchannel_item_drag_bg = 0x7f080082;
    public static final int orange = 0x7f080060;
    /**
     * The pk_ colors hold the highest indices, 0xa2 to 0xa4. New colors take indices above 0xa4.
     */
    public static final int pk_blue = 0x7f0800a2;
    public static final int pk_gold = 0x7f0800a3;
    public static final int pk_grey = 0x7f0800a4;
    public static final int post_detail_postman = 0x7f08001f;
    public static final int recomment_topic_color = 0x7f08009f;
    public static final int red = 0x7f080021;
    public static final int search_blue = 0x7f080065;
    public static final int search_text = 0x7f080039;
    public static final int search_tip = 0x7f080064;
    public static final int second_text_color = 0x7f080003;
    public static final int storey_normal = 0x7f080016;
    public static final int storey_red = 0x7f080017;
    public static final int subject_name_color = 0x7f0800a1;
    public static final int titlebar = 0x7f080000;
    public static final int top_list_green = 0x7f080024;
    public static final int top_list_red = 0x7f080025;
    public static final int top_list_yellow = 0x7f080026;
    public static final int top_tab_bg = 0x7f080019;
    public static final int top_tab_bg_pressed = 0x7f080018;
    public static final int top_tab_divider_color = 0x7f08001c;
    public static final int top_tab_indicator_color = 0x7f08001a;
    public static final int top_tab_underline_color = 0x7f08001b;
    public static final int topic_item_title_div = 0x7f080066;
    public static final int txt_index_tip_item = 0x7f080069;
    public static final int un_clickable_color = 0x7f08000a;
    public static final int user_top_bg = 0x7f080055;
}
