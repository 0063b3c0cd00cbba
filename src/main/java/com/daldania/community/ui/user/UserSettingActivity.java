/*
 * Settings screen that binds its rows and switches, sends every row click through onClick, and
 * talks to the server with three event codes: 817 for the version check, 778 for logout and 776
 * for the push flags. onVarargEvent builds each request's parameter map from the event code and
 * any extra arguments. onEventData applies the typed reply, while onEventDataAlt only clears the
 * logout progress or reports a push failure. Each switch image keeps its state in its tag (1 on, 0
 * off), and onClick reads the tag back to decide which way to toggle. Wi-Fi image loading and font
 * size are stored through AppDataCache with no server call.
 */
package com.daldania.community.ui.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.umeng.message.IUmengRegisterCallback;
import com.daldania.community.R;
import com.daldania.community.bean.UpdateUmengPushInfo;
import com.daldania.community.bean.UserInfo;
import com.daldania.community.common.ApiUrls;
import com.daldania.community.common.ChannelUtils;
import com.daldania.community.common.DialogFactory;
import com.daldania.community.common.ErrorCodeHandler;
import com.daldania.community.common.OptionSelectedListener;
import com.daldania.community.common.PushManager;
import com.daldania.community.common.SharedValues;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.adapter.OptionListAdapter;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.ReadHistory;
import com.daldania.community.ui.ShareActivity;
import com.daldania.community.ui.basic.BaseFragmentActivity;
import com.daldania.community.ui.login.LoginActivity;
import com.daldania.community.ui.view.LoginChecker;
import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.prefs.PreferenceStore;
import com.melverel.healthlibrary.util.DialogUtils;
import com.melverel.healthlibrary.util.PhoneUtil;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.HashMap;

