/*
 * Robolectric tests open the screen of the logged-in user's own posts and replies from the left
 * menu through CollectTest's helpers, then check its two pager pages: rows, the screen a tap
 * starts, the confirm dialog on a long press, toasts and a single tip view. List loads and deletes
 * finish asynchronously, so every action is followed by AppHost.settle or settleUntil before
 * asserting. After a delete, AppHost.call cross-checks the server's own list. The second test
 * rewrites the seeded data before login so the replies page comes back empty, then stops the
 * server to make a delete fail.
 */
package com.daldania.community.ui.fragment;

import static com.daldania.community.ui.fragment.CollectTest.button;
import static com.daldania.community.AppHost.call;
import static com.daldania.community.ui.fragment.CollectTest.longPress;
import static com.daldania.community.ui.fragment.CollectTest.page;
import static com.daldania.community.ui.fragment.CollectTest.rows;
import static com.daldania.community.ui.fragment.CollectTest.tapRow;
import static com.daldania.community.ui.fragment.CollectTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.ui.MainScreenTest;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * My posts (262) and my replies (263) from the left menu: rows, open the post, delete after a
 * confirm (822), the pager's empty tip for the page on screen, a failed delete.
 */
@RunWith(RobolectricTestRunner.class)
public class MyContentTest {
	/**
	 * Returns null whenever the tip is hidden, so assertEquals(null, tip(my)) checks visibility,
	 * not text; R.id.tips is looked up on the activity, so both pages share this one view.
	 */
	private static String tip(FragmentActivity my) {
		TextView tip = (TextView) my.findViewById(R.id.tips);
		return tip.isShown() ? tip.getText().toString() : null;
	}

	/**
	 * The spinner is found through the list's parent, so each page's own loading indicator is
	 * checked rather than the first one in the activity.
	 */
	private static boolean spinnerShown(ListView list) {
		return ((ViewGroup) list.getParent()).findViewById(R.id.progressly).isShown();
	}

	@Test
	public void myPostsAndRepliesOpenAndGoAfterConfirm() throws Exception {
		FragmentActivity my = CollectTest.fromMenu(CollectTest.loggedInMain(), R.id.mydiscuss_item_view);
		assertEquals("\u6211\u7684\u5e16\u5b50", ((TextView) my.findViewById(R.id.tv_title_middle)).getText().toString());
		assertEquals("\u6211\u7684\u56de\u590d", ((TextView) my.findViewById(R.id.tv_pager_right)).getText().toString());
		ListView posts = page(my, 0, R.id.listview);
		ListView replies = page(my, 1, R.id.listview);
		// Both pages are waited on together; waiting on the posts page alone could leave the
		// replies count still at zero when it is asserted further down.
		AppHost.settleUntil(() -> rows(posts) > 0 && rows(replies) > 0);
		assertEquals(1, rows(posts));
		assertEquals("\u5c0f\u7ec4\u89c4\u5219", text(posts, 0, R.id.subject));
		assertFalse(spinnerShown(posts));
		assertEquals(null, tip(my));
		tapRow(posts, 0);
		Intent open = AppHost.nextStarted(my);
		assertEquals("com.daldania.community.ui.PostDetailActivity", open.getComponent().getClassName());
		// The tapped row's post id reaches the detail screen as the "id" string extra.
		assertEquals("202", open.getStringExtra("id"));

		Dialog ask = longPress(posts, 0);
		assertEquals("\u786e\u5b9a\u5220\u9664\u8fd9\u4e2a\u5e16\u5b50\u5417\uff1f", button(ask, R.id.tv_content));
		assertEquals("\u53d6\u6d88", button(ask, R.id.negativeButton));
		ask.findViewById(R.id.negativeButton).performClick();
		// The wait after cancelling gives any delete that was wrongly sent time to land before the
		// row count is checked again.
		AppHost.settle(600);
		assertEquals(1, rows(posts));
		ask = longPress(posts, 0);
		assertEquals("\u786e\u5b9a", button(ask, R.id.positiveButton));
		ask.findViewById(R.id.positiveButton).performClick();
		// The row goes only once the delete completes, so the wait is on the count dropping to 0.
		AppHost.settleUntil(() -> rows(posts) == 0);
		assertEquals(0, rows(posts));
		assertEquals("\u5220\u9664\u6210\u529f", ShadowToast.getTextOfLatestToast());
		assertEquals(0, call("/api/my/posts?userId=10001").getAsJsonArray("data").size());
		// With the posts page both empty and on screen, the shared tip is now shown.
		assertEquals("\u6682\u65e0\u5185\u5bb9", tip(my));

		// the replies: the reply first, the post it answers under it; the tip is the posts page's
		((ViewPager) my.findViewById(R.id.message_pager)).setCurrentItem(1);
		AppHost.settle(300);
		// The tip hides as soon as the replies page with rows is on screen, even though the posts
		// page behind it is still empty.
		assertEquals(null, tip(my));
		assertFalse(spinnerShown(replies));
		assertEquals(2, rows(replies));
		assertEquals("\u4e00\u822c\u516d\u4e2a\u6708\u5de6\u53f3\u5f00\u59cb", text(replies, 0, R.id.subject));
		assertEquals("\u5b9d\u5b9d\u8f85\u98df\u4ece\u4ec0\u4e48\u65f6\u5019\u5f00\u59cb", text(replies, 0, R.id.extra_text));
		tapRow(replies, 0);
		// Tapping a reply opens the post it answers, not the reply itself.
		assertEquals("203", AppHost.nextStarted(my).getStringExtra("id"));
		ask = longPress(replies, 0);
		assertEquals("\u786e\u5b9a\u5220\u9664\u8fd9\u6761\u56de\u590d\u5417\uff1f", button(ask, R.id.tv_content));
		ask.findViewById(R.id.positiveButton).performClick();
		// Deleting the first reply leaves the other as the new row 0, which the next assertion
		// reads.
		AppHost.settleUntil(() -> rows(replies) == 1);
		assertEquals(1, rows(replies));
		assertEquals("\u575a\u6301\u5c31\u662f\u80dc\u5229\uff01", text(replies, 0, R.id.subject));
		assertEquals(1, call("/api/my/replies?userId=10001").getAsJsonArray("data").size());
	}

