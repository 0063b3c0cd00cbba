package com.daldania.community;

/**
 * Resource ids for styles, all in the range 2131361792 to 2131361854. They follow the name order,
 * not the numeric order.
 */
public final class R$style {
    /**
     * Each value is a compile-time constant that gets copied into the code of any class using it.
     * Callers must be recompiled if the value changes.
     */
    public static final int AgreeCheckboxTheme = 2131361820;
    /**
     * AppBaseTheme and AppTheme hold the two lowest ids, 2131361792 and 2131361793.
     */
    public static final int AppBaseTheme = 2131361792;
    public static final int AppTheme = 2131361793;
    public static final int PwdCheckboxTheme = 2131361818;
    public static final int bottom_animal = 2131361816;
    public static final int bottom_dialog = 2131361815;
    /**
     * The btn_normal styles use consecutive ids, 2131361829 and 2131361830. That is a result of
     * how the ids were assigned, not a rule that other code can depend on.
     */
    public static final int btn_normal = 2131361829;
    public static final int btn_normal_little_red = 2131361830;
    public static final int btn_send = 2131361823;
    public static final int btn_top_list_normal = 2131361831;
    public static final int channel_assort_tips = 2131361821;
    public static final int channel_item_content = 2131361800;
    public static final int channel_item_img = 2131361814;
    public static final int channel_item_time = 2131361801;
    public static final int channel_item_title = 2131361799;
    public static final int comment_reply_btn = 2131361832;
    public static final int cus_dialog = 2131361817;
    public static final int default_text = 2131361805;
    public static final int drawer_btn = 2131361847;
    public static final int drawer_left_menu_item = 2131361846;
    public static final int edittext = 2131361807;
    public static final int edittext_tip = 2131361808;
    public static final int footer_edittext = 2131361822;
    public static final int gridview = 2131361802;
    public static final int gridview_channel_cagegory = 2131361833;
    public static final int gridview_wrapper = 2131361806;
    public static final int horizontal_line = 2131361810;
    public static final int horizontal_line_8px = 2131361811;
    public static final int images = 2131361845;
    public static final int info_more_view_img = 2131361851;
    public static final int info_more_view_txt = 2131361850;
    public static final int line = 2131361839;
    public static final int list_item_bottom_txt = 2131361828;
    public static final int list_item_content = 2131361824;
    public static final int list_item_question_detail_title_txt = 2131361827;
    public static final int list_item_title_txt = 2131361825;
    public static final int list_item_title_vertical_line = 2131361813;
    public static final int list_item_with_bubble = 2131361826;
    public static final int listview = 2131361798;
    public static final int login_grey_font = 2131361819;
    public static final int main_title = 2131361794;
    public static final int media_grid = 2131361803;
    public static final int media_grid_big = 2131361804;
    public static final int more_arrow_btn = 2131361849;
    public static final int more_arrow_chk = 2131361848;
    public static final int notificationContent = 2131361852;
    public static final int notificationTitle = 2131361853;
    public static final int pop_item = 2131361837;
    public static final int subject_edittext = 2131361809;
    public static final int tab_top_btn = 2131361834;
    public static final int title_bar_text = 2131361795;
    public static final int top_category_scroll_view_item_text = 2131361797;
    public static final int user_item = 2131361836;
    public static final int user_item_layout = 2131361840;
    public static final int user_item_text = 2131361835;
    public static final int user_item_text_left = 2131361842;
    public static final int user_item_text_right = 2131361841;
    public static final int user_setting_text = 2131361838;
    public static final int user_top_small_title = 2131361844;
    public static final int user_top_title = 2131361843;
    public static final int vertical_line = 2131361812;
    /**
     * Ids are unique among styles. A duplicate would make two names apply the same style.
     */
    public static final int webview = 2131361854;
    public static final int window = 2131361796;
}