public class UserSettingActivity extends BaseFragmentActivity implements
        View.OnClickListener, OptionSelectedListener {

    /**
     * Set only when the user taps the update row before any version reply has been stored; the 817
     * reply then answers with a toast or dialog. The automatic check from onCreate runs with it
     * false, so that reply at most lights the red dot.
     */
    private boolean updateRequested;

    private RelativeLayout replyItem, pushItem, termsItem, aboutItem,
            updateItem;
    private RelativeLayout shareItem, scoreItem, feedbackItem, fontItem;

    /**
     * Each tag holds Integer 1 or 0 as set by setSwitchImage; onClick reads replySwitch's tag to
     * choose the toggle direction, and both tags are sent as strings with event 776.
     */
    ImageView replySwitch, pushSwitch;
    private ImageView wifiSwitch;

    private ImageView updateRedDot;

    private TextView versionText;

    private Button logoutButton;

    /**
     * Last value read by refreshWifiState; onClick compares it with "1" to choose the new value,
     * so it has to be reread after every write.
     */
    private String wifiState;

    private boolean logoutInProgress;

    /**
     * Reply of the latest 817 request, null until one arrives; while it is null, the update row
     * sends a new check instead of reading it.
     */
    UserInfo versionInfo;

    private Dialog fontDialog;

    private PreferenceStore appCache;

    Context context;

    private AppDataCache settingsLogic;

    /**
     * Replaced by refreshPushState on every resume and after logout, so onClick uses the instance
     * from the most recent refresh.
     */
    PushManager pushUtils;

    /**
     * Starts empty and is replaced with pushUtils.getToken() in refreshPushState; it is sent as
     * deviceTokens with each 776 request.
     */
    private String deviceToken = "";

    /**
     * Passed to enablePush from the push row when push is not yet enabled; replyRegisterCallback
     * plays the same part for the reply row.
     */
    IUmengRegisterCallback pushRegisterCallback = new UserSettingRegisterCallback(
            this);

    IUmengRegisterCallback replyRegisterCallback = new UserSettingPushCallback(
            this);

    /**
     * Branches on the clicked view's id; most rows report analytics first, then open a screen,
     * flip a stored setting or dispatch a server event.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.settings_item_feedback:
            reportPageView("setFeedbackClick", "");
            trackPage("set_feedback_btn");
            startActivity(new Intent(context, FeedBackActivity.class));
            break;
        case R.id.settings_item_score:
            reportPageView("setScoreClick", "");
            trackPage("set_score_item");
            // Opens this app's own store page through the market scheme; when no app can handle
            // it, startActivity throws and the catch shows a toast instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                DialogUtils.showFormattedToast(this, R.string.link_to_market);
            }
            break;
        case R.id.settings_item_read_history:
            // Request code 0 lets onActivityResult close this screen when the history screen
            // returns RESULT_OK.
            startActivityForResult(ReadHistory.createIntent(this), 0);
            break;
        case R.id.settings_item_nw:
            // Toggles the stored flag: "1" becomes "0", and anything else, null included, becomes
            // "1". The switch is then redrawn from storage, and a broadcast announces the change.
            if ("1".equals(wifiState)) {
                reportPageView("setWifiSwitch", ChannelUtils.describeTypeAndId(
                        "0", "0"));
                trackEventContent("set_wifi", "关闭");
                settingsLogic.setNonWifiLoadImage("0");
            } else {
                reportPageView("setWifiSwitch", ChannelUtils.describeTypeAndId(
                        "1", "1"));
                trackEventContent("set_wifi", "开启");
                settingsLogic.setNonWifiLoadImage("1");
            }
            refreshWifiState();
            sendBroadcast(new Intent("com.daldania.community.ACTION_NO_PIC_VALUE_CHANGED"));
            break;
        case R.id.settings_item_share:
            reportPageView("setShareClick", "");
            trackPage("set_share_item");
            Context activity = context;
            String title = activity.getResources().getString(
                    R.string.share_myfriend_title);
            String url = context.getResources().getString(
                    R.string.share_myfriend);
            String body = getResources().getString(R.string.apk_download_url);
            Intent intSh = ShareActivity.buildShareIntent(activity, title, url,
                    body, "");
            startActivity(intSh);
            break;
        case R.id.logout: // 用户退出登录
            // With no logged-in user the button acts as a login button and opens the login screen;
            // otherwise it starts a logout.
            if (StringUtils.isEmpty(getLoginUserId())) {
                reportPageView("setLoginClick", "");
                startActivity(new Intent(context, LoginActivity.class));

            } else {
                reportPageView("setOutLoginClick", "");
                if (!logoutInProgress) {

                    DialogUtils.showProgressDialog(context,
                            getResString(R.string.login_loading))
                            .show();
                    dispatchEvent(778);
                }
                // Stays true until the 778 reply or failure handler clears it, so repeated taps
                // while a logout is pending open no further progress dialogs and send nothing.
                logoutInProgress = true;
            }
            break;
        case R.id.settings_item_check_update:
            reportPageView("setUpdateClick", "");
            trackPage("set_update_item");
            // A stored reply is used directly: any type other than 0 opens the update dialog, and
            // type 0 only shows the reply's remind text. With no reply yet, updateRequested makes
            // the coming 817 reply answer this tap.
            if (versionInfo != null) {
                if (versionInfo.getData().getType() != 0) {
                    showUpdateDialog();
                } else {
                    DialogUtils.showToast(context, versionInfo.getData()
                            .getRemind());
                }
            } else {
                updateRequested = true;
                dispatchEvent(817);
            }
            break;
        case R.id.setting_item_terms:
            reportPageView("setTermClick", "");
            trackPage("set_service_item");
            startActivity(AboutActivity.createIntent(context,
                    ApiUrls.TERMS_PAGE, "服务条款"));
            break;
        case R.id.about:
            reportPageView("setAboutClick", "");
            trackPage("set_about_item");
            startActivity(AboutActivity.createIntent(context,
                    ApiUrls.ABOUT_PAGE, "关于我们"));
            break;
        case R.id.settings_item_font:
            reportPageView("setFontsConfirmClick", "");
            // This activity is both the context and the listener, so the chosen position arrives
            // in onOptionSelected.
            fontDialog = DialogFactory.showFontSizeDialog(this, this);
            break;
        case R.id.settings_item_push:
            // App push message settings
            trackPage("set_push_item");
            Log.i("info", "mPushUtils.isEnablePush():"
                    + pushUtils.isPushEnabled() + "-->getPushDiviceToken:"
                    + pushUtils.getToken());

            // A tag of 1 means the message switch is on and this tap turns it off. A logged-out
            // user only changes the local flag. A logged-in user sends 776 with pushSwitch's
            // current tag as the first extra argument (isPush) and 0 as the second (isRemindPush),
            // so the reply flag stays as it is.
            if (1 == Integer.valueOf(replySwitch.getTag().toString())) {
                if (TextUtils.isEmpty(getLoginUserId())) {
                    pushUtils.setMessagePush(false);
                    setSwitchImage(replySwitch, pushUtils.isMessagePush());
                } else {
                    reportPageView("setPushSwitch",
                            ChannelUtils.describeTypeAndId("0", "0"));
                    dispatchEvent(776,
                            pushSwitch.getTag().toString(), 0);
                }
            } else {
                // Turning on: if push itself is disabled, it is enabled through
                // pushRegisterCallback first; otherwise 776 goes out with the message value 1.
                if (TextUtils.isEmpty(getLoginUserId())) {
                    pushUtils.setMessagePush(true);
                    setSwitchImage(replySwitch, pushUtils.isMessagePush());
                } else {
                    if (!pushUtils.isPushEnabled()) {

                        pushUtils.enablePush(pushRegisterCallback);
                    } else {
                        reportPageView("setPushSwitch",
                                ChannelUtils.describeTypeAndId("1", "1"));
                        dispatchEvent(776,
                                pushSwitch.getTag().toString(), 1);
                    }
                }
            }
            break;
        case R.id.settings_item_replys:
            // Reply notification settings
            trackPage("set_reply_item");

            // Only reached by a logged-in user. Unlike the push row, the direction comes from
            // pushUtils.isReplyPush() rather than the switch tag. The new value goes in the first
            // extra argument (isPush) and replySwitch's tag in the second.
            if (LoginChecker.checkLoginAndRedirect(context)) {

                if (pushUtils.isReplyPush()) {
                    reportPageView("setReplySwitch",
                            ChannelUtils.describeTypeAndId("0", "0"));
                    dispatchEvent(776, 0,
                            replySwitch.getTag().toString());
                } else {
                    if (!pushUtils.isPushEnabled()) {
                        pushUtils.enablePush(replyRegisterCallback);
                    } else {
                        reportPageView("setReplySwitch",
                                ChannelUtils.describeTypeAndId("1", "1"));
                        dispatchEvent(776, 1,
                                replySwitch.getTag().toString());
                    }
                }
            }

            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_settting_main);
		
        // bindViews reads context to show the version name, so context has to be set before it
        // runs.
        context = this;
       
        appCache = MainApp.getPreferences(this);
        settingsLogic = new AppDataCache(this);

        updateRequested = false;

        // Binds every view. It must run before onPostInit attaches
        // listeners and before refreshWifiState reads wifiSwitch.
        bindViews();

        onPostInit();

        // Automatic version check on open; because updateRequested is false, a type 1 reply only
        // shows the red dot and a type 0 reply shows nothing.
        dispatchEvent(817);

        refreshWifiState();
    }

    /**
     * Rereads the login state and push flags each time the screen comes back, so the button label
     * and switches reflect changes made on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (StringUtils.isEmpty(getLoginUserId())) {
            logoutButton.setText("登录");
        } else {
            logoutButton.setText("退出当前账号");
        }
        refreshPushState();
    }

    /**
     * Keeps image and tag in step: the tag becomes Integer 1 for on and 0 for off. onClick and the
     * 776 requests read that tag back, so a switch should be changed only through this method.
     */
    static void setSwitchImage(ImageView view, boolean show) {
        if (show) {
            view.setImageResource(R.drawable.switch_on);
            view.setTag(1);
        } else {
            view.setImageResource(R.drawable.switch_off);
            view.setTag(0);
        }
    }

    /**
     * Needs versionInfo to be non-null, which holds for both callers: onClick checks it first and
     * onEventData stores it just before calling. The title carries the new version code and the
     * body the remind text.
     */
    private void showUpdateDialog() {
        new AlertDialog.Builder(context)
                .setTitle("更新版本:" + versionInfo.getData().getNewCode())
                .setMessage(versionInfo.getData().getRemind())
                .setPositiveButton("前往下载", new UserSettingUrlDialogListener(this))
                .setNegativeButton("取消下载", new UserSettingNoopDialogListener(this)).show();
    }

    /**
     * Takes the event code from objects[0]. Each request gets systemType "1", 817 also adds the
     * installed version code and osType "2", and 776 adds its flags and the device token. The map
     * goes to the request helper for every code.
     */
    @Override
    protected final void onVarargEvent(Object... objects) {
        super.onVarargEvent(objects);
        // The cast unboxes the first argument, so a non-Integer there throws ClassCastException.
        int event = (Integer) objects[0];
        HashMap<String, String> map = createRequestParams(event,
                "2");
        map.put("systemType", "1");

        switch (event) {
        case 817:
            // The StringBuilder turns the numeric version code into its decimal string.
            map.put("versionCode", new StringBuilder().append(
                    PhoneUtil.getVersionCode(context)).toString());
            map.put("osType", "2");
            DialogUtils.showProgressDialog(context, "正在检查更新中...");
            break;
        case 778:
            map.put("systemType", "1");
            break;
        case 776:
            // Extra arguments are optional and sent as strings; for example, objects {776, "1", 0}
            // give isPush "1" and isRemindPush "0".
            if (objects.length > 1)
                map.put("isPush", objects[1].toString());
            if (objects.length > 2)
                map.put("isRemindPush", objects[2].toString());
            map.put("deviceTokens", deviceToken);
            break;
        default:
            break;
        }
        getRequestHelper().doRequest(map);
    }

    /**
     * Handles replies by event code; each cast assumes that code's reply type: BaseBean for 778,
     * UserInfo for 817 and UpdateUmengPushInfo for 776.
     */
    @Override
    protected final void onEventData(int event, Object response) {
        super.onEventData(event, response);
        switch (event) {
        case 778:
            BaseBean bean = (BaseBean) response;
            // The dialog and the in-progress flag are cleared before the result is checked, so a
            // failed logout can be tapped again.
            DialogUtils.dismissProgressDialog();
            logoutInProgress = false;
            // On success the stored user info is emptied, the Tencent SDK session is logged out,
            // MainApp reloads user info, push is reset to its defaults and redrawn, and the shared
            // count goes back to 0.
            if (ErrorCodeHandler.handleErrorCode(context, bean.getResult())) {
                trackEvent("set_logout_item", 1);
                appCache.putString("userinfo", "");
                Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                        context);
                if (mTencent != null) {
                    mTencent.logout(context.getApplicationContext());
                }
                MainApp.loadUserInfo();
                pushUtils.enableDefaults();
                refreshPushState();
                SharedValues.count = 0;
                DialogUtils.showToast(context, "登出成功！");
                logoutButton.setText("登录");
            } else {
                trackEvent("set_logout_item", 0);
            }
            break;
        case 817:

            // The reply is kept before branching so later taps on the update row can use it
            // without a new request. Type 0 shows the latest-version toast only for a requested
            // check; type 1 always lights the red dot and opens the dialog only when requested;
            // any other type changes nothing but the stored reply.
            versionInfo = (UserInfo) response;
            switch (versionInfo.getData().getType()) {
            case 0: {
                if (updateRequested) {
                    DialogUtils.showToast(context, "当前为最新版本");
                }
                break;
            }
            case 1: {
                if (updateRequested) {
                    showUpdateDialog();
                }
                updateRedDot.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
            }
            DialogUtils.dismissProgressDialog();
            break;
        case 776: {
            // As in the request, isRemindPush drives the message flag and replySwitch, and isPush
            // drives the reply flag and pushSwitch. syncTags runs after both flags are set. A
            // reply without data leaves the switches as they were and shows the failure message.
            UpdateUmengPushInfo info = (UpdateUmengPushInfo) response;
            if (info.getData() != null) {
                int isReplyPush = info.getData().getIsRemindPush();
                int isPush = info.getData().getIsPush();
                pushUtils.setMessagePush(1 == isReplyPush);
                pushUtils.setReplyPush(1 == isPush);
                pushUtils.syncTags();
                setSwitchImage(pushSwitch, 1 == isPush);

                setSwitchImage(replySwitch, 1 == isReplyPush);
            } else {
                showToastRes(R.string.open_push_failed);
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * For 778 it only clears the progress dialog and flag so logout can be tried again; for 776 it
     * shows the push-failure message and leaves both switches unchanged.
     */
    @Override
    protected final void onEventDataAlt(int event, Object response) {
        super.onEventDataAlt(event, response);
        switch (event) {
        case 778:
            DialogUtils.dismissProgressDialog();
            logoutInProgress = false;
            break;
        case 776:

            showToastRes(R.string.open_push_failed);
            break;
        default:
            break;
        }
    }

    /**
     * Builds a new PushManager and rereads the device token. Each switch is on only when push is
     * enabled and its own flag is set; for example, a message flag of true with push disabled
     * still draws replySwitch off.
     */
    private void refreshPushState() {
        pushUtils = new PushManager(this);
        deviceToken = pushUtils.getToken();
        if (pushUtils.isPushEnabled() && pushUtils.isMessagePush()) {
            setSwitchImage(replySwitch, true);
        } else {
            setSwitchImage(replySwitch, false);
        }
        if (pushUtils.isPushEnabled() && pushUtils.isReplyPush()) {
            setSwitchImage(pushSwitch, true);
        } else {
            setSwitchImage(pushSwitch, false);
        }
    }

    private void refreshWifiState() {
        // "1" means no pictures on mobile networks. Any other value, null included, shows the
        // switch as off.
        wifiState = settingsLogic.getNonWifiLoadImage();
        if ("1".equals(wifiState)) {
            setSwitchImage(wifiSwitch, true);
        } else {
            setSwitchImage(wifiSwitch, false);
        }
    }

    /**
     * titleBar is inherited from the base activity. The Wi-Fi and read-history rows are not kept
     * in fields, so their click listeners are set here rather than in onPostInit.
     */
    @Override
    public final void bindViews() {
        replyItem = (RelativeLayout) findViewById(R.id.settings_item_replys);
        pushItem = (RelativeLayout) findViewById(R.id.settings_item_push);
        termsItem = (RelativeLayout) findViewById(R.id.setting_item_terms);
        aboutItem = (RelativeLayout) findViewById(R.id.about);
        shareItem = (RelativeLayout) findViewById(R.id.settings_item_share);
        scoreItem = (RelativeLayout) findViewById(R.id.settings_item_score);
        feedbackItem = (RelativeLayout) findViewById(R.id.settings_item_feedback);
        updateItem = (RelativeLayout) findViewById(R.id.settings_item_check_update);
        updateRedDot = (ImageView) findViewById(R.id.red_dot_image_view);
        versionText = (TextView) findViewById(R.id.versions);
        // replySwitch holds the message flag (the push row's image), pushSwitch the reply flag.
        pushSwitch = (ImageView) findViewById(R.id.settings_item_replys_switch);
        replySwitch = (ImageView) findViewById(R.id.settings_item_push_switch);
        wifiSwitch = (ImageView) findViewById(R.id.settings_item_nw_switch);
        findViewById(R.id.settings_item_nw).setOnClickListener(this);
        logoutButton = (Button) findViewById(R.id.logout);

        titleBar.setTitle("设置");
        versionText.setText(PhoneUtil.getVersionName(context));
        fontItem = (RelativeLayout) findViewById(R.id.settings_item_font);
        findViewById(R.id.settings_item_read_history).setOnClickListener(this);
    }

    /**
     * Every row kept in a field gets this activity as its click listener, so bindViews has to fill
     * those fields first.
     */
    @Override
    public final void onPostInit() {

        shareItem.setOnClickListener(this);
        replyItem.setOnClickListener(this);
        pushItem.setOnClickListener(this);
        termsItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        scoreItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        updateItem.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        fontItem.setOnClickListener(this);
    }

    /**
     * Handles only request code 0 (read history) with RESULT_OK: this screen passes RESULT_OK on
     * to its own caller and closes. Results that are not OK go to the superclass, and an OK result
     * with any other code is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 0:
                setResult(RESULT_OK);
                finish();
                break;

            default:
                break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Maps the font dialog position to a stored size name: 0 is small, 1 middle and 2 large; any
     * other position stores nothing.
     */
    @Override
    public final void onOptionSelected(OptionListAdapter item) {
        switch (item.getSelectedPosition()) {
        case 0:
            settingsLogic.setFontSize("small");
            break;

        case 1:
            settingsLogic.setFontSize("middle");
            break;

        case 2:
            settingsLogic.setFontSize("large");
            break;

        default:
            break;
        }
    }

}
