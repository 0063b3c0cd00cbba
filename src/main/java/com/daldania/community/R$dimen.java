package com.daldania.community;

/**
 * Dimension resource IDs under type byte 0x06. The actual size in pixels is known only after
 * resolving against the current display through the resource table.
 */
public final class R$dimen {
    /**
     * Entry indices run from 0x00 to 0x65. For example, slidingmenu_offset is entry 0 and
     * guide_txt is entry 0x65.
     */
    public static final int activity_horizontal_margin = 0x7f060003;
    public static final int activity_vertical_margin = 0x7f060004;
    public static final int banner_page_padding_top = 0x7f06000b;
    public static final int base_item_img_height = 0x7f060048;
    public static final int base_item_img_width = 0x7f060047;
    public static final int bg_pref_item_min_height = 0x7f06001e;
    public static final int channel_item_img_height = 0x7f060016;
    public static final int channel_item_img_width = 0x7f060015;
    public static final int channel_item_min_height = 0x7f060017;
    public static final int dialog_btn_padding = 0x7f060038;
    public static final int dialog_padding = 0x7f06002c;
    public static final int dialog_txt = 0x7f060064;
    public static final int dot_red_padding = 0x7f060026;
    /**
     * A name such as dp10 does not fix the stored size. Only the resource entry behind 0x7f06002b
     * defines it, so code must not derive a pixel value from the name.
     */
    public static final int dp10 = 0x7f06002b;
    public static final int dp4 = 0x7f060027;
    public static final int dp5 = 0x7f060028;
    public static final int dp6 = 0x7f06002a;
    public static final int dp8 = 0x7f060029;
    public static final int drawable_padding = 0x7f06004e;
    public static final int drawer_left_offset = 0x7f060033;
    public static final int drawer_left_portrait_radius = 0x7f060034;
    public static final int empty_grid_height = 0x7f06001d;
    public static final int footer_edittext_padding = 0x7f060024;
    public static final int footer_padding_bottom = 0x7f060021;
    public static final int footer_padding_left = 0x7f060022;
    public static final int footer_padding_right = 0x7f060023;
    public static final int footer_padding_top = 0x7f060020;
    public static final int grid_column_big_width = 0x7f06001b;
    public static final int grid_column_width = 0x7f06001a;
    public static final int grid_horizontal_spacing = 0x7f06001c;
    public static final int grid_item_margin_top_for_del = 0x7f060013;
    public static final int grid_padding_h = 0x7f060018;
    public static final int grid_padding_v = 0x7f060019;
    public static final int guide_bottom = 0x7f06004d;
    public static final int guide_padding = 0x7f06004a;
    public static final int guide_text_paddingright = 0x7f06004b;
    public static final int guide_text_paddingtop = 0x7f06004c;
    public static final int guide_txt = 0x7f060065;
    public static final int half_1dp = 0x7f06002e;
    public static final int hot_topic_divider_height = 0x7f060046;
    public static final int hot_topic_item_padding = 0x7f060045;
    public static final int index_page_padding_top = 0x7f06000a;
    public static final int info_img_height = 0x7f06002f;
    public static final int info_list_padding_4 = 0x7f06000e;
    public static final int info_list_padding_bottom = 0x7f060010;
    public static final int info_list_padding_center = 0x7f06000d;
    public static final int info_list_padding_left = 0x7f060011;
    public static final int info_list_padding_right = 0x7f060012;
    public static final int info_list_padding_top = 0x7f06000f;
    public static final int info_more_view_height = 0x7f060030;
    public static final int info_tip_height = 0x7f060031;
    public static final int info_tip_width = 0x7f060032;
    public static final int list_padding = 0x7f060001;
    public static final int page_message_padding = 0x7f06002d;
    public static final int page_padding = 0x7f060006;
    public static final int page_padding_bottom = 0x7f06000c;
    public static final int page_padding_left = 0x7f060007;
    public static final int page_padding_right = 0x7f060008;
    public static final int page_padding_top = 0x7f060009;
    public static final int recomment_topic_min_height = 0x7f060049;
    public static final int shadow_width = 0x7f060002;
    public static final int slidingmenu_offset = 0x7f060000;
    /**
     * The sp_ and ts_ names likewise carry no guaranteed value. Their indices also run against the
     * numbers in the names, for example ts_32 is 0x4f while ts_13 is 0x5c.
     */
    public static final int sp_10 = 0x7f06005d;
    public static final int sp_15 = 0x7f060051;
    public static final int sp_16 = 0x7f060052;
    public static final int titlebar_min_height = 0x7f060005;
    public static final int top_navigationbar_height = 0x7f060025;
    public static final int topic_ad_img_height = 0x7f06003c;
    public static final int topic_ad_img_width = 0x7f06003b;
    public static final int topic_banner_img_height = 0x7f06003a;
    public static final int topic_banner_img_width = 0x7f060039;
    public static final int topic_item_banner_height = 0x7f060037;
    public static final int topic_item_div_padding = 0x7f060035;
    public static final int topic_item_inner_padding = 0x7f060036;
    public static final int topic_post_banner_img_height = 0x7f06003e;
    public static final int topic_post_banner_img_width = 0x7f06003d;
    /**
     * The ts_ constants are ordered by name here, but their IDs descend as the number in the name
     * rises, up to ts_21. Iterating IDs numerically visits them in a different order.
     */
    public static final int ts_13 = 0x7f06005c;
    public static final int ts_15 = 0x7f060059;
    public static final int ts_16 = 0x7f06005b;
    public static final int ts_17 = 0x7f06005a;
    public static final int ts_18 = 0x7f060058;
    public static final int ts_19 = 0x7f060057;
    public static final int ts_20 = 0x7f060056;
    public static final int ts_21 = 0x7f060055;
    public static final int ts_22 = 0x7f060054;
    public static final int ts_23 = 0x7f060053;
    public static final int ts_26 = 0x7f060050;
    public static final int ts_32 = 0x7f06004f;
    public static final int ts_content_big = 0x7f060063;
    public static final int ts_content_middle = 0x7f060062;
    public static final int ts_content_small = 0x7f060061;
    public static final int ts_title_big = 0x7f060060;
    public static final int ts_title_middle = 0x7f06005f;
    public static final int ts_title_small = 0x7f06005e;
    public static final int user_icon_height = 0x7f06001f;
    public static final int user_icon_normal_size = 0x7f060014;
    /**
     * "griginal" is spelled this way in the constant names. The view_griginal_et_ group occupies
     * the contiguous indices 0x3f to 0x44.
     */
    public static final int view_griginal_et_margin_bottom = 0x7f060040;
    public static final int view_griginal_et_margin_left = 0x7f060041;
    public static final int view_griginal_et_margin_right = 0x7f060042;
    public static final int view_griginal_et_margin_top = 0x7f06003f;
    public static final int view_griginal_et_padding_left = 0x7f060043;
    public static final int view_griginal_et_padding_right = 0x7f060044;
}
