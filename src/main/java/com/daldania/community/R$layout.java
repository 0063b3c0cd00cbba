package com.daldania.community;

/**
 * Layout ids use type byte 0x03. They are passed to setContentView or an inflater, and a stale
 * value inflates the wrong layout.
 */
public final class R$layout {
    /**
     * about_main is entry 0 (0x7f030000). Entries run without gaps up to xlistview_footer at 0x67
     * and xlistview_header at 0x68, so 105 layouts in all.
     */
    public static final int about_main=0x7f030000;
    public static final int activity_main=0x7f030001;
    public static final int banner_header=0x7f030002;
    public static final int banner_header_frame=0x7f030003;
    public static final int banner_view=0x7f030004;
    public static final int base_channel_list=0x7f030005;
    public static final int base_channel_list_item=0x7f030006;
    public static final int base_channel_list_item_ad_one_pic=0x7f030007;
    public static final int base_channel_list_item_txt=0x7f030008;
    public static final int base_channel_list_item_txt_with_more_pic=0x7f030009;
    public static final int base_channel_list_item_txt_with_one_pic=0x7f03000a;
    public static final int base_channel_topic_list_item=0x7f03000b;
    public static final int base_extend_channel_list=0x7f03000c;
    public static final int base_pager_sliding_tab=0x7f03000d;
    public static final int base_post_list=0x7f03000e;
    public static final int base_post_list_item=0x7f03000f;
    public static final int base_post_list_item_txt=0x7f030010;
    public static final int base_post_list_item_txt_with_more_pic=0x7f030011;
    public static final int base_post_list_item_txt_with_one_pic=0x7f030012;
    public static final int base_webview=0x7f030013;
    public static final int bbs_list_header=0x7f030014;
    public static final int channel_assort_item=0x7f030015;
    public static final int channel_assort_main=0x7f030016;
    public static final int channel_fragment=0x7f030017;
    public static final int channel_manage_activity=0x7f030018;
    public static final int channel_manage_item=0x7f030019;
    public static final int content_frame=0x7f03001a;
    public static final int count_edittext_item=0x7f03001b;
    public static final int cusdialog=0x7f03001c;
    public static final int detail_activity=0x7f03001d;
    public static final int detail_title_bar=0x7f03001e;
    public static final int drawer_left_layout=0x7f03001f;
    public static final int edit_main=0x7f030020;
    public static final int feedback_main=0x7f030021;
    public static final int footer=0x7f030022;
    public static final int grid_big_image_item=0x7f030023;
    public static final int grid_edit_item=0x7f030024;
    public static final int grid_item_with_padding_v=0x7f030025;
    public static final int group_detail_info_header=0x7f030026;
    public static final int group_detail_post_list=0x7f030027;
    public static final int group_detail_top_list=0x7f030028;
    public static final int group_detail_top_list_item=0x7f030029;
    public static final int group_single_line=0x7f03002a;
    public static final int group_single_line_frame=0x7f03002b;
    public static final int group_single_line_item=0x7f03002c;
    public static final int guideview=0x7f03002d;
    public static final int head_view=0x7f03002e;
    public static final int history_item=0x7f03002f;
    public static final int history_main=0x7f030030;
    public static final int hot_topics_item=0x7f030031;
    public static final int hotchannel_main=0x7f030032;
    public static final int index_header_img_item=0x7f030033;
    public static final int index_tips_item=0x7f030034;
    public static final int info_detail_layout=0x7f030035;
    public static final int list_dialog=0x7f030036;
    public static final int list_dialog_item=0x7f030037;
    public static final int list_dialog_with_btn=0x7f030038;
    public static final int login_main=0x7f030039;
    public static final int main_activity=0x7f03003a;
    public static final int message_list_reply_item=0x7f03003b;
    public static final int message_list_system_item=0x7f03003c;
    public static final int my_collect=0x7f03003d;
    public static final int my_collect_list_item=0x7f03003e;
    public static final int my_post=0x7f03003f;
    public static final int my_reply_list_item=0x7f030040;
    public static final int option_about=0x7f030041;
    public static final int pk_item=0x7f030042;
    public static final int pop_list_main=0x7f030043;
    public static final int pop_main=0x7f030044;
    public static final int popmenu=0x7f030045;
    public static final int popmenu_item=0x7f030046;
    public static final int post=0x7f030047;
    public static final int post_detail=0x7f030048;
    public static final int post_detail_activity=0x7f030049;
    public static final int post_detail_input=0x7f03004a;
    public static final int post_detail_list_item=0x7f03004b;
    public static final int post_detail_view=0x7f03004c;
    public static final int post_reply_list_item=0x7f03004d;
    public static final int progress_linely=0x7f03004e;
    public static final int pull_text_main=0x7f03004f;
    public static final int push_notification_view=0x7f030050;
    public static final int read_history_list=0x7f030051;
    public static final int recomment_topic=0x7f030052;
    public static final int register_main=0x7f030053;
    public static final int scan_picture_activity=0x7f030054;
    public static final int search_header_main=0x7f030055;
    public static final int search_main=0x7f030056;
    public static final int share_activity=0x7f030057;
    public static final int share_bottom_activity=0x7f030058;
    public static final int share_item=0x7f030059;
    public static final int slidingmenumain=0x7f03005a;
    public static final int softupdate_progress=0x7f03005b;
    public static final int splash_activity=0x7f03005c;
    public static final int title_layout=0x7f03005d;
    public static final int title_refresh_view=0x7f03005e;
    public static final int update_user_info_activity=0x7f03005f;
    public static final int user_center_main=0x7f030060;
    public static final int user_icon=0x7f030061;
    public static final int user_info_activity=0x7f030062;
    public static final int user_settting_main=0x7f030063;
    public static final int view_original_activity=0x7f030064;
    public static final int webview_login=0x7f030065;
    public static final int welcome_login_activity=0x7f030066;
    public static final int xlistview_footer=0x7f030067;
    public static final int xlistview_header=0x7f030068;

    /**
     * Holds no state; the constants are inlined into callers at compile time, so any caller that
     * is not recompiled keeps the old value.
     */
    public R$layout() {
    }
}