	/** A user with posts and no replies: only the replies page shows the tip; a failed delete keeps the row. */
	@Test
	public void theTipFollowsThePageOnScreenAndAFailedDeleteKeepsTheRow() throws Exception {
		// serverWith edits the seeded data before the server starts: every comment is moved to
		// user 10003, so user 10001 keeps posts but has no replies.
		MainScreenTest.serverWith(db -> {
			for (JsonElement post : db.getAsJsonArray("posts")) {
				post.getAsJsonObject().getAsJsonArray("comments").forEach(c -> c.getAsJsonObject().addProperty("userId", "10003"));
			}
		});
		FragmentActivity my = CollectTest.fromMenu(CollectTest.loggedInMainOnServer(), R.id.mydiscuss_item_view);
		ListView posts = page(my, 0, R.id.listview);
		AppHost.settleUntil(() -> rows(posts) > 0);
		// The extra settle lets the replies page finish loading too, so its empty result is
		// already in when the tip is checked with the posts page on screen.
		AppHost.settle(1000);
		assertEquals(null, tip(my));
		ViewPager pager = (ViewPager) my.findViewById(R.id.message_pager);
		pager.setCurrentItem(1);
		AppHost.settle(300);
		assertEquals(0, rows(page(my, 1, R.id.listview)));
		assertEquals("\u6682\u65e0\u5185\u5bb9", tip(my));
		pager.setCurrentItem(0);
		AppHost.settle(300);
		assertEquals(null, tip(my));

		// The server is stopped, so the delete sent below cannot reach it.
		AppHost.freshServer().stop();
		longPress(posts, 0).findViewById(R.id.positiveButton).performClick();
		// one reused toast: "\u5220\u9664\u5931\u8d25" is replaced by the request layer's message
		AppHost.settleUntil(() -> "\u7f51\u7edc\u672a\u8fde\u63a5".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("\u7f51\u7edc\u672a\u8fde\u63a5", ShadowToast.getTextOfLatestToast());
		// The failed delete leaves the row in place and the tip hidden, since the posts list is
		// still not empty.
		assertEquals(1, rows(posts));
		assertEquals(null, tip(my));
	}
}
