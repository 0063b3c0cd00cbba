/*
 * Drives the login screen under Robolectric against a stub server that each test starts fresh, and
 * checks that phone, QQ and Weibo login each finish the login screen and leave the server's user
 * in the "userinfo" preference and in MainApp.userData. Each test builds an activity, performs
 * clicks, then waits with AppHost.settle or settleUntil before asserting, because the login reply
 * is handled after the click returns. A @Before hook resets the stored user first, so the
 * logged-out expectations hold whichever test ran before. Each login path also leaves its own
 * expected value in SharedValues.count.
 */
package com.daldania.community.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.common.PushManager;
import com.daldania.community.common.SharedValues;
import com.daldania.community.ui.MainActivity;
import com.daldania.community.ui.MainApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Phone, QQ and Weibo login: each ends in the server's user stored as the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Before
	public void forgetTheStoredUser() {
		// This runs before every test, so the "请登录" label on a fresh main screen and the empty
		// "userinfo" check after the refused logins do not depend on a login made by an earlier
		// test.
		AppHost.storeUser(null);
	}

	/**
	 * Returns the raw JSON kept under "userinfo", or "" when nothing is stored, which is the value
	 * the tests treat as logged out.
	 */
	private static String storedUser() {
		return MainApp.getPreferences(RuntimeEnvironment.getApplication()).getString("userinfo", "");
	}

	/**
	 * Only starts the login: the click sends the request and the reply arrives later, so every
	 * caller settles afterwards before asserting.
	 */
	private static void typeAndLogin(LoginActivity login, String phone, String password) {
		((EditText) login.findViewById(R.id.login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.login_pass)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
	}

	@Test
	public void phoneLoginFromTheLeftMenuStoresTheUserAndTheMenuShowsIt() throws Exception {
		AppHost.freshServer();
		Context app = RuntimeEnvironment.getApplication();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class)).setup();
		// Gives the main screen's startup work a second to finish before its left menu label is
		// read.
		AppHost.settle(1000);
		assertEquals("请登录", ((TextView) main.get().findViewById(R.id.left_username_item_view)).getText().toString());
		main.get().findViewById(R.id.left_login_layout).performClick();
		// The menu click only records an intent; AppHost.start turns it into a live LoginActivity
		// the test can type into.
		LoginActivity login = (LoginActivity) AppHost.start(AppHost.nextStarted(main.get()));
		// Checked before logging in, so the later true value is shown to come from the login reply
		// and not from a default.
		assertFalse(new PushManager(app).isReplyPush());

		typeAndLogin(login, "13800000001", "123456");
		// Waits on isFinishing because the screen closes only after the server's reply has been
		// handled.
		AppHost.settleUntil(login::isFinishing);
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		assertTrue(storedUser().contains("\"userId\":\"10001\""));
		assertEquals("10001", MainApp.userData.getUserId());
		// The phone path leaves the count at 1, while the QQ and Weibo tests below expect 2 and 9
		// after their own paths.
		assertEquals(1, SharedValues.count);
		// The server's push flags (isPush 1: replies, isRemindPush 1: messages) and unread counts.
		assertTrue(new PushManager(app).isReplyPush());
		assertTrue(new PushManager(app).isMessagePush());
		assertEquals("1", MainApp.getPreferences(app).getString("unread_post", ""));
		assertEquals("1", MainApp.getPreferences(app).getString("unreadSystem", ""));

		// The name and the unread badge are asserted only after a pause and resume, the point at
		// which the main screen is expected to read the logged-in user again.
		main.pause().resume();
		assertEquals("小明", ((TextView) main.get().findViewById(R.id.left_username_item_view)).getText().toString());
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.unreadTagView).getVisibility());
	}

	@Test
	public void wrongInputAndRefusedLoginsEachGiveTheirMessage() throws Exception {
		AppHost.freshServer();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// Each row is phone, password and expected toast: empty phone, a seven-digit phone, empty
		// password, a wrong password for a known number, and an unknown number, all tried on the
		// same screen without restarting it.
		String[][] cases = {
				{ "", "123456", "\u8bf7\u8f93\u5165\u624b\u673a\u53f7" },
				{ "1380000", "123456", "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7" },
				{ "13800000001", "", "\u8bf7\u8f93\u5165\u5bc6\u7801" },
				{ "13800000001", "654321", "\u5bc6\u7801\u9519\u8bef" },
				{ "13900000009", "123456", "\u8be5\u624b\u673a\u53f7\u672a\u6ce8\u518c" } };
		for (String[] c : cases) {
			// The count is taken before each try so the wait ends on this case's toast and not on
			// the one left by the previous case.
			final int shown = ShadowToast.shownToastCount();
			typeAndLogin(login, c[0], c[1]);
			AppHost.settleUntil(() -> ShadowToast.shownToastCount() > shown);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// After all five refusals the screen is still open, nothing is stored and the progress
		// dialog has been dismissed.
		assertFalse(login.isFinishing());
		assertEquals("", storedUser());
		assertFalse(login.progressDialog.isShowing());
	}

	@Test
	public void qqLoginEndsInAStoredServerUser() throws Exception {
		AppHost.freshServer();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// The QQ button runs the whole QQ path in place; no other screen is started, and the test
		// waits for the login screen to finish.
		login.findViewById(R.id.login_qq).performClick();
		AppHost.settleUntil(login::isFinishing);
		// The QQ openid is kept in the login preferences along the way.
		assertNotNull(login.getLoginPref("QQ_OPENID"));
		assertEquals(2, SharedValues.count);
		assertTrue(login.isFinishing());
		assertEquals("QQ User", MainApp.userData.getAuthor());
		assertTrue(storedUser().contains("\"author\":\"QQ User\""));
	}

	/**
	 * Robolectric's WebView loads no page: the test checks the address the screen loads, then plays
	 * the WebView's part (page start and finish, the redirect carrying the code).
	 */
	@Test
	public void weiboLoginEndsInAStoredServerUser() throws Exception {
		AppHost.freshServer();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.login_sina).performClick();
		SinaLoginActivity sina = (SinaLoginActivity) AppHost.start(AppHost.nextStarted(login));
		WebView webView = (WebView) sina.findViewById(R.id.webview);
		// The loaded address must be the Weibo authorize endpoint, with the redirect address the
		// screen later watches for.
		String url = shadowOf(webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://api.weibo.com/oauth2/authorize?client_id="));
		assertTrue(url, url.contains("redirect_uri=http://e.weibo.com/examplebrand"));
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// The page-start and page-finish callbacks are expected to show and then hide the loading
		// dialog.
		client.onPageStarted(webView, url, null);
		assertTrue(sina.loadingDialog.isShowing());
		client.onPageFinished(webView, url);
		assertFalse(sina.loadingDialog.isShowing());

		// A redirect-address URL carrying a code parameter makes the Sina screen finish and the
		// code be turned into a server user; the login screen then finishes too.
		client.shouldOverrideUrlLoading(webView, "http://e.weibo.com/examplebrand?code=4c0de");
		AppHost.settleUntil(login::isFinishing);
		assertTrue(sina.isFinishing());
		assertEquals(9, SharedValues.count);
		assertTrue(login.isFinishing());
		assertEquals("Weibo User", MainApp.userData.getAuthor());
		assertTrue(storedUser().contains("\"author\":\"Weibo User\""));
	}
}
