package com.daldania.community.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A screen's request goes through HttpRequestTask to the server, MainApp parses the answer and the
 * screen's handler gets it; a request that cannot reach the server ends on the failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestRoundTripTest {
	private FeedBackActivity sendFeedback() {
		FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
		((EditText) activity.findViewById(R.id.ed_feedback)).setText("The feed loads slowly at night.");
		activity.findViewById(R.id.btn_title_right).performClick();
		return activity;
	}

	@Test
	public void answeredRequestReachesTheScreen() throws Exception {
		AppHost.freshServer();
		FeedBackActivity activity = sendFeedback();
		AppHost.settleUntil(activity::isFinishing);
		assertEquals("\u53cd\u9988\u6210\u529f\uff01", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unreachableServerEndsOnTheFailurePath() throws Exception {
		StubServer server = AppHost.freshServer();
		server.stop();
		FeedBackActivity activity = sendFeedback();
		AppHost.settleUntil(() -> ShadowToast.showedToast("\u53cd\u9988\u5931\u8d25\uff01"));
		assertTrue(ShadowToast.showedToast("No network connection"));
		assertEquals("\u53cd\u9988\u5931\u8d25\uff01", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
