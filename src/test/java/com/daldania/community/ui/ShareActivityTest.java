/*
 * Checks ShareActivity's target grid against SDK classes that record what they were given:
 * WXAPIFactory.SENT, Tencent.SHARED and AsyncWeiboRunner.POSTED. Two system properties switch
 * WeChat's install and version checks. Each tap starts a new sheet from a copy of one intent and
 * clicks a grid position, so the tests depend on the order of targets in the grid. Reporting is
 * seen only on the server, through the user's shareCount read from the profile API after settling.
 * The @Before step clears the user, the static records and the properties, because those outlive a
 * single test.
 */
package com.daldania.community.ui;

import static com.daldania.community.AppHost.call;
import static com.daldania.community.AppHost.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.GridView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.ui.login.SinaLoginActivity;
import com.google.gson.JsonObject;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The share sheet: each target gets the title, text, link and picture through its SDK stand-in;
 * a completed QQ, Qzone or Weibo share is reported (781) and closes the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void loggedOutWithNothingShared() {
		AppHost.storeUser(null);
		WXAPIFactory.SENT.clear();
		Tencent.SHARED.clear();
		AsyncWeiboRunner.POSTED.clear();
		System.clearProperty("stub.wechat.installed");
		System.clearProperty("stub.wechat.api");
	}

	/**
	 * A profile without a shareCount field counts as zero shares.
	 */
	private static int shareCount() throws Exception {
		JsonObject user = call("/api/user/profile?userId=10001").getAsJsonObject("data");
		return user.has("shareCount") ? user.get("shareCount").getAsInt() : 0;
	}

	/** Opens a sheet from the intent and taps the target at that position. */
	private static Activity tap(Intent sheetIntent, int position) throws Exception {
		// The intent is copied so that each start gets its own instance. The row view is built
		// through the adapter because performItemClick needs a view, and the position is passed as
		// the id too.
		Activity sheet = AppHost.start(new Intent(sheetIntent));
		GridView grid = (GridView) sheet.findViewById(R.id.gv);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return sheet;
	}

	@Test
	public void theDetailScreenSharesItsArticleToEachTargetAndCompletedSharesAreReported() throws Exception {
		AppHost.freshServer();
		login("13800000001");
		String page = System.getProperty("community.api.base") + "/article/101.html";
		Activity detail = AppHost.start(InfoDetailActivity.createIntentWithExtras(app, "101", page, "Cold tips",
				"How to keep well", 1, -1));
		detail.findViewById(R.id.button_share).performClick();
		Intent sheetIntent = AppHost.nextStarted(detail);
		assertEquals(ShareActivity.class.getName(), sheetIntent.getComponent().getClassName());
		// An article's sheet shows six targets.
		assertEquals(6, ((GridView) AppHost.start(new Intent(sheetIntent)).findViewById(R.id.gv)).getCount());

		// WeChat chat and timeline: a web page message; the sheet closes at once.
		Activity sheet = tap(sheetIntent, 0);
		assertTrue(sheet.isFinishing());
		sheet = tap(sheetIntent, 1);
		assertTrue(sheet.isFinishing());
		assertEquals(2, WXAPIFactory.SENT.size());
		// Positions 0 and 1 send scenes 0 and 1 in that order. Each carries the article's title,
		// text and link and a thumbnail that is not empty.
		for (int scene = 0; scene < 2; scene++) {
			SendMessageToWX.Req req = WXAPIFactory.SENT.get(scene);
			assertEquals(scene, req.scene);
			assertEquals("Cold tips", req.message.title);
			assertEquals("How to keep well", req.message.description);
			assertEquals(page, req.message.mediaObject.webpageUrl);
			assertTrue(req.message.thumbData.length > 0);
		}

		// QQ and Qzone: the picture (no cover: the default one), a success closes the sheet, 781.
		for (int position = 2; position < 4; position++) {
			// Each QQ-family share is awaited until its sheet finishes. The count grows by one per
			// share, so it equals position - 1: 1 after QQ and 2 after Qzone.
			final Activity qq = tap(sheetIntent, position);
			AppHost.settleUntil(() -> qq.isFinishing());
			assertTrue(qq.isFinishing());
			assertEquals("\u5206\u4eab\u6210\u529f!", ShadowToast.getTextOfLatestToast());
			final int shares = position - 1;
			AppHost.settleUntil(() -> shareCount() == shares);
			assertEquals(shares, shareCount());
		}
		// QQ gets imageUrl as a single string and Qzone gets a list. Both hold the default picture
		// because the article has no cover.
		Bundle toQq = Tencent.SHARED.get(0), toQzone = Tencent.SHARED.get(1);
		for (Bundle params : new Bundle[] { toQq, toQzone }) {
			assertEquals("Cold tips", params.getString("title"));
			assertEquals("How to keep well", params.getString("summary"));
			assertEquals(page, params.getString("targetUrl"));
		}
		assertEquals("http://img.example/share_default.jpg", toQq.getString("imageUrl"));
		assertEquals("http://img.example/share_default.jpg", toQzone.getStringArrayList("imageUrl").get(0));

		// E-mail: a chooser for the message, the sheet closes.
		sheet = tap(sheetIntent, 5);
		assertTrue(sheet.isFinishing());
		// The started intent is the chooser, and the mail message is its EXTRA_INTENT.
		Intent email = AppHost.nextStarted(sheet).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("Cold tips", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(page));
	}

	@Test
	public void weiboLogsInFirstThenPostsWithTheStoredToken() throws Exception {
		AppHost.freshServer();
		login("13800000001");
		// The main screen's share item opens a sheet with five targets, one fewer than an
		// article's sheet.
		Activity main = AppHost.start(new Intent(app, MainActivity.class));
		main.findViewById(R.id.share_item_view).performClick();
		Intent sheetIntent = AppHost.nextStarted(main);
		assertTrue(sheetIntent.getStringExtra("url").startsWith("http://"));
		assertEquals(5, ((GridView) AppHost.start(new Intent(sheetIntent)).findViewById(R.id.gv)).getCount());

		// No token yet: the Weibo login only fetches one (skip_callback) and the sheet stays.
		Activity sheet = tap(sheetIntent, 4);
		assertFalse(sheet.isFinishing());
		Intent loginIntent = AppHost.nextStarted(sheet);
		assertEquals(SinaLoginActivity.class.getName(), loginIntent.getComponent().getClassName());
		assertTrue(loginIntent.getBooleanExtra("skip_callback", false));
		final SinaLoginActivity sina = (SinaLoginActivity) AppHost.start(loginIntent);
		WebView web = (WebView) sina.findViewById(R.id.webview);
		// The login WebView's client is handed a redirect carrying a code. The login then stores
		// an access token and finishes without posting anything.
		Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://e.weibo.com/examplebrand?code=4c0de");
		AppHost.settleUntil(() -> sina.isFinishing());
		assertTrue(sina.isFinishing());
		assertFalse(MainApp.getPreferences(app).getString("access_token", "").isEmpty());
		assertTrue(AsyncWeiboRunner.POSTED.isEmpty());

		// With the token: the title and link as the status, with a picture; reported, closed.
		final Activity weibo = tap(sheetIntent, 4);
		AppHost.settleUntil(() -> weibo.isFinishing());
		assertTrue(weibo.isFinishing());
		Map<String, Object> status = AsyncWeiboRunner.POSTED.get(0);
		// The status is the title, a space and the link, taken from the same intent the sheet got.
		assertEquals(sheetIntent.getStringExtra("title") + " " + sheetIntent.getStringExtra("url"), status.get("status"));
		assertTrue(status.get("pic") instanceof Bitmap);
		assertEquals("\u5206\u4eab\u6210\u529f", ShadowToast.getTextOfLatestToast());
		AppHost.settleUntil(() -> shareCount() == 1);
		assertEquals(1, shareCount());

		// Weibo refuses an empty status: its message, the sheet closes, nothing is reported.
		final Activity empty = tap(ShareActivity.buildShareIntent(app, "", "", "", ""), 4);
		AppHost.settleUntil(() -> empty.isFinishing());
		assertTrue(empty.isFinishing());
		assertEquals("\u5931\u6557,\u5185\u5bb9\u4e3a\u7a7a!", ShadowToast.getTextOfLatestToast());
		// An expired token asks for the login again.
		MainApp.getPreferences(app).putString("expiresTime", "1");
		assertEquals(SinaLoginActivity.class.getName(),
				AppHost.nextStarted(tap(sheetIntent, 4)).getComponent().getClassName());
		AppHost.settle(400);
		assertEquals(1, shareCount());
	}

	@Test
	public void wechatMissingOrTooOldStopsAndLoggedOutSharesAreNotReported() throws Exception {
		AppHost.freshServer();
		// An app share with an empty picture argument.
		Intent sheetIntent = ShareActivity.buildShareIntent(app, "App", "Read with me", "http://localhost/app.html", "");
		// The install check fails first. Once it is cleared, the API-level property makes the
		// version check fail instead.
		System.setProperty("stub.wechat.installed", "false");
		tap(sheetIntent, 0);
		assertEquals("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1,\u8bf7\u5b89\u88c5\u5fae\u4fe1\u540e\u624d\u80fd\u4f7f\u7528\u5206\u4eab\u529f\u80fd!",
				ShadowToast.getTextOfLatestToast());
		System.clearProperty("stub.wechat.installed");
		System.setProperty("stub.wechat.api", "553779200");
		tap(sheetIntent, 1);
		assertEquals("\u60a8\u5fae\u4fe1\u5fae\u4fe1\u7248\u672c\u8fc7\u4f4e,\u8bf7\u5347\u7ea7\u5fae\u4fe1!", ShadowToast.getTextOfLatestToast());
		// With neither property set the send goes through, and it is the only request recorded.
		tap(sheetIntent, 0);
		assertEquals(1, WXAPIFactory.SENT.size());

		// Logged out, a QQ share completes and closes the sheet, but 781 needs a user.
		final Activity qq = tap(sheetIntent, 2);
		AppHost.settleUntil(() -> qq.isFinishing());
		assertEquals("\u5206\u4eab\u6210\u529f!", ShadowToast.getTextOfLatestToast());
		// Settling gives any report time to reach the server before the count is read.
		AppHost.settle(400);
		assertEquals(0, shareCount());

		// Cancel closes the sheet without sharing.
		Activity sheet = AppHost.start(new Intent(sheetIntent));
		sheet.findViewById(R.id.btn_cancel).performClick();
		assertTrue(sheet.isFinishing());
	}
}
