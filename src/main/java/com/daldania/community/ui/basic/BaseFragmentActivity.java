/*
 * Base activity that wraps each layout set through setContentView(int) in a vertical layout under
 * a title bar whose back button calls onBackPressed, unless isSystemTitleHidden returns true. That
 * same call records the page start time, reads display metrics, creates the data cache, the
 * gesture detector and a full-window translucent overlay that refreshBadge shows or hides on each
 * resume, so it must run before touch dispatch, refreshBadge, reportDeviceInfo or the timing
 * calls. Request helpers build parameter maps and send them through a fresh HttpRequestTask bound
 * to resultHandler. Subclasses override the empty hooks and the boolean switches to change
 * behavior.
 */
package com.daldania.community.ui.basic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldania.community.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldania.community.common.ChannelUtils;
import com.daldania.community.common.RequestSigner;
import com.daldania.community.common.SharedValues;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.subject.SkinApplier;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.view.BackSwipeListener;
import com.melverel.healthlibrary.util.HttpRequestTask;
import com.melverel.healthlibrary.util.AppLogger;
import com.melverel.healthlibrary.util.NetworkUtil;
import com.melverel.healthlibrary.util.PhoneInfo;
import com.melverel.healthlibrary.util.PhoneUtil;
import com.melverel.healthlibrary.util.StringUtils;
import com.melverel.healthlibrary.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BaseFragmentActivity extends FragmentActivity
{
        /**
         * Outer vertical container holding the title bar above the inflated content; built only
         * when the system title is not hidden.
         */
        private LinearLayout rootLayout;
        /**
         * Full-width, content-height params used to add the title view to rootLayout.
         */
        private WindowManager.LayoutParams layoutParams;

        /**
         * Obtained only on the title-bar path of setContentView.
         */
        private LayoutInflater layoutInflater;
        /**
         * Filled from the default display in setContentView and read by reportDeviceInfo for its
         * width*height resolution string.
         */
        private DisplayMetrics metrics;
        /**
         * Holds the task made by the latest getRequestHelper call.
         */
        private HttpRequestTask requestHelper;
        /**
         * Created once with the activity; every HttpRequestTask built by getRequestHelper is given
         * this same handler.
         */
        private final BaseFragmentActivityHandler resultHandler = new BaseFragmentActivityHandler(this, (byte) 0);
        /**
         * Created on the first showToast call and reused afterwards.
         */
        private Toast toast;
        /**
         * Set to this activity in setContentView; the tracking, reporting and getRequestHelper
         * calls read it, so before that they get null.
         */
        private Context context;
        /**
         * the page startTime
         */
        private long startTime;

        /**
         * ImageLoader
         */
        protected ImageLoader imageLoader;
        /**
         * The ProgressDialog
         */
        public ProgressDialog progressDialog;

        /**
         * Built in setContentView only when the system title is shown; stays null otherwise.
         */
        protected TitleBar titleBar;

        /** Gesture detector. */
        public GestureDetector gestureDetector;

        /**
         * iscanclick
         */
        private boolean touchEnabled = true;

        /**
         *  if activity already destroyed
         */
        private boolean destroyed;

        /**
         * ActivityLifecycleListener ArrayList; the lifecycle callbacks iterate it without notifying the listeners.
         */
        private ArrayList<ActivityLifecycleListener> lifecycleListeners;

        /**
         * 悬浮按钮
         */
        private WindowManager windowManager;
        /**
         * Full-window view added to the window manager in setContentView; refreshBadge toggles it
         * and onDestroy removes it.
         */
        protected View overlayView;

        /**
         * Replaced by a new AppDataCache on each setContentView call.
         */
        protected AppDataCache appLogic;

        public static void init() {
        }

        /**
         * Builds the shorter request map: index as a decimal string, token as the signature of the
         * login user id, and reqtype and device only when non-empty; unlike createRequestParams it
         * never adds userId or systemType. An empty user id is only logged as a warning, not
         * rejected. Example: createBaseParams(5, null) yields index "5", token, and device if one
         * is known.
         */
        protected final HashMap<String, String> createBaseParams(int index, String reqtype) {
            String signedBuf = RequestSigner.createSignature("");
            if(StringUtils.isEmpty(signedBuf)) {
                AppLogger.warn(getLocalClassName(), "accessToken may be empty.accessToken = " + signedBuf);
            }
            String userId = getLoginUserId();
            if(StringUtils.isEmpty(userId)) {
                AppLogger.warn(getLocalClassName(), "userId may be empty.userId = " + userId);
            }
            String token= RequestSigner.createSignature(userId);
            String device= MainApp.getDeviceId2(getApplicationContext());
            // Logs only whether a token exists, masking any value as three asterisks.
            AppLogger.debug("info", "accessToken  " + (StringUtils.isEmpty(token) ? "" : "***"));
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("index", String.valueOf(index));
            params.put("token", token);
            if (!StringUtils.isEmpty(reqtype)) {
                params.put("reqtype", reqtype);
            }
            if(!StringUtils.isEmpty(device)){
                params.put("device", device);
            }
            return params;
        }

        /**
         * Builds the map for most requests; the user id comes from MainApp.userData and is signed
         * into the token, with empty values only warned about.
         */
        protected final HashMap<String, String> createRequestParams(int index, String reqtype) {
        String signedBuf = RequestSigner.createSignature("");
        if(StringUtils.isEmpty(signedBuf)) {
            AppLogger.warn(getLocalClassName(), "accessToken may be empty.accessToken = " + signedBuf);
        }
        String userId = getLoginUserId();
        if(StringUtils.isEmpty(userId)) {
            AppLogger.warn(getLocalClassName(), "userId may be empty.userId = " + userId);
        }
        String device= MainApp.getDeviceId2(getApplicationContext());
        String token= RequestSigner.createSignature(userId);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("index", String.valueOf(index));
        // Indexes 1537 and 1538, the ones reportPageView and reportDeviceInfo use, get only index
        // and any reqtype. Example: createRequestParams(1537, "2") gives {index=1537, reqtype=2},
        // while index 20 also gets token, userId, systemType "1" and, when known, device.
        if(1537 != index && 1538 != index) {
            // 非上报数据和保存设备接口不需要以下字段
            params.put("token", token);
            params.put("userId", userId);
            params.put("systemType", "1");
            if(!StringUtils.isEmpty(device)){
                params.put("device", device);
            }
        }
        if (!StringUtils.isEmpty(reqtype)) {
            params.put("reqtype", reqtype);
        }

        return params;
    }

        /**
         * 获得资源文件的String
         * @param resId
         * @return
         */
        public final String getResString(int resId){
            return getResources().getString(resId);
        }

        /**
         * Return author of the current user.
         *
         * @return author.
         */
        protected static String getAuthor() {
            // Returns an empty string, not null, while MainApp.userData is null.
            return (MainApp.userData != null) ? MainApp.userData.getAuthor() : "";
        }

        /**
         * Return user id.
         *
         * @return user Id.
         */
        public static String getLoginUserId() {
            // An empty result means no logged-in user; the request builders then warn and
            // reportPageView sends isLogin as "2".
            return (MainApp.userData != null) ? MainApp.userData.getUserId() : "";
        }

        protected void onEventData(int what, Object obj) {
        }

        protected void onEventDataAlt(int what, Object obj) {
        }

        protected void onVarargEvent(Object... args){
        }

        /**
         * Hands the arguments array straight to the onVarargEvent hook, which does nothing unless
         * a subclass overrides it.
         */
        public final void dispatchEvent(Object... args) {
            onVarargEvent(args);
        }


        /**
         *  Show toast.
         *
         * @param text
         *      The text want toast.
         */
        public final void showToast(CharSequence text) {
            // One Toast is kept per activity; later calls update its text and duration and show
            // that same instance again.
            if(toast == null) {
                toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        }

        /**
         *  Show toast by resId.
         *
         * @param resId
         *      The resource Id.
         */
        public final void showToastRes(final int resId) {
                showToast(getText(resId));
        }

        /**
         * Keeps one dialog for the activity; a showing dialog is dismissed and reshown with the
         * new message, and nothing is shown once the activity is finishing. Touches outside the
         * dialog do not cancel it.
         */
        protected final void showProgress(String message) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(message);
                progressDialog.setCanceledOnTouchOutside(false);
            }

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if(!isFinishing()) {
                progressDialog.setMessage(message);
                progressDialog.show();
            }
        }

        /**
         * Does nothing when no dialog was made or it is already hidden.
         */
        protected final void dismissProgress() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * Records the page event, then passes eventId, a status entry and the milliseconds since
         * setContentView to the analytics call. Result 1 maps to the success string, any other
         * value to the fail string. Example: startTime 10000 and end 12500 give a duration of
         * 2500.
         */
        protected final void trackEvent(String eventId, int result){
            trackPage(eventId);
            long endTime = System.currentTimeMillis();
            Map<String,String> data = new HashMap<String, String>();
            String resultString = result == 1 ? getResString(R.string.success) : getResString(R.string.fail);
            data.put("status", resultString);

            String spendTime = (int)(endTime-startTime) + "";
            com.umeng.analytics.e.a(context, eventId, data, Integer.parseInt(spendTime));
        }

        /**
         * Same timing as trackEvent, but sends the given content under "content" instead of a
         * status.
         */
        public final void trackEventContent(String eventId, String content){
            trackPage(eventId);
            long endTime = System.currentTimeMillis();
            Map<String,String> data = new HashMap<String, String>();
            data.put("content", content);
            com.umeng.analytics.e.a(context, eventId, data, (int)(endTime - startTime));
        }

        /**
         * Makes the simpler analytics call with only the context and event id; both tracking
         * methods call it first.
         */
        public final void trackPage(String eventId) {
            com.umeng.analytics.e.a(context, eventId);
        }

        /**
         * 上报数据
         */
        public final void reportPageView(String currentPath, String map){
            // createRequestParams(1537, "2") holds only index and reqtype, so every other field is
            // added here; index is then written again with the same value.
            HashMap<String, String> params = createRequestParams(1537, "2");
            params.put("index", String.valueOf(1537));
            params.put("mapParam", map);
            new PhoneInfo(context);

            String iemi_mgr_flag = PhoneInfo.getDeviceId();
            // An empty id, or one equal to the zero string checked here, falls back to
            // ChannelUtils.getDeviceUuid(context).
            if (!StringUtils.isNotEmpty(iemi_mgr_flag)|| StringUtils.isSame(iemi_mgr_flag, "000000000000000"))
            iemi_mgr_flag = ChannelUtils.getDeviceUuid(context);

            // SharedValues.path is static, so the random UUID becomes the sessionId shared by
            // every report until the process ends or the field is cleared.
            if(StringUtils.isEmpty(SharedValues.path)){
                SharedValues.path = UUID.randomUUID().toString();
            }
            params.put("sessionId", SharedValues.path);
            // Sends the current SharedValues.endTime and then increments it, so successive reports
            // carry n, n+1, n+2 from its starting value.
            params.put("zrequest", SharedValues.endTime ++ + "");
            params.put("deviceId", iemi_mgr_flag + "");
            params.put("imei", ChannelUtils.getDeviceUuid(context) + "");

            // lastPath is the path given to the previous call, and currentPath is stored so the
            // next call sends it as lastPath.
            params.put("lastPath", SharedValues.label + "");
            SharedValues.label = currentPath;
            params.put("currentPath", currentPath + "");
            params.put("appSourceType", "1");
            // time is the gap since the previous report, after which the clock is reset. Example:
            // startTime 1000 and now 4000 send "3000".
            long nowTime = System.currentTimeMillis();
            params.put("time", nowTime - SharedValues.startTime + "");
            SharedValues.startTime = nowTime;
            params.put("productId", "1002");

            String uId = getLoginUserId();

            params.put("userId", StringUtils.isEmpty(uId) ? "" : uId + "");
            params.put("isLogin", StringUtils.isEmpty(uId) ? "2" : "1");
            // count 0 adds no login fields, 1 adds loginType 1, and any other value adds loginType
            // 2 plus the thirdLogin code from ChannelUtils.channelCodeOf(count).
            if (SharedValues.count == 0 || SharedValues.count == 1) {
                if (SharedValues.count == 1) {
                    params.put("loginType", 1 + "");
                }
            }else {
                params.put("loginType", 2 + "");
                params.put("thirdLogin", ChannelUtils.channelCodeOf(SharedValues.count) + "");
            }
            AppLogger.info("info", " zizeng " + SharedValues.endTime);
            AppLogger.info("info", "login---> " + SharedValues.count);
            params.put("channelId", ChannelUtils.resolveChannelId(PhoneUtil.getMetaData(context, "UMENG_CHANNEL")) + "");
            params.put("platformId", "1001");
            // A new request task is built for this send, with results going to resultHandler.
            getRequestHelper().doRequest(params);

        }

        /**
         * 上报设备信息
         */
        public final void reportDeviceInfo(Context context){
            // Device report built on createRequestParams(1538, "2"), which holds only index and
            // reqtype; device queries use the context argument, while the request itself goes
            // through getRequestHelper with the activity's context field.
            HashMap<String, String> params = createRequestParams(1538, "2");

            params.put("index", String.valueOf(1538));
            String productId="1002";
            params.put("productId", productId + "");

            PhoneInfo phoneInfo = new PhoneInfo(context);
            String iemi_mgr_flag = PhoneInfo.getDeviceId();
            // Same device id fallback as reportPageView.
            if (!StringUtils.isNotEmpty(iemi_mgr_flag)|| StringUtils.isSame(iemi_mgr_flag, "000000000000000")){
                iemi_mgr_flag = ChannelUtils.getDeviceUuid(context);
            }
            // deviceId
            params.put("deviceId", iemi_mgr_flag + "");
            //imei
            params.put("imei", ChannelUtils.getDeviceUuid(context) + "");

            params.put("time", String.valueOf(System.currentTimeMillis()));
            params.put("channelId", ChannelUtils.resolveChannelId(PhoneUtil.getMetaData(context, "UMENG_CHANNEL")) + "");
            params.put("platformId", "1001");
            params.put("version", PhoneUtil.getVersionName(context)+"");

            params.put("osversion", android.os.Build.VERSION.RELEASE+"");
            params.put("os", "2");

            params.put("isMobileDevice", "1");
            String uId=getLoginUserId();
            params.put("userId", StringUtils.isEmpty(uId)?"":uId+"");

            //屏幕分辨率 dm.widthPixels + "*" + dm.heightPixels
            String resolution = metrics.widthPixels+"*"+metrics.heightPixels;
            // metrics is filled in setContentView, so this method must run after it.
            params.put("resolution", resolution+"");
            params.put("network", NetworkUtil.getNetworkType(context)+"");

            // location joins SharedValues.ratio and SharedValues.scale with "*".
            String gps=SharedValues.ratio+"*"+SharedValues.scale+"";
            params.put("location", gps+"");

            //no:0,yes:1
            int hasGps= gps.equals("")?0:1;
            params.put("havegps", hasGps+"");

            // deviceName is the manufacturer and model joined by "&/".
            params.put("deviceName", android.os.Build.MANUFACTURER+"&/"+android.os.Build.MODEL+"");

            params.put("isjailBroken", "");
            params.put("mccmnc", phoneInfo.getSimOperator() + "");
            getRequestHelper().doRequest(params);

        }

    /**
     * Subclasses return true to keep their layout as the whole content view, with no title bar and
     * titleBar left null.
     */
    protected boolean isSystemTitleHidden() {
        return false;
    }

    public void bindViews() {
        // For subclass override.
    }

    /**
     * Called after a request fails or returns an error result.
     */
    protected void onRequestFailed() {
        // For subclass override.
    }

    /**
     * Called by subclasses once their views are bound, to attach listeners.
     */
    public void onPostInit() {
        // For subclass override.
    }

    protected void initViews() {
    }

    public void loadData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The overlay leaves the window with the activity.
        if (overlayView != null) {
            windowManager.removeView(overlayView);
        }
        destroyed = true;
        if (lifecycleListeners != null) {
            if (!lifecycleListeners.isEmpty()) {
                for (ActivityLifecycleListener listener : lifecycleListeners) {
                }
            }
            lifecycleListeners.clear();
        }
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must follow the finish started by super.onBackPressed, so the
        // order of these calls matters; shouldAnimateExit returning false keeps the default
        // transition.
        super.onBackPressed();
        if (shouldAnimateExit()) {
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    /**
     * Return whether exit activity show a cover animation. true for show animation. false for no animation. Default is true;
     *
     * @return true/false.
     */
    public boolean shouldAnimateExit() {
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (ActivityLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (ActivityLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (ActivityLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (ActivityLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle state) {
        super.onRestoreInstanceState(state);
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (ActivityLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    protected void onResume() {
        // refreshBadge reads overlayView, which setContentView creates; any NullPointerException
        // from this block, including one when no layout was set, is printed and swallowed so
        // resuming continues.
        try {
            super.onResume();
            if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
                for (ActivityLifecycleListener listener : lifecycleListeners) {
                }
            }
            refreshBadge();
        } catch (NullPointerException e) {

            e.printStackTrace();
        }

    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (ActivityLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (ActivityLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (ActivityLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    /**
     * Sets up all per-activity state besides the layout, so subclasses must call it; a second call
     * rebuilds the cache, metrics and overlay, and the title bar unless it is hidden.
     */
    @Override
    public void setContentView(final int layoutResID) {
        context = this;
        if (!isSystemTitleHidden()) {

            rootLayout = new LinearLayout(this);
            rootLayout.setOrientation(LinearLayout.VERTICAL);

            layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

            // LEFT ONLY IMAGE BUTTON
            View view = layoutInflater.inflate(R.layout.title_layout, null);
            titleBar = new TitleBar(this, view);
            titleBar.switchLeftButton(true);
            titleBar.setLeftImgButton(R.drawable.btn_title_back, R.drawable.btn_title_back_bg, null);

            // top title bar.
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            rootLayout.addView(view, layoutParams);
            // The back button calls onBackPressed through BackClickListener.
            titleBar.setLeftButton(new BackClickListener(this));

            // content view.
            view = layoutInflater.inflate(layoutResID, null);
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Content fills the remaining space; the following setContentView(rootLayout) takes a
            // View, so it goes to the inherited overload and does not recurse.
            rootLayout.addView(view, contentParams);

            // set activity content view.
            setContentView(rootLayout);
        } else {
            super.setContentView(layoutResID);
        }

        // Baseline for the trackEvent and trackEventContent durations.
        startTime = System.currentTimeMillis();

        imageLoader = ImageLoader.getInstance();

        appLogic = new AppDataCache(this);

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);

        // The overlay spans the window and cannot take focus or touches, so input passes to the
        // activity beneath it; its pixel format is translucent.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.BOTTOM;

        // 新建悬浮窗控件; one from an earlier call is taken off the window first
        if (overlayView != null) {
            windowManager.removeView(overlayView);
        }
        overlayView = new TextView(getApplicationContext());
        overlayView.setBackgroundResource(R.color.night_model_div);

        // 将悬浮窗控件添加到WindowManager
        windowManager.addView(overlayView, params);

        // The detector is kept across calls; BackSwipeListener receives its gestures.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(this, new BackSwipeListener(this));
        }
    }

    /**
     * Shows the overlay only when a fresh AppDataCache reports model 1 and shouldShowNightOverlay
     * allows it, otherwise hides it, then applies the skin to the activity.
     */
    public final void refreshBadge() {
        if (1 == new AppDataCache(this).getModel() && shouldShowNightOverlay()) {
            overlayView.setVisibility(View.VISIBLE);
        } else {
            overlayView.setVisibility(View.GONE);
        }
        SkinApplier.applyToActivity(this);
    }

    /**
     * Subclasses return false to keep the overlay hidden whatever the model.
     */
    public boolean shouldShowNightOverlay() {
        return true;
    }

    /**
     * When false, dispatchTouchEvent skips the gesture detector and passes events straight to
     * super.
     */
    public final void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /**
     * Creates a new task on every call, bound to the context field and resultHandler, and stores
     * it in requestHelper, replacing the previous one.
     */
    protected final HttpRequestTask getRequestHelper() {
        return requestHelper = new HttpRequestTask(context, resultHandler);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With touch enabled the gesture detector sees each event first; if it consumes the event,
        // super.dispatchTouchEvent is not called and the views never receive it.
        return isTouchEnabled() ? (gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev)) : super.dispatchTouchEvent(ev);
    }

        public final String getLoginPref(String key){
        // Reads from the private "LoginInfo" preferences and returns null when the key is absent.
        SharedPreferences sp = getSharedPreferences("LoginInfo", Activity.MODE_PRIVATE);
        return sp.getString(key, null);
    }

}
