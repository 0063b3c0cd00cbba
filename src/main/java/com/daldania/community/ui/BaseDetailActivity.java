/*
 * Shows one detail page in a web view with a bottom button bar, a floating home button and a
 * settings menu for night mode and font size. onCreate reads the intent extras, binds the views,
 * installs the JavaScript bridge and hides buttons according to messageType. It then writes
 * cookies for the page's host and only after that loads the url. Page scripts call JsInterface,
 * which posts numbered messages to handler, and handleMessage switches on those same codes. Menu
 * choices are stored in AppDataCache and pushed back into the page through javascript: URLs, and
 * onRefresh rebuilds the cookies after a login.
 */
package com.daldania.community.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.daldania.community.R;
import com.daldania.community.common.ChannelUtils;
import com.daldania.community.common.HmacMd5Signer;
import com.daldania.community.common.ImageOptions;
import com.daldania.community.common.Listeners;
import com.daldania.community.common.RefreshCallback;
import com.daldania.community.subject.SkinApplier;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.ui.view.MenuSettingsListener;
import com.daldania.community.ui.view.DetailMenu;
import com.daldania.community.ui.view.Progressly;
import com.daldania.community.ui.view.MenuDismissListener;
import com.daldania.community.ui.view.WebScrollListener;
import com.melverel.healthlibrary.util.AppLogger;
import com.melverel.healthlibrary.util.HttpRequestTask;
import com.melverel.healthlibrary.util.InputMethodUtils;
import com.melverel.healthlibrary.util.ListenerRegistry;
import com.melverel.healthlibrary.util.MessageListener;
import com.melverel.healthlibrary.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class BaseDetailActivity extends BaseWebViewActivity implements
		View.OnClickListener, View.OnTouchListener, RefreshCallback, MenuSettingsListener,
		MenuDismissListener, WebScrollListener {
	/**
	 * Passed to the share screen; it is cleared for messageType 5 or 7 in onCreate and when
	 * message 63 arrives.
	 */
	private boolean shareEnabled = true;

	protected Progressly progressView;
	protected ImageButton favoriteButton;
	protected ImageButton shareButton;
	protected ImageButton fontButton;
	protected ImageButton backButton;
	protected ImageButton homeButton;
	protected Button actionButton;
	protected ImageButton nightModeButton;
	protected DetailMenu detailMenu;
	protected LinearLayout bottomBar;
	protected JsInterface jsInterface;
	/**
	 * Stays -1 when the intent has no messageType extra. Value 2 hides five buttons and may
	 * request an ad, 5 and 7 hide the extra buttons and turn sharing off, and 5 also keeps
	 * updateFloatButton from showing the home button.
	 */
	protected int messageType = -1;
	/**
	 * Stays -1 when absent; request 5 is dispatched only when it is positive and messageType is 2.
	 */
	protected int adId = -1;
	protected String title;
	protected String content;
	protected String url;

	/**
	 * Set by the page through JsInterface.getInfo, loaded when message 2 arrives and passed to the
	 * share screen.
	 */
	protected String channelImage;
	/**
	 * Set by JsInterface.openLogin; when it is non-empty, onRefresh loads it instead of keeping
	 * the current page.
	 */
	protected String loginUrl;
	/**
	 * Recorded on ACTION_DOWN and compared with later MOVE and UP positions in onTouch.
	 */
	protected float touchDownX = 0;
	protected float touchDownY;
	/**
	 * Null until the page calls showHTML, which injectJSFunction triggers; it is handed to the
	 * share screen as is.
	 */
	protected String htmlContent;
	protected float touchUpX;

	/**
	 * Bridge methods run off the UI thread, so JsInterface posts its view changes here rather than
	 * touching views itself.
	 */
	Handler handler = new DetailHandler(BaseDetailActivity.this);

	// 构造带用户信息的 UserInfo cookie
	private static String buildUserInfoCookie(String url) {
		// Starts as the bare prefix so that, if reading user data or building the JSON throws, a
		// UserInfo cookie still goes out carrying only "think:". Empty or null ids and names
		// become empty strings, so the JSON holds all five keys.
		String userInfo = "think:";
		try {
			String userId = MainApp.userData.getUserId();
			String nickName = MainApp.userData.getNickName();
			String userName = MainApp.userData.getUserName();
			if (TextUtils.isEmpty(nickName)) {
				nickName = "";
			}
			if (TextUtils.isEmpty(userName)) {
				userName = "";
			}
			if (TextUtils.isEmpty(userId)) {
				userId = "";
			}
			// Security is computed by HmacMd5Signer from the MD5 of userId together with userId
			// and userName; an empty id is still signed.
			String security = HmacMd5Signer.sign(StringUtils.md5(userId),
					userId, userName);
			JSONObject object = new JSONObject();
			object.put("UserId", userId);
			object.put("UserName", userName);
			object.put("NickName", nickName);
			object.put("userLeverId", "1");
			object.put("Security", security);
			userInfo = "think:" + object.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The returned string carries only name, value and domain, for example
		// "UserInfo=think:{...}; domain=a.b" for a url whose host is a.b; the path set on the
		// cookie object is not written into it.
		BasicClientCookie cookie = new BasicClientCookie("UserInfo", userInfo);
		cookie.setDomain(getHost(url));
		cookie.setPath("/");
		return new StringBuilder().append(cookie.getName()).append("=")
				.append(cookie.getValue()).append("; domain=")
				.append(cookie.getDomain()).toString();
	}

	/**
	 * A hidden bottom bar always forces the home button to GONE. Otherwise a show request animates
	 * it in only when it is not already shown, and a hide request animates it out only when it is
	 * shown, so repeated calls during one drag do not restart the animation. For messageType 5 the
	 * show animation runs but the button stays hidden.
	 */
	private void updateFloatButton(boolean visible) {
		if (!bottomBar.isShown()) {
			homeButton.setVisibility(View.GONE);
		} else if (visible) {
			if (!homeButton.isShown()) {
				Animation animationShow = AnimationUtils.loadAnimation(this,
						R.anim.animation_normal_out);
				homeButton.startAnimation(animationShow);
				if (messageType != 5) {
					homeButton.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (homeButton.isShown()) {
				Animation animationDismiss = AnimationUtils.loadAnimation(this,
						R.anim.animation_left_out);
				homeButton.startAnimation(animationDismiss);
				homeButton.setVisibility(View.GONE);
			}
		}
	}

	private void showBottomTips(boolean tipVisible){
		// The boolean is concatenated as the literal true or false into a call to the page's
		// showBottomTips function.
		webView.loadUrl("javascript:showBottomTips(" + tipVisible +")");
	}

	@Override
	protected final void onCookieSetup(String url) {
		// Removes every cookie the WebView holds, then writes UserInfo, isNight and isNoImg for
		// the host of url and syncs them. It has to run before loadUrl, which is the order
		// onCreate and onRefresh keep.
		try {
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeAllCookie();
			String userCookie = buildUserInfoCookie(url);
			cookieManager.setCookie(url, userCookie);
			// isNight carries the stored model number, which onOptionChanged sets to 0 or 1.
			BasicClientCookie cookieViewText = new BasicClientCookie("isNight",
					String.valueOf(new AppDataCache(this).getModel()));
			cookieViewText.setDomain(getHost(url));
			cookieViewText.setPath("/");
			String cookiestrViewText = new StringBuilder()
					.append(cookieViewText.getName()).append("=")
					.append(cookieViewText.getValue()).append("; domain=")
					.append(cookieViewText.getDomain()).toString();
			cookieManager.setCookie(url, cookiestrViewText);
			// 设置是否加载图片 为true 不加载图片
			AppDataCache cache = new AppDataCache(this);

			String nonWifiLoadImage = cache.getNonWifiLoadImage();
			int netWorkType = cache.getNetWorkType();

			boolean nonPhotoValue;
			// isNoImg is 1 only when the setting is "1" and the cached network type is not Wi-Fi.
			// For example, setting "1" on mobile data gives 1 and on Wi-Fi gives 0; any other
			// setting, including null, gives 0.
			if ("1".equals(nonWifiLoadImage)) {
				if (ConnectivityManager.TYPE_WIFI == netWorkType) {
					nonPhotoValue = false;
				} else {
					nonPhotoValue = true;
				}
			} else {
				nonPhotoValue = false;
			}

			BasicClientCookie cookie = new BasicClientCookie("isNoImg",
					String.valueOf(nonPhotoValue ? 1 : 0));

			cookie.setDomain(getHost(url));
			cookie.setPath("/");
			String cookiestr = new StringBuilder().append(cookie.getName())
					.append("=").append(cookie.getValue()).append("; domain=")
					.append(cookie.getDomain()).toString();
			cookieManager.setCookie(url, cookiestr);

			// Flushes the cookies written above so the following page load sends them.
			CookieSyncManager.getInstance().sync();

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the host of url, or community.example when the url cannot be parsed; for example, a
	 * url with host a.b and path /c gives a.b. Every cookie this class sets uses it as its domain.
	 */
	private static String getHost(String url) {
		String domain = "community.example";
		try {
			URL urlhost = new URL(url);
			domain = urlhost.getHost();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return domain;

	}

	private void changeFontSize() {
		// Sends the stored size as a quoted string, small, middle or large, to the page's
		// changeFontSize function.
		webView.loadUrl("javascript:changeFontSize('"
				+ new AppDataCache(this).getFontSize() + "')");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only reruns initWebSettings, which builds and attaches a fresh JsInterface; extras are
		// not read again and no page is loaded, so the current page stays.
		super.onNewIntent(intent);
		initWebSettings();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.detail_activity;
	}

	@Override
	protected void onVarargEvent(Object... objects) {
		// objects[0] must be an Integer request id. Only id 5 sends a request, adding adId to the
		// parameters built for that id; other ids do nothing after the super call.
		super.onVarargEvent(objects);

		int requestId = (Integer) objects[0];
		HashMap<String, String> nameValuePairs = this.createRequestParams(
				requestId, "2");
		HttpRequestTask httpTask = getRequestHelper();
		switch (requestId) {
		case 5: {
			nameValuePairs.put("adId", String.valueOf(this.adId));
			httpTask.doRequest(nameValuePairs);
			break;
		}
		default:
			break;
		}

	}

	@Override
	public final void onOptionChanged(int groupId, int inId2) {
		AppDataCache cache = new AppDataCache(this);
		if (groupId == 3) {

			if (inId2 == 8) {

				reportPageView("setDayNightSwitch",
						ChannelUtils.describeTypeAndId("1", "1"));

				cache.setModel(0);

			} else if (inId2 == 9) {
				reportPageView("setDayNightSwitch",
						ChannelUtils.describeTypeAndId("0", "0"));
				cache.setModel(1);
			}

			refreshBadge();

			AppLogger.info("info", "theme_model:" + cache.getModel());

			webView.loadUrl("javascript:toggleNightMode("
					+ cache.getModel() + ")");

			// 修改参数后应用皮肤
			SkinApplier.applyToView(this.detailMenu.getMenuView());
		} else if (groupId == 4) {
			if (inId2 == 5) {
				reportPageView("setFontSwitch",
						ChannelUtils.describeTypeAndId("1", "1"));
				trackEventContent("detail_fonts", "小");
				cache.setFontSize("small");
			} else if (inId2 == 6) {
				reportPageView("setFontSwitch",
						ChannelUtils.describeTypeAndId("2", "2"));
				trackEventContent("detail_fonts", "中");
				cache.setFontSize("middle");
			} else if (inId2 == 7) {
				reportPageView("setFontSwitch",
						ChannelUtils.describeTypeAndId("3", "3"));
				trackEventContent("detail_fonts", "大");
				cache.setFontSize("large");
			}
			// Runs for any option in group 4 and resends the stored size even when nothing
			// changed.
			changeFontSize();
		}
	}

	/**
	 * Type value that JsInterface.getInfo reports with InfoClick; it is empty here, and subclasses
	 * may return their own.
	 */
	protected String getDefaultType() {
		return "";
	}

	protected void readIntentExtras() {
		// Only extras that are present overwrite fields, so a missing extra leaves url, title and
		// content null and messageType and adId at -1. onCreate calls this before it reads
		// messageType.
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("url")) {
				this.url = intent.getStringExtra("url");
			}
			if (intent.hasExtra("title")) {
				this.title = intent.getStringExtra("title");
			}
			if (intent.hasExtra("content")) {
				this.content = intent.getStringExtra("content");
			}
			if (intent.hasExtra("messageType")) {
				this.messageType = intent.getIntExtra(
						"messageType", -1);
			}
			if (intent.hasExtra("adId")) {
				this.adId = intent.getIntExtra("adId", -1);
			}
		}

	}

	@Override
	protected boolean isSystemTitleHidden() {
		return true;
	}

	protected void handleMessage(Message msg) {
		// Codes 2 and 51 to 66 come from JsInterface. 2 starts loading channelImage with default
		// options and no listener, 51 and 61 show or hide the bottom bar (61 also hides the home
		// button), 62 opens the tag screen, and 63 hides the extra buttons and turns sharing off.
		// 64 and 66 set the page's bottom tip, with 64 also broadcasting a channel refresh. 65
		// passes the channel name to any registered listener, opens MainActivity and finishes this
		// screen. Other codes are ignored.
		switch (msg.what) {
		case 2:
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(channelImage,
					ImageOptions.imageOptionsDefault, null);
			break;
		case 51:
			this.bottomBar.setVisibility(View.VISIBLE);
			break;
		case 61:
			this.bottomBar.setVisibility(View.GONE);
			homeButton.setVisibility(View.GONE);
			break;
		case 62:
			Bundle dataTag = msg.getData();
			startActivity(TagActivity.buildIntent(getApplicationContext(),
					dataTag.getString("tag")));
			break;
		case 63:
			fontButton.setVisibility(View.GONE);
			favoriteButton.setVisibility(View.GONE);
			nightModeButton.setVisibility(View.GONE);
			homeButton.setVisibility(View.GONE);
			shareEnabled = false;
			break;
		case 64:
			showBottomTips(true);
			Intent intent = new Intent("com.daldania.community.ACTION_REFRESH_CHANNEL_VIEW");
			getApplicationContext().sendBroadcast(intent);
			break;
		case 66:
			Bundle channelStatus = msg.getData();
			boolean tipVisible = channelStatus.getBoolean("channel_status");
			showBottomTips(tipVisible);
			break;
		case 65:
			Bundle channelData = msg.getData();
			if (ListenerRegistry.messageListener != null) {
				MessageListener messageListener = ListenerRegistry.messageListener;
				String channelName = channelData.getString("channelName");
				channelData.getInt("channelId");
				messageListener.onMessage(channelName);
			}
			Intent mainIntent = new Intent(this, MainActivity.class);
			startActivity(mainIntent);
			finish();
			break;
		}
	}

	/**
	 * These factories are called from BaseWebViewActivity.onCreate inside super.onCreate, before
	 * this class binds its views, so the clients are created while those view fields are still
	 * null.
	 */
	@Override
	protected final WebViewClient createWebViewClient() {
		return new DetailWebViewClient(this);
	}

	@Override
	protected final WebChromeClient createChromeClient() {
		return new DetailChromeClient(this);
	}

	@Override
	protected final DownloadListener createDownloadListener() {
		return new BaseDownloadListener(this);
	}

	/**
	 * Runs in onCreate after super.onCreate, so the layout from getLayoutId is already set.
	 * Registering as the global refresh callback is what routes onRefresh here until onDestroy
	 * clears it.
	 */
	@Override
	public void bindViews() {
		super.bindViews();

		progressView = (Progressly) findViewById(R.id.progress);
		backButton = (ImageButton) this.findViewById(R.id.button_back);
		favoriteButton = (ImageButton) this.findViewById(R.id.button_favorite);

		shareButton = (ImageButton) this.findViewById(R.id.button_share);

		fontButton = (ImageButton) this.findViewById(R.id.button_size);
		actionButton = (Button) this.findViewById(R.id.button_action);

		nightModeButton = (ImageButton) this.findViewById(R.id.button_night);

		homeButton = (ImageButton) this.findViewById(R.id.home_button);

		bottomBar = (LinearLayout) this.findViewById(R.id.buttons_bar);
		Listeners.setRefreshCallback(this);

		backButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		fontButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		nightModeButton.setOnClickListener(this);

		// This activity receives the menu's option changes and dismissals through the listener
		// interfaces it implements.
		detailMenu = new DetailMenu(this);
		detailMenu.getMenuView().setCheckListener(this);
		detailMenu.setListener(this);

		// The home button starts visible unless a subclass turns isFloatButtonEnabled off;
		// updateFloatButton and the messageType checks in onCreate can then hide it.
		homeButton
				.setVisibility(isFloatButtonEnabled() ? View.VISIBLE : View.GONE);

	}

	@SuppressLint({ "SetJavaScriptEnabled", "ClickableViewAccessibility" })
	protected void initWebSettings() {
		webView.setOnTouchListener(this);
		webView.setScrollListener(this);
		jsInterface = createJsInterface();
		webView.addJavascriptInterface(jsInterface, "android");
		// 根据网络状态设置是否使用缓存
		if (InputMethodUtils.isNetworkAvailable(this)) {
			// 默认的缓存使用模式
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			// 不使用网络,则本地取缓存
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
	}

	/**
	 * Subclasses return false so that the home button starts GONE.
	 */
	protected boolean isFloatButtonEnabled() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets the layout and the WebView, so bindViews and initWebSettings can use
		// webView and webSettings after it.
		super.onCreate(savedInstanceState);

		readIntentExtras();
		bindViews();
		initWebSettings();
		// The -1 check adds nothing, since this branch is simply messageType == 2. INVISIBLE keeps
		// the five buttons' space in the bar, and a positive adId dispatches event 5, the id whose
		// case in onVarargEvent sends adId.
		if ((messageType != -1 && 2 == messageType)) {
			fontButton.setVisibility(View.INVISIBLE);
			actionButton.setVisibility(View.INVISIBLE);
			nightModeButton.setVisibility(View.INVISIBLE);
			favoriteButton.setVisibility(View.INVISIBLE);
			shareButton.setVisibility(View.INVISIBLE);

			if (adId > 0) {
				this.dispatchEvent(5);
			}
		} else if ((messageType != -1 && 5 == messageType)
				|| (7 == messageType)) {
			fontButton.setVisibility(View.GONE);

			favoriteButton.setVisibility(View.GONE);

			nightModeButton.setVisibility(View.GONE);
			
			homeButton.setVisibility(View.GONE);
			
			shareEnabled = false;
		}
		onCookieSetup(this.url);
		// With no url nothing is loaded and the progress view is put in its loading state.
		if (!TextUtils.isEmpty(this.url)) {
			webView.loadUrl(this.url);
		} else {
			progressView.setLoadingState(true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Listeners.setRefreshCallback(null);
	}

	@Override
	protected void onResume() {
		// onClick marks the share button selected when it opens the share screen; coming back here
		// clears the mark.
		shareButton.setSelected(false);
		super.onResume();
	}

	@Override
	public final boolean isTouchEnabled() {
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float touchx = event.getX();
			float touchy = event.getY();

			// 下滑
			if (touchy - touchDownY > 0
					&& Math.abs(touchx - touchDownX) < 10) {
				updateFloatButton(true);
				// 上滑
			} else if (touchy - touchDownY < 0
					&& Math.abs(touchx - touchDownX) < 10) {
				updateFloatButton(false);
			}

			break;
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			touchDownY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			touchUpX = event.getX();
			if (touchUpX - touchDownX > 20) {
				AppLogger.debug("BaseDetailActivity", " 松开事件 20");
			} else if (touchUpX - touchDownX < -20) {
				AppLogger.debug("BaseDetailActivity", " 松开事件 -20");
			} else if (0 == touchDownX - touchUpX) {
				AppLogger.debug("BaseDetailActivity", " 松开事件000 ");
			}
			break;
		}
		return false;
	}

	@Override
	public final boolean shouldAnimateExit() {
		return true;
	}

	@Override
	public final void onScrollChanged() {
		// 如果滚到了底部或顶部，显示浮动按钮
		int docHeight = webView.getContentHeight();
		int scrollYPos = webView.getScrollY();
		float scale = webView.getScale();
		float webViewContentHeight = docHeight * scale;
		int currentViewHeight = webView.getHeight();
		// Content height is scaled to screen pixels before comparing. For example, 1000 * 1.5 =
		// 1500 with a view of 800 and scrollY 699 gives 1500 - 1499 = 1 < 2, which counts as the
		// bottom. Neither branch hides the button; only onTouch does that.
		float scrollDelta = webViewContentHeight
				- (currentViewHeight + scrollYPos);
		if (scrollDelta < 2) {
			updateFloatButton(true);
		} else if (webView.getScrollY() == 0) {
			updateFloatButton(true);
		}
	}

	@Override
	public final void resetButtons() {
		favoriteButton.setSelected(false);
		nightModeButton.setSelected(false);
	}

	@Override
	public final void onFirstItemClick() {
		AppDataCache config = new AppDataCache(this);
		String nonWifiLoadImage = config.getNonWifiLoadImage();
		nonWifiLoadImage = "1".equals(nonWifiLoadImage) ? "0" : "1";
		config.setNonWifiLoadImage(nonWifiLoadImage);
		this.detailMenu.getMenuView().refreshIcon();
		sendBroadcast(new Intent("com.daldania.community.ACTION_NO_PIC_VALUE_CHANGED"));
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch (id) {
		case R.id.button_share:
			// Passes the current page data; htmlContent is still null unless showHTML has already
			// run.
			Intent intent = ShareActivity.buildEmailShareIntent(this, title,
					content, htmlContent, url, channelImage, bottomBar.getHeight(), shareEnabled);
			startActivity(intent);
			((ImageButton) v).setSelected(true);
			break;
		case R.id.button_back:
			onBackPressed();
			break;
		case R.id.home_button:
			Intent intent1 = new Intent(BaseDetailActivity.this,
					MainActivity.class);
			startActivity(intent1);
			break;
		case R.id.button_favorite:
			// The favorite button toggles the detail menu anchored above the bottom bar, and its
			// selected state follows the menu.
			if (detailMenu.isShowing()) {
				detailMenu.dismiss();
				((ImageButton) v).setSelected(false);
			} else {
				detailMenu.show(bottomBar);
				((ImageButton) v).setSelected(true);
			}
			break;
		}
	}

	protected final void loadEmailShareScript() {

		// Reads the whole asset in 1 KB chunks and runs it as a javascript: URL. The stream is
		// closed by try-with-resources, and on IOException the error is only printed and no script
		// runs.
		try (InputStream inputStream = this.getAssets().open(
					"js/detailEmailShare.js")) {
			byte[] buffer = new byte[1024];
			int count = 0;
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			while ((count = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, count);
			}
			// Decodes the bytes with the platform default charset.
			String script = outputStream.toString();

			webView.loadUrl("javascript:" + script);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/** Id of the article shown; screens that show one return it. */
	protected String getArticleId() {
		return null;
	}

	/** Id of the post shown; screens that show one return it. */
	protected String getPostId() {
		return null;
	}

	/** Hands the loaded page's HTML to the "android" bridge (showHTML) for the e-mail share. */
	protected final void injectJSFunction() {
		webView.loadUrl("javascript:window.android.showHTML('<html>'+"
				+ "document.getElementsByTagName('html')[0].innerHTML+'</html>');");
	}

	/**
	 * Hook for subclasses that need a bridge with more methods; initWebSettings calls it on each
	 * run.
	 */
	protected JsInterface createJsInterface() {
		return new JsInterface(this);
	}

	@Override
	public final void onRefresh() {
		// A login the page did not ask for keeps the page; its cookies gain the user's.
		if (TextUtils.isEmpty(loginUrl)) {
			onCookieSetup(this.url);
			return;
		}
		// Cookies are rebuilt for the login url's host before the page navigates there.
		onCookieSetup(loginUrl);
		this.webView.loadUrl(loginUrl);
	}

}
