/*
 * Covers FeedBackActivity's input checks, a send that finishes the screen once the server answers,
 * the failure toasts when the server is stopped, and AboutActivity's WebView address and progress
 * view. Refused input toasts at once on the click, so the refused cases need no settle, while an
 * accepted send shows DialogUtils.progressDialog until the reply. The about test plays the page
 * events itself because Robolectric's WebView loads no page.
 */
package com.daldania.community.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.melverel.healthlibrary.util.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback (818) with its input checks, sent through HttpRequestTask to the server and answered, or
 * ending on the failure path when the server can't be reached; the about page and its progress view.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutTest {
	@Test
	public void feedbackChecksLengthAndMobileBeforeSending() throws Exception {
		AppHost.freshServer();
		FeedBackActivity feedback = (FeedBackActivity) AppHost.start(
				new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
		EditText content = (EditText) feedback.findViewById(R.id.ed_feedback);
		EditText mobile = (EditText) feedback.findViewById(R.id.ed_feedback_phone);
		View send = feedback.findViewById(R.id.btn_title_right);
		// Each row is content, mobile and expected toast: empty content, "Too short" at 9
		// characters, and valid content with a five-digit mobile.
		String[][] refused = {
				{ "", "", "\u8bf7\u8f93\u5165\u53cd\u9988\u5185\u5bb9\uff01" },
				{ "Too short", "", "\u8bf7\u586b\u519910-500\u4e2a\u6587\u5b57\uff01" },
				{ "The feed loads slowly at night.", "12345", "\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7\u7801\uff01" } };
		for (String[] c : refused) {
			content.setText(c[0]);
			mobile.setText(c[1]);
			send.performClick();
			// Asserted right after the click, since a refused send toasts before any request is
			// made.
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// The progress dialog field is static and stays null if no send ever showed it; either way
		// none of the refusals opened it.
		assertTrue(DialogUtils.progressDialog == null || !DialogUtils.progressDialog.isShowing());
		// 600 characters go in, but the field keeps only 500, so the length cap is on the field
		// itself.
		content.setText(new String(new char[600]).replace('\0', 'x'));
		assertEquals(500, content.length());

		// "Exactly10!" has 10 characters and, unlike the 9-character case, is accepted, here with
		// an 11-digit mobile.
		content.setText("Exactly10!");
		mobile.setText("13800000001");
		send.performClick();
		assertTrue(DialogUtils.progressDialog.isShowing());
		AppHost.settleUntil(feedback::isFinishing);
		assertEquals("\u53cd\u9988\u6210\u529f\uff01", ShadowToast.getTextOfLatestToast());
		assertFalse(DialogUtils.progressDialog.isShowing());
	}

	@Test
	public void unreachableServerEndsOnTheFailurePath() throws Exception {
		// The server is stopped before the screen starts; the send below has no mobile, which is
		// not refused.
		AppHost.freshServer().stop();
		FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
		((EditText) feedback.findViewById(R.id.ed_feedback)).setText("The feed loads slowly at night.");
		feedback.findViewById(R.id.btn_title_right).performClick();
		// A network toast is shown first and the failure toast last, and the screen stays open.
		AppHost.settleUntil(() -> ShadowToast.showedToast("\u53cd\u9988\u5931\u8d25\uff01"));
		assertTrue(ShadowToast.showedToast("\u7f51\u7edc\u672a\u8fde\u63a5"));
		assertEquals("\u53cd\u9988\u5931\u8d25\uff01", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
	}

	/** Robolectric's WebView loads no page: the test checks the address and plays the page events. */
	@Test
	public void aboutPageLoadsWithAProgressView() throws Exception {
		AppHost.freshServer();
		// The base address comes from the "community.api.base" system property.
		String url = System.getProperty("community.api.base") + "/Api/CommunityV1_0/Index/about";
		AboutActivity about = (AboutActivity) AppHost.start(
				AboutActivity.createIntent(RuntimeEnvironment.getApplication(), url, "\u5173\u4e8e\u6211\u4eec"));
		WebView webView = (WebView) about.findViewById(R.id.ws_about);
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		WebViewClient client = shadowOf(webView).getWebViewClient();
		client.onPageStarted(webView, url, null);
		assertEquals(View.VISIBLE, about.progressView.getVisibility());
		client.onPageFinished(webView, url);
		assertEquals(View.GONE, about.progressView.getVisibility());

		// With an empty address nothing is loaded and no page events come, so the progress view
		// stays visible.
		AboutActivity noAddress = (AboutActivity) AppHost.start(
				AboutActivity.createIntent(RuntimeEnvironment.getApplication(), "", "\u5173\u4e8e\u6211\u4eec"));
		assertEquals(null, shadowOf((WebView) noAddress.findViewById(R.id.ws_about)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, noAddress.progressView.getVisibility());
	}
}
