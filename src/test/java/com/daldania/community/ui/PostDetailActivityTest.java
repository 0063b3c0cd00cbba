/*
 * Drives PostDetailActivity under Robolectric against a fresh stub server, and each test begins
 * with AppHost.freshServer and then a login or a cleared user. The post is opened either from a
 * push payload handed to MainApp or from an intent built by open, and AppHost.settle lets queued
 * work and server replies finish before each check. Results are read from three places: the URL
 * the WebView last loaded, the post as the server now returns it through AppHost.call, and the
 * toasts, dialogs, broadcasts and started intents that Robolectric records. The WebView's last URL
 * is either the page address or the latest javascript: call the activity handed it.
 */
package com.daldania.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.stubserver.StubServer;
import com.daldania.community.ui.user.UpdateUserInfoActivity;
import com.daldania.community.ui.user.UserInfoActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * A forum post in the WebView with the comment bar: collect (1024/260), comments (258) with their
 * rules, replies to a floor and profiles asked for by the page. Robolectric's WebView runs no page
 * script: the page's bridge calls are made directly and the javascript: calls the app hands the
 * WebView are checked.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {
	/**
	 * Builds the detail intent from the post id as a string and a page address under the
	 * community.api.base system property, with fixed title and content text, then starts the
	 * activity through AppHost.
	 */
	private static PostDetailActivity open(int postId) throws Exception {
		return (PostDetailActivity) AppHost.start(PostDetailActivity.createIntent(RuntimeEnvironment.getApplication(),
				String.valueOf(postId), System.getProperty("community.api.base") + "/post/" + postId + ".html",
				"title", "content"));
	}

	/**
	 * Robolectric records loadUrl calls without running them, so this returns the page address or,
	 * after a comment, the javascript:insertReply call.
	 */
	private static String lastUrl(PostDetailActivity detail) {
		return Shadows.shadowOf(detail.webView).getLastLoadedUrl();
	}

	/**
	 * Fetches the post again from the server and scans its comment array for the entry whose pid
	 * matches. It returns null when no comment has that pid, so a caller that reads a field from
	 * the result fails with a NullPointerException rather than an assertion.
	 */
	private static JsonObject comment(int postId, int pid) throws Exception {
		for (JsonElement e : AppHost.call("/api/post/detail?postId=" + postId).getAsJsonObject("data")
				.getAsJsonArray("comment")) {
			if (e.getAsJsonObject().get("pid").getAsInt() == pid) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * Types into the comment box and taps send, the path a user takes, so the activity's own
	 * login, length and nickname checks all run. It does not settle, so a server result needs a
	 * later AppHost.settle.
	 */
	private static void send(PostDetailActivity detail, String text) {
		((EditText) detail.findViewById(R.id.inputbar_txt_input2)).setText(text);
		detail.findViewById(R.id.inputbar_btn_reply2).performClick();
	}

	@Test
	public void pushOpensThePostWhereCollectTogglesAndACommentIsInserted() throws Exception {
		AppHost.freshServer();
		Application app = RuntimeEnvironment.getApplication();
		AppHost.login("13800000001");
		String url = System.getProperty("community.api.base") + "/post/201.html";
		HashMap<String, String> push = new HashMap<>();
		push.put("type", "4");
		push.put("sourceId", "201");
		push.put("newsUrl", url);
		// The main activity is given the push payload and starts the post detail itself, which is
		// why the detail is taken from the next intent main started.
		MainApp.openMainActivity(app, push);
		Activity main = AppHost.start(Shadows.shadowOf(app).getNextStartedActivity());
		MainApp.userData.setNotChange(1); // the nickname was set (as UpdateUserInfoActivity records it)
		PostDetailActivity detail = (PostDetailActivity) AppHost.start(AppHost.nextStarted(main));
		AppHost.settle(800);
		assertEquals(url, lastUrl(detail));
		// The activity sets a cookie on the page URL whose JSON holds the logged-in user's id,
		// 10001.
		assertTrue(CookieManager.getInstance().getCookie(url).contains("\"UserId\":\"10001\""));

		// This user has already collected post 201, so the button starts selected. Each tap shows
		// its toast and flips the state only after the server answers, hence the settle before
		// every check.
		View collect = detail.findViewById(R.id.button_size);
		assertTrue(collect.isSelected());
		collect.performClick();
		AppHost.settle(600);
		assertEquals("\u5df2\u53d6\u6d88\u6536\u85cf", ShadowToast.getTextOfLatestToast());
		assertFalse(collect.isSelected());
		collect.performClick();
		AppHost.settle(600);
		assertEquals("\u6536\u85cf\u6210\u529f", ShadowToast.getTextOfLatestToast());
		assertTrue(collect.isSelected());

		View bar = detail.findViewById(R.id.postdetail_inputbar_layout);
		View clear = detail.findViewById(R.id.inputbar_btn_input_clearbtn);
		// The comment button opens the input bar. Typing shows the clear button, and clearing
		// empties the box and hides the button again.
		detail.findViewById(R.id.button_action).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		((EditText) detail.findViewById(R.id.inputbar_txt_input2)).setText("draft");
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", ((EditText) detail.findViewById(R.id.inputbar_txt_input2)).getText().toString());
		assertEquals(View.GONE, clear.getVisibility());

		// The surrounding spaces are trimmed before sending. The comment is then inserted into the
		// page as floor 4 through insertReply, and the bar closes.
		send(detail, "  Start with walking  ");
		AppHost.settle(800);
		String insert = lastUrl(detail);
		assertTrue(insert, insert.startsWith("javascript:insertReply({") && insert.contains("\"content\":\"Start with walking\"")
				&& insert.contains("\"floorNum\":4") && insert.contains("\"userId\":\"10001\""));
		assertEquals(View.GONE, bar.getVisibility());
		// The insertReply argument is the JSON between the parentheses. Its nowPid is the new
		// comment's id on the server, and that comment must hold the trimmed text.
		JsonObject floor = comment(201, new org.json.JSONObject(insert.substring("javascript:insertReply(".length(), insert.length() - 1)).getInt("nowPid"));
		assertEquals("Start with walking", floor.get("message").getAsString());

		// Leaving the post broadcasts the final collect state, here status "1" because the second
		// tap collected the post again.
		detail.onBackPressed();
		Intent notify = Shadows.shadowOf(app).getBroadcastIntents().get(Shadows.shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.daldania.community.ACTION_ITEM_COLLECT_NOTIFY", notify.getAction());
		assertEquals("1", notify.getStringExtra("status"));
	}

	@Test
	public void pageRepliesToAFloorAndOpensAProfile() throws Exception {
		AppHost.freshServer();
		AppHost.login("13800000003");
		MainApp.userData.setNotChange(1);
		PostDetailActivity detail = open(201);
		AppHost.settle(500);
		// The object the activity registered under the name "android" is the page's bridge, and
		// its methods are called here in place of page script.
		PostDetailActivity.PostJsInterface page = (PostDetailActivity.PostJsInterface) Shadows.shadowOf(detail.webView)
				.getJavascriptInterface("android");

		// a reply begun and closed: the comment button then comments on the post
		page.getReply("\u5c0f\u660e", "301");
		AppHost.settle(100);
		detail.findViewById(R.id.postdetail_inputbar_layout).performClick();
		detail.findViewById(R.id.button_action).performClick();
		send(detail, "Walk after dinner");
		AppHost.settle(800);
		assertTrue(lastUrl(detail), lastUrl(detail).contains("\"floorNum\""));

		// A second getReply opens the bar with a hint built from the nickname passed. The send
		// then goes to comment 301 as a reply rather than as a new floor.
		page.getReply("\u5c0f\u660e", "301");
		AppHost.settle(100);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.postdetail_inputbar_layout).getVisibility());
		assertEquals("\u56de\u590d \u5c0f\u660e", ((TextView) detail.findViewById(R.id.inputbar_txt_input2)).getHint().toString());
		send(detail, "Try the park loop");
		AppHost.settle(800);
		assertTrue(lastUrl(detail), lastUrl(detail).contains("\"commentId\":301"));
		// Comment 301 now has two replies on the server. Afterwards the hint goes back to the
		// plain comment text.
		assertEquals(2, comment(201, 301).getAsJsonArray("reply").size());
		assertEquals("\u5199\u8bc4\u8bba", ((TextView) detail.findViewById(R.id.inputbar_txt_input2)).getHint().toString());

		// openUserInfo starts UserInfoActivity with the given id in the user_id extra.
		page.openUserInfo("10002");
		AppHost.settle(100);
		Intent profile = AppHost.nextStarted(detail);
		assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("10002", profile.getStringExtra("user_id"));
	}

	@Test
	public void commentNeedsLoginTextOfOneTo300AndANicknameAndFailuresSayItFailed() throws Exception {
		// The server is kept so that the last part of the test can stop it.
		StubServer server = AppHost.freshServer();
		// With no user data, a send shows the login dialog instead of posting.
		MainApp.userData = null;
		PostDetailActivity detail = open(203);
		AppHost.settle(500);
		send(detail, "Hello");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		AppHost.login("13800000001");
		// Clearing the earlier toasts makes sure the toast read next comes from this send.
		ShadowToast.reset();
		// Text that is blank after trimming gets one toast, and 301 characters get another.
		// Exactly 300 characters passes both checks and goes on to the nickname check.
		send(detail, "   ");
		assertEquals("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9", ShadowToast.getTextOfLatestToast());
		send(detail, new String(new char[301]).replace('\0', 'a'));
		assertEquals("\u8bc4\u8bba\u6700\u591a300\u5b57", ShadowToast.getTextOfLatestToast());
		// A user who never set a nickname is asked to, and the dialog leads to the profile editor.
		send(detail, new String(new char[300]).replace('\0', 'a'));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("\u8bc4\u8bba\u524d\u8bf7\u5148\u8bbe\u7f6e\u6635\u79f0\u3002", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
		ask.findViewById(R.id.positiveButton).performClick();
		assertEquals(UpdateUserInfoActivity.class.getName(), AppHost.nextStarted(detail).getComponent().getClassName());
		AppHost.settle(300);
		// The post still has a single comment, so none of the refused sends reached the server.
		assertEquals(1, AppHost.call("/api/post/detail?postId=203").getAsJsonObject("data").getAsJsonArray("comment").size());

		// The user has collected 201; with the server gone the cancel fails and the state stays.
		detail = open(201);
		AppHost.settle(500);
		assertTrue(detail.findViewById(R.id.button_size).isSelected());
		// With the server stopped the cancel request fails, so the error toast shows and the
		// button stays selected.
		server.stop();
		detail.findViewById(R.id.button_size).performClick();
		AppHost.settle(800);
		assertEquals("\u53d6\u6d88\u6536\u85cf\u5931\u8d25", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.findViewById(R.id.button_size).isSelected());
	}
}
