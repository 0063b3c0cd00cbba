/*
 * Builds the left sliding menu from its layout, wires its buttons to itself, and routes each click
 * to a screen, an analytics report, the market page, a home refresh or a day/night switch.
 * createMenu must run before onClick and refresh, because it fills the view fields they use.
 * refresh reloads the stored profile, unread counts and display mode into the menu. Most branches
 * cast the activity to MainActivity, so this controller expects that host.
 */
package com.daldania.community.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.slidingmenu.lib.SlidingMenu;
import com.daldania.community.R;
import com.daldania.community.bean.UserInfo;
import com.daldania.community.common.ChannelUtils;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.ui.user.FeedBackActivity;
import com.daldania.community.ui.user.UserCenterActivity;
import com.daldania.community.ui.user.UserInfoActivity;
import com.daldania.community.ui.user.UserSettingActivity;
import com.daldania.community.ui.view.CircleImageView;
import com.daldania.community.ui.view.LoginChecker;
import com.daldania.community.ui.view.UserIcon;
import com.melverel.healthlibrary.prefs.PreferenceStore;
import com.melverel.healthlibrary.util.DialogUtils;
import com.melverel.healthlibrary.util.JSONHelper;
import com.melverel.healthlibrary.util.ListenerRegistry;
import com.melverel.healthlibrary.util.StringUtils;

