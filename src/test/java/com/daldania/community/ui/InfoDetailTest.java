/*
 * Checks the article detail screen from outside. Each test starts a fresh stub server and opens
 * the detail activity, either through the push path or through open, then lets the looper settle.
 * It then asserts on the WebView shadow's last loaded URL, on cookies, toasts, dialogs, broadcasts
 * and the next started intent. Effects on the server are read back through article, which scans
 * the first 50 feed entries for the id. The bridge objects are fetched from the WebView shadow by
 * the names they are registered under and called directly, standing in for the page's script.
 * Login state comes from login or from setting MainApp.userData to null.
 */
package com.daldania.community.ui;

import static com.daldania.community.AppHost.call;
import static com.daldania.community.AppHost.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.logic.content.Draft;
import com.daldania.community.stubserver.StubServer;
import com.daldania.community.ui.login.LoginActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.util.HashMap;

/**
 * Article detail: the WebView page with the user's cookies, collect, the detail menu, feedback, ad
 * reports and the page bridge. Robolectric's WebView runs no page script and loads nothing: the
 * tests check what the app hands the WebView (URL, cookies, javascript: calls) and call the
 * bridge methods as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoDetailTest {
	/**
	 * System property that holds the stub server's base URL; every page URL the tests build or
	 * expect starts with it.
	 */
	private static final String BASE = "community.api.base";

	/** The seeded article as the feed returns it (counts of dislikes, reports, ad clicks). */
	public static JsonObject article(int id) throws Exception {
		// Only one page of 50 entries is scanned, so an article past it reads as missing.
		for (JsonElement e : call("/api/info/list?pageSize=50").getAsJsonObject("data").getAsJsonArray("info")) {
			if (e.getAsJsonObject().get("articleId").getAsInt() == id) {
				return e.getAsJsonObject();
			}
		}
		// Callers call get on the result straight away, so an id that is not found fails with a
		// NullPointerException.
		return null;
	}

	/**
	 * type and adId go into the intent unchanged; the tests use type 1 with adId -1 for a plain
	 * article and type 2 with adId 1 for the ad page.
	 */
	private static InfoDetailActivity open(int id, int type, int adId) throws Exception {
		String base = System.getProperty(BASE);
		// The page URL is base plus /article/<id>.html, the same form the assertions rebuild.
		return (InfoDetailActivity) AppHost.start(InfoDetailActivity.createIntentWithExtras(
				RuntimeEnvironment.getApplication(), String.valueOf(id), base + "/article/" + id + ".html",
				"title", "content", type, adId));
	}

	@Test
	public void pushOpensTheArticleWithTheUsersCookiesAndCollectToggles() throws Exception {
		AppHost.freshServer();
		Application app = RuntimeEnvironment.getApplication();
		// The user logs in before the push, so the cookies set for the page can carry this user's
		// id.
		login("13800000001");
		String url = System.getProperty(BASE) + "/article/102.html";
		HashMap<String, String> push = new HashMap<>();
		push.put("type", "3");
		push.put("sourceId", "102");
		push.put("newsUrl", url);
		push.put("topicName", "walk");
		push.put("content", "steps");
		MainApp.openMainActivity(app, push);
		// The first started activity is the main screen; the detail intent is the one the main
		// screen starts next.
		Activity main = AppHost.start(Shadows.shadowOf(app).getNextStartedActivity());
		InfoDetailActivity detail = (InfoDetailActivity) AppHost.start(AppHost.nextStarted(main));
		AppHost.settle(800);

		ShadowWebView web = Shadows.shadowOf(detail.webView);
		assertEquals(url, web.getLastLoadedUrl());
		// The page URL's cookie string must hold the user id as a JSON fragment plus the night and
		// no-image flags, both 0 here.
		String cookies = CookieManager.getInstance().getCookie(url);
		assertTrue(cookies, cookies.contains("\"UserId\":\"10001\"") && cookies.contains("isNight=0")
				&& cookies.contains("isNoImg=0"));
		// The font size goes to the loaded page, not to the one before it.
		web.getWebViewClient().onPageFinished(detail.webView, url);
		// The shadow never finishes a load, so onPageFinished is called by hand; the javascript:
		// call it makes then becomes the last loaded URL.
		assertEquals("javascript:changeFontSize('middle')", web.getLastLoadedUrl());

		// 1024 said the seeded user has collected 102; the collect button toggles it (1025).
		View collect = detail.findViewById(R.id.button_size);
		assertTrue(collect.isSelected());
		// Each click is followed by a settle so the server reply has arrived before the toast and
		// the selected state are read.
		collect.performClick();
		AppHost.settle(600);
		assertEquals("\u5df2\u53d6\u6d88\u6536\u85cf", ShadowToast.getTextOfLatestToast());
		assertFalse(collect.isSelected());
		collect.performClick();
		AppHost.settle(600);
		assertEquals("\u6536\u85cf\u6210\u529f", ShadowToast.getTextOfLatestToast());
		assertTrue(collect.isSelected());

		detail.findViewById(R.id.button_share).performClick();
		assertEquals(ShareActivity.class.getName(), AppHost.nextStarted(detail).getComponent().getClassName());

		detail.onBackPressed();
		// Only the last broadcast is read, so any broadcast sent after the collect notice would
		// make this fail.
		Intent notify = Shadows.shadowOf(app).getBroadcastIntents().get(Shadows.shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.daldania.community.ACTION_ITEM_COLLECT_NOTIFY", notify.getAction());
		// Status 1 matches the final toggle, which left the article collected.
		assertEquals("1", notify.getStringExtra("status"));
	}

	@Test
	public void detailMenuSetsFontNightNoPictureAndSendsFeedbackOnce() throws Exception {
		AppHost.freshServer();
		login("13800000001");
		InfoDetailActivity detail = open(101, 1, -1);
		AppHost.settle(500);
		ShadowWebView web = Shadows.shadowOf(detail.webView);
		// A separate AppDataCache instance reads back what the menu stored.
		AppDataCache cache = new AppDataCache(detail);

		// On this screen the favorite button opens the detail menu.
		detail.findViewById(R.id.button_favorite).performClick();
		assertTrue(detail.detailMenu.isShowing());
		View menu = detail.detailMenu.getMenuView();
		menu.findViewById(R.id.font3_radio).performClick();
		// Each setting is checked twice: once as stored in the cache, once as the javascript: call
		// pushed to the page.
		assertEquals("large", cache.getFontSize());
		assertEquals("javascript:changeFontSize('large')", web.getLastLoadedUrl());
		menu.findViewById(R.id.night_radio).performClick();
		assertEquals(1, cache.getModel());
		assertEquals("javascript:toggleNightMode(1)", web.getLastLoadedUrl());
		// Only that the no-picture value changed is checked, not which value it became.
		String noPic = cache.getNonWifiLoadImage();
		menu.findViewById(R.id.pop_item1).performClick();
		assertFalse(noPic.equals(cache.getNonWifiLoadImage()));

		// Dislike and report (4) are sent once per article and kept in the drafts.
		View feedback = detail.detailMenu.getController();
		// The first dislike is sent, shows its toast and closes the menu.
		feedback.findViewById(R.id.pop_item2).performClick();
		AppHost.settle(500);
		assertEquals("\u611f\u8c22\u53cd\u9988\uff0c\u5c06\u51cf\u5c11\u6b64\u7c7b\u5185\u5bb9", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.detailMenu.isShowing());
		// This second dislike gets no toast check of its own; the dislike count still reading 1
		// below shows it was not sent again.
		feedback.findViewById(R.id.pop_item2).performClick();
		feedback.findViewById(R.id.pop_item3).performClick();
		AppHost.settle(500);
		assertEquals("\u611f\u8c22\u4e3e\u62a5\uff0c\u6211\u4eec\u4f1a\u5c3d\u5feb\u5904\u7406", ShadowToast.getTextOfLatestToast());
		// Drafts store the dislike and the report under their keys, with the article id as a
		// string.
		assertTrue(Draft.existsByKeyAndValue(detail, "dontLike", "101"));
		assertTrue(Draft.existsByKeyAndValue(detail, "report", "101"));
		JsonObject counts = article(101);
		assertEquals(1, counts.get("dislikeCount").getAsInt());
		assertEquals(1, counts.get("reportCount").getAsInt());
	}

	@Test
	public void adPageReportsItsClickOnceAndLoggedOutCollectLogsInKeepingThePage() throws Exception {
		AppHost.freshServer();
		// No user, so the collect click below must reach the login gate instead of the server.
		MainApp.userData = null;
		InfoDetailActivity ad = open(107, 2, 1);
		AppHost.settle(600);
		// Just opening the ad page reports one click, read back as the article's adReportCount in
		// the feed.
		assertEquals(1, article(107).get("adReportCount").getAsInt());
		// On the ad page the collect button is hidden; INVISIBLE keeps its place in the layout.
		assertEquals(View.INVISIBLE, ad.findViewById(R.id.button_size).getVisibility());

		InfoDetailActivity detail = open(101, 1, -1);
		AppHost.settle(400);
		// Toasts are cleared first, so the null check below proves the logged-out click showed no
		// toast.
		ShadowToast.reset();
		detail.findViewById(R.id.button_size).performClick();
		AppHost.settle(400);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(ShadowToast.getTextOfLatestToast());

		// A login the page did not ask for keeps the page; its cookies gain the user's.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// The gate dialog's positive button starts login, and the test fills in its form directly.
		Activity login = AppHost.start(AppHost.nextStarted(detail));
		((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_pass)).setText("123456");
		login.findViewById(R.id.login_btn).performClick();
		AppHost.settle(800);
		String url = System.getProperty(BASE) + "/article/101.html";
		// After login, the WebView still shows the same article URL, and that URL's cookie now
		// holds the user id.
		assertEquals(url, Shadows.shadowOf(detail.webView).getLastLoadedUrl());
		assertTrue(CookieManager.getInstance().getCookie(url).contains("\"UserId\":\"10001\""));
	}

	@Test
	public void pageBridgeOpensPostsRelatedTopicsOriginalTagsAndLogin() throws Exception {
		// The server is kept so it can be stopped later, which leaves the second tag feed with
		// only its cache.
		StubServer server = AppHost.freshServer();
		MainApp.userData = null;
		Application app = RuntimeEnvironment.getApplication();
		InfoDetailActivity detail = open(101, 1, -1);
		AppHost.settle(300);
		// gz is the name the page bridge is registered under on the WebView.
		InfoJsInterface page = (InfoJsInterface) Shadows.shadowOf(detail.webView).getJavascriptInterface("gz");
		String base = System.getProperty(BASE);

		// The arguments are kind, id, title, URL and type; type 3 with a post URL opens the post
		// detail.
		page.callPage("related", "106", "run", base + "/post/201.html", "3");
		AppHost.settle(100);
		assertEquals(PostDetailActivity.class.getName(), AppHost.nextStarted(detail).getComponent().getClassName());
		page.callPage("related", "103", "breakfast", base + "/article/103.html", "1");
		AppHost.settle(100);
		Intent related = AppHost.nextStarted(detail);
		assertEquals("103", related.getStringExtra("id"));
		// Opening the related article leaves exactly one read_history draft.
		assertEquals(1, Draft.findByKey(detail, "read_history").size());
		// Kind from, with an empty URL, opens the special topic instead.
		page.callPage("from", "1", "winter", "", "1");
		AppHost.settle(100);
		assertEquals(SpecialTopicActivity.class.getName(), AppHost.nextStarted(detail).getComponent().getClassName());

		// A tag opens its own feed (request 6): the articles labelled with it.
		JsInterface bridge = (JsInterface) Shadows.shadowOf(detail.webView).getJavascriptInterface("android");
		bridge.onTag("\u517b\u751f");
		AppHost.settle(100);
		Activity tag = AppHost.start(AppHost.nextStarted(detail));
		AppHost.settle(1500);
		ListView feed = (ListView) tag.findViewById(R.id.listView);
		int items = feed.getAdapter().getCount() - feed.getHeaderViewsCount() - feed.getFooterViewsCount();
		// Two rows remain after header and footer views are subtracted.
		assertEquals(2, items);
		// Another tag's feed shows its own cached page (none yet), not this one's.
		server.stop();
		Activity other = AppHost.start(TagActivity.buildIntent(app, "\u996e\u98df"));
		AppHost.settle(300);
		feed = (ListView) other.findViewById(R.id.listView);
		assertEquals(0, feed.getAdapter().getCount() - feed.getHeaderViewsCount() - feed.getFooterViewsCount());
		// A new server is started for the bridge calls that follow.
		AppHost.freshServer();

		// Subscribing channel 4 from the page answers the page with showBottomTips(true) and
		// broadcasts a channel view refresh.
		bridge.addChannel("\u8fd0\u52a8\u5065\u8eab", 4);
		AppHost.settle(100);
		assertEquals("javascript:showBottomTips(true)", Shadows.shadowOf(detail.webView).getLastLoadedUrl());
		assertEquals("com.daldania.community.ACTION_REFRESH_CHANNEL_VIEW",
				Shadows.shadowOf(app).getBroadcastIntents().get(Shadows.shadowOf(app).getBroadcastIntents().size() - 1).getAction());

		// Logging in from the page reloads the page's login address with the user's cookie.
		String loginUrl = base + "/article/101.html?login=1";
		bridge.openLogin(loginUrl);
		Activity login = AppHost.start(AppHost.nextStarted(detail));
		assertEquals(LoginActivity.class, login.getClass());
		((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_pass)).setText("123456");
		login.findViewById(R.id.login_btn).performClick();
		AppHost.settle(1000);
		// The login screen finishes itself once login succeeds.
		assertTrue(login.isFinishing());
		// The reload uses the URL the page passed, query included, not the plain article URL.
		assertEquals(loginUrl, Shadows.shadowOf(detail.webView).getLastLoadedUrl());
		assertTrue(CookieManager.getInstance().getCookie(loginUrl).contains("\"UserId\":\"10001\""));
	}

	@Test
	public void originalPageOpensInTheBrowserWithItsAddressBar() throws Exception {
		AppHost.freshServer();
		InfoDetailActivity detail = open(101, 1, -1);
		AppHost.settle(300);
		String source = System.getProperty(BASE) + "/article/101.html";
		((InfoJsInterface) Shadows.shadowOf(detail.webView).getJavascriptInterface("gz")).callPage("orginal", "", "", source, "1");
		AppHost.settle(100);
		Activity browser = AppHost.start(AppHost.nextStarted(detail));
		EditText address = (EditText) browser.findViewById(R.id.url_edit);
		ShadowWebView web = Shadows.shadowOf((WebView) browser.findViewById(R.id.web_view));
		assertEquals(source, address.getText().toString());
		assertEquals(source, web.getLastLoadedUrl());

		browser.findViewById(R.id.clearup_edit_button).performClick();
		assertEquals("", address.getText().toString());
		address.setText("example.org");
		address.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("http://example.org/", web.getLastLoadedUrl());
		assertEquals("http://example.org/", address.getText().toString());

		// one long right swipe steps back one page (the shadow keeps no history of its own)
		web.pushEntryToHistory(source);
		// Two entries are pushed so that there is a page to go back to.
		web.pushEntryToHistory("http://example.org/");
		long now = SystemClock.uptimeMillis();
		// The swipe starts near the left edge at x 20 and moves right in 100-pixel steps, 150,
		// 250, 350, 450, ending at 500 ms.
		browser.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 400, 0));
		for (int x = 150; x <= 450; x += 100) {
			browser.dispatchTouchEvent(MotionEvent.obtain(now, now + x, MotionEvent.ACTION_MOVE, x, 400, 0));
		}
		browser.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 450, 400, 0));
		// The whole gesture makes exactly one goBack call, and the browser stays open.
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(browser.isFinishing());

		// The back button finishes the browser even though history is left.
		browser.findViewById(R.id.back_button).performClick();
		assertTrue(browser.isFinishing());
	}
}