// 左侧菜单控制器
public final class LeftMenuController implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private Activity activity;

    public LeftMenuController(Activity activity) {
        this.activity = activity;
    }

    private void startIntent(Intent intent) {
        activity.startActivity(intent);
    }

    private ScrollView scrollView;

    private Button homeButton;

    private Button hotTopicsButton;// 热门推荐

    private Button searchButton;

    private Button collectButton;// 我的收藏

    private Button discussButton;

    private RelativeLayout messageLayout;

    private Button shareButton;

    private Button scoreButton;

    private Button feedbackButton;

    /**
     * Toggles are handled in onClick, not in onCheckedChanged, which is empty.
     */
    private CheckBox dayNightSwitch;

    private Button settingButton;

    private LinearLayout loginLayout;

    private CircleImageView avatarView;

    private TextView nameView;

    private ImageView unreadBadge;// 未读提醒

    private Button historyButton;

    /**
     * Kept so the home entry can call back into the menu after it is built.
     */
    private SlidingMenu slidingMenu;

    /**
     * Set by refresh from the stored "userinfo" JSON; it stays null until a profile has been read.
     */
    private UserInfo userInfo;

    /**
     * Configures the menu, then looks up each view inside it; later methods assume these lookups
     * succeeded and the fields are set.
     */
    public final SlidingMenu createMenu() {

        slidingMenu = new SlidingMenu(activity);
        slidingMenu.b(0);
        slidingMenu.c(1);
        slidingMenu.d(1);
        slidingMenu.i();

        slidingMenu.a(activity, 1);
        slidingMenu.a(R.layout.left_menu_view);
        slidingMenu.c(false);
        slidingMenu.j();
        slidingMenu.k();
        scrollView = (ScrollView) slidingMenu
                .findViewById(R.id.left_sliding_menu_scrollview);
        homeButton = (Button) slidingMenu.findViewById(R.id.left_item_view);
        hotTopicsButton = ((Button) slidingMenu
                .findViewById(R.id.hottopics_item_view));
        searchButton = ((Button) slidingMenu.findViewById(R.id.search_item_view));
        collectButton = ((Button) slidingMenu
                .findViewById(R.id.mycollect_item_view));
        discussButton = ((Button) slidingMenu
                .findViewById(R.id.mydiscuss_item_view));
        messageLayout = ((RelativeLayout) slidingMenu
                .findViewById(R.id.message_item_layout));
        shareButton = ((Button) slidingMenu.findViewById(R.id.share_item_view));
        scoreButton = ((Button) slidingMenu.findViewById(R.id.score_item_view));
        feedbackButton = ((Button) slidingMenu
                .findViewById(R.id.feedback_item_view));
        settingButton = ((Button) slidingMenu
                .findViewById(R.id.setting_item_view));
        dayNightSwitch = ((CheckBox) slidingMenu
                .findViewById(R.id.day_night_switch));

        loginLayout = ((LinearLayout) slidingMenu
                .findViewById(R.id.left_login_layout));
        avatarView = ((CircleImageView) slidingMenu
                .findViewById(R.id.left_login_avatar));
        nameView = ((TextView) slidingMenu
                .findViewById(R.id.left_username_item_view));
        unreadBadge = ((ImageView) slidingMenu.findViewById(R.id.unreadTagView));
        historyButton = (Button) slidingMenu.findViewById(R.id.history_item);

        this.homeButton.setOnClickListener(this);
        this.hotTopicsButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        this.collectButton.setOnClickListener(this);
        this.discussButton.setOnClickListener(this);
        this.messageLayout.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.scoreButton.setOnClickListener(this);
        this.feedbackButton.setOnClickListener(this);
        this.settingButton.setOnClickListener(this);
        this.dayNightSwitch.setOnClickListener(this);
        this.loginLayout.setOnClickListener(this);
        this.avatarView.setOnClickListener(this);
        // The unread badge starts hidden until updateUnreadBadge or refresh shows it.
        this.unreadBadge.setVisibility(View.GONE);
        historyButton.setOnClickListener(this);
        return slidingMenu;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {

    }

    @Override
    public final void onClick(View v) {
        // Most branches first report a click key and track a page name through the host, then act;
        // if the host is not a MainActivity, these casts fail.
        switch (v.getId()) {
            case R.id.mycollect_item_view:// 我的收藏
                // These three entries open only after the login check passes; otherwise nothing
                // more happens here.
                if (LoginChecker.checkLoginAndPrompt(activity)) {

                    ((MainActivity) activity).reportPageView("leftMyCollectClick", "");
                    ((MainActivity) activity).trackPage("user_mycollect_item");
                    startIntent(MyMessage.newCollectIntent(activity));
                }
                break;
            case R.id.mydiscuss_item_view:// 我的评论
                if (LoginChecker.checkLoginAndPrompt(activity)) {

                    ((MainActivity) activity).reportPageView("leftMyDiscussClick", "");
                    ((MainActivity) activity).trackPage("user_mydiscus_item");
                    startIntent(MyMessage.newDiscussIntent(activity));
                }
                break;
            case R.id.message_item_layout:// 我的消息
                if (LoginChecker.checkLoginAndPrompt(activity)) {

                    ((MainActivity) activity).reportPageView("leftMyMessageClick", "");
                    ((MainActivity) activity).trackPage("user_message_item");
                    startIntent(MyMessage.newMessageIntent(activity));
                }
                break;

            case R.id.share_item_view:
                ((MainActivity) activity).reportPageView("leftShareClick", "");
                ((MainActivity) activity).trackPage("user_share_tem");
                // The share screen receives a title, caption and content from string resources,
                // plus an empty last argument.
                activity.startActivity(ShareActivity
                        .buildShareIntent(
                                activity,
                                activity.getResources().getString(
                                        R.string.share_title),
                                activity.getResources().getString(
                                        R.string.share_caption),
                                activity.getResources().getString(
                                        R.string.share_content), ""));
                break;

            case R.id.score_item_view:
                ((MainActivity) activity).reportPageView("leftScoreClick", "");
                ((MainActivity) activity).trackPage("user_score_item");
                // Opens this app's store page through a market: URI built from the package name;
                // if no app can handle it, a toast is shown instead.
                Uri uri = Uri.parse("market://details?id="
                        + activity.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    DialogUtils.showFormattedToast(activity, R.string.link_to_market);
                    anfe.printStackTrace();
                }
                break;
            case R.id.feedback_item_view:// 意见反馈
                ((MainActivity) activity).reportPageView("leftFeedbackClick", "");
                ((MainActivity) activity).trackPage("user_feedback_item");
                startIntent(new Intent(activity,
                        FeedBackActivity.class));
                break;

            case R.id.history_item: // 历史记录
                ((MainActivity) activity).reportPageView("leftMyHistoryClick", "");
                ((MainActivity) activity).trackPage("left_history");
                startIntent(ReadHistory.createIntent(activity));
                break;
            case R.id.setting_item_view:// 设置
                ((MainActivity) activity).reportPageView("leftSettingClick", "");
                ((MainActivity) activity).trackPage("user_setting_item");
                startIntent(new Intent(activity,
                        UserSettingActivity.class));
                break;
            case R.id.left_login_layout:// 登录
                // When the check passes, the profile screen opens for a result that comes back to
                // the host with request code 33; otherwise only the logged-out click is reported.
                if (LoginChecker.checkLoginAndRedirect(activity)) {

                    ((MainActivity) activity).reportPageView("leftLoginClick", "");
                    ((MainActivity) activity).trackEventContent("left_login", "登录");
                    ((MainActivity) activity).trackPage("user_info_item");
                    Intent userInfoIntent = UserInfoActivity
                            .createIntent(activity);
                    activity.startActivityForResult(userInfoIntent, 33);
                } else {
                    ((MainActivity) activity).reportPageView("leftUnLoginClick", "");
                    ((MainActivity) activity).trackEventContent("left_login", "未登录");
                }
                break;
            case R.id.left_login_avatar:// 用户中心, or the login screen when logged out
                if (LoginChecker.checkLoginAndRedirect(activity)) {
                    // Unlike the login row, the avatar click reports nothing.
                    startIntent(new Intent(activity, UserCenterActivity.class));
                }
                break;
            case R.id.hottopics_item_view:
                ((MainActivity) activity).reportPageView("leftHotTopicClick", "");
                ((MainActivity) activity).trackPage("left_hots");
                startIntent(HotTopicsActivity
                        .createIntent(activity));
                break;
            case R.id.search_item_view:
                ((MainActivity) activity).reportPageView("leftHotTopicClick", "");
                ((MainActivity) activity).trackPage("left_search");
                startIntent(MyMessage.newSearchIntent(activity));
                break;

            case R.id.left_item_view:
                ((MainActivity) activity).reportPageView("leftHomeClick", "");
                ((MainActivity) activity).trackPage("left_main");
                slidingMenu.f();
                // After the menu call, the registered refresh listener, if one is set, is told to
                // refresh.
                if (ListenerRegistry.refreshListener != null) {
                    ListenerRegistry.refreshListener.onRefresh();
                }
                break;
            case R.id.day_night_switch:// 日夜模式切换
                // By the time onClick runs, the checkbox has already toggled, so isChecked is the
                // new state: checked stores model 1 with the day-mode label, and unchecked stores
                // model 0 with the night-mode label.
                AppDataCache appData = new AppDataCache(activity);
                if (dayNightSwitch.isChecked()) {
                    ((MainActivity) activity).reportPageView("leftDayNightSwitch",
                            ChannelUtils.describeTypeAndId("0", "0"));
                    ((MainActivity) activity).trackPage("left_read_white");
                    dayNightSwitch.setText(activity.getResources().getString(
                            R.string.day_mode));
                    appData.setModel(1);
                } else {
                    ((MainActivity) activity).reportPageView("leftDayNightSwitch",
                            ChannelUtils.describeTypeAndId("1", "1"));
                    ((MainActivity) activity).trackPage("left_read_black");
                    dayNightSwitch.setText(activity.getResources().getString(
                            R.string.night_mode));
                    appData.setModel(0);
                }
                ((MainActivity) activity).refreshBadge();
                ((MainActivity) activity).updateTabIcon();
                ((MainActivity) activity).refreshCurrentFragment();
                break;

        }
    }

    /**
     * 设置用户头像
     */
    private static void loadAvatar(String url, CircleImageView avatarView) {
        // An empty url shows the bundled default portrait; otherwise the image loader fetches the
        // url with the shared user-icon options.
        if (StringUtils.isEmpty(url)) {
            avatarView.setImageResource(R.drawable.head_portrait_native);
        } else {
            ImageLoader.getInstance().displayImage(url, avatarView, UserIcon.iconOptions);
        }

    }

    public final void updateUnreadBadge(int unreadPostCount, int unreadSystemCount) {
        // The null check lets this run before createMenu. The badge shows when the two counts sum
        // above zero: 0 posts and 2 system messages show it, while 0 and 0 hide it.
        if (unreadBadge != null) {
            if (unreadPostCount + unreadSystemCount > 0) {
                unreadBadge.setVisibility(View.VISIBLE);
            } else {
                unreadBadge.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Call only after createMenu, because nameView and dayNightSwitch are used here without null
     * checks.
     */
    public final void refresh() {
        PreferenceStore preferences = MainApp.getPreferences(activity);
        String userInfoStr = preferences.getString("userinfo", "");
        int unread_count = 0;
        int unread_system = 0;
        // An empty "userinfo" string takes the logged-out branch.
        if (!TextUtils.isEmpty(userInfoStr)) {
            // The stored JSON is parsed into a new UserInfo on each call, replacing the field.
            userInfo = JSONHelper.fromJson(userInfoStr, UserInfo.class);
            // A profile without data returns early, leaving the avatar, name, badge and mode
            // switch as they were.
            if (userInfo.getData() == null) {
                return;
            }
            loadAvatar(userInfo.getData().getAvatar(), avatarView);
            nameView.setText(userInfo.getData().getAuthor());
            // The counts are stored as text, so a value that Integer.valueOf cannot parse as an
            // int throws NumberFormatException.
            unread_count = Integer.valueOf(preferences.getString(
                    "unread_post", "0"));
            unread_system = Integer.valueOf(preferences.getString(
                    "unreadSystem", "0"));
        } else {
            loadAvatar("", avatarView);
            nameView.setText("请登录");
            // Logged out: default portrait, a login prompt in place of the name and no badge;
            // updateUnreadBadge below then sees zero counts.
            unreadBadge.setVisibility(View.GONE);

        }
        updateUnreadBadge(unread_count, unread_system);
        AppDataCache cache = new AppDataCache(activity);
        // Mode 1 checks the switch and sets the day-mode label, and any other value unchecks it
        // and sets the night-mode label, matching what the switch click stores.
        if (1 == cache.getModel()) {
            dayNightSwitch.setChecked(true);
            dayNightSwitch.setText(activity.getResources().getString(
                    R.string.day_mode));
        } else {
            dayNightSwitch.setChecked(false);
            dayNightSwitch.setText(activity.getResources().getString(
                    R.string.night_mode));
        }
    }
}
