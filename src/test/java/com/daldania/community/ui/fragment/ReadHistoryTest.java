/*
 * Robolectric tests fill the read history by opening items from the main feed and from the
 * my-posts list. They then open the history screen from the left menu and check rows, order and
 * time text, taps, delete after a confirm, clear-all and the empty state. The history is stored
 * under the "read_history" key through Draft, and each test deletes that key first. Reopening the
 * screen from the menu checks what was stored.
 */
package com.daldania.community.ui.fragment;

import static com.daldania.community.ui.fragment.CollectTest.button;
import static com.daldania.community.ui.fragment.CollectTest.fromMenu;
import static com.daldania.community.ui.fragment.CollectTest.longPress;
import static com.daldania.community.ui.fragment.CollectTest.page;
import static com.daldania.community.ui.fragment.CollectTest.rows;
import static com.daldania.community.ui.fragment.CollectTest.tapRow;
import static com.daldania.community.ui.fragment.CollectTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.logic.content.Draft;
import com.daldania.community.ui.MainActivity;
import com.daldania.community.ui.MainScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Read history (left menu): what was opened from the feed and from a post list, newest first with
 * its time; open, delete after a confirm (and it stays deleted), clear all, the way back.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadHistoryTest {
	/** Opens the feed's row of the article, as the user taps it; returns the screen it starts. */
	private static Intent openFromFeed(MainActivity main, int articleId) {
		// The row is found by article id and turned into its adapter position, so performItemClick
		// matches a real tap; the intent main started is returned.
		ListView feed = ChannelFeedTest.feed(main, 0);
		View row = ChannelFeedTest.rowOf(feed, articleId);
		int position = feed.getPositionForView(row);
		feed.performItemClick(row, position, feed.getItemIdAtPosition(position));
		return AppHost.nextStarted(main);
	}

	private static ListView list(FragmentActivity history) {
		return (ListView) history.findViewById(R.id.listView);
	}

	@Test
	public void openedItemsShowNewestFirstOpenAndStayDeleted() throws Exception {
		// User 10001 is logged in, so the my-posts page has a row to open.
		MainActivity main = MainScreenTest.startMain("{\"result\":1000,\"data\":{\"userId\":\"10001\"}}");
		Draft.deleteByKey(main, "read_history"); // the stored history outlives a test method
		// The wait is on article 106 because it is the feed row opened second.
		AppHost.settleUntil(() -> ChannelFeedTest.rowOf(ChannelFeedTest.feed(main, 0), 106) != null);
		openFromFeed(main, 101);
		openFromFeed(main, 106); // a post in the feed
		FragmentActivity mine = fromMenu(main, R.id.mydiscuss_item_view);
		ListView myPosts = page(mine, 0, R.id.listview);
		AppHost.settleUntil(() -> rows(myPosts) > 0);
		// Opening the my-posts row is the most recent entry in the history.
		tapRow(myPosts, 0);
		mine.finish();

		FragmentActivity history = fromMenu(main, R.id.history_item);
		AppHost.settleUntil(() -> rows(list(history)) > 0);
		ListView list = list(history);
		// Newest first: the my-posts row at 0, feed article 106 at 1 (stored as post 201, per the
		// id checked below), article 101 at 2.
		assertEquals(3, rows(list));
		assertEquals("\u5c0f\u7ec4\u89c4\u5219", text(list, 0, R.id.title));
		assertEquals("\u8dd1\u6b65\u65b0\u624b\u7b2c\u4e00\u5468", text(list, 1, R.id.title));
		assertEquals("\u51ac\u5b63\u611f\u5192\u9884\u9632\u6307\u5357", text(list, 2, R.id.title));
		// The time text shows an entry opened moments ago.
		assertEquals("\u521a\u521a", text(list, 2, R.id.time));

		tapRow(list, 1);
		Intent open = AppHost.nextStarted(history);
		assertEquals("com.daldania.community.ui.PostDetailActivity", open.getComponent().getClassName());
		assertEquals("201", open.getStringExtra("id"));
		tapRow(list, 2);
		assertEquals("101", AppHost.nextStarted(history).getStringExtra("id"));

		// A long press only asks first; cancelling leaves all 3 rows.
		Dialog ask = longPress(list, 2);
		assertEquals("\u6b64\u64cd\u4f5c\u65e0\u6cd5\u64a4\u9500\u3002", button(ask, R.id.tv_content));
		assertEquals("\u53d6\u6d88", button(ask, R.id.negativeButton));
		ask.findViewById(R.id.negativeButton).performClick();
		assertEquals(3, rows(list));
		ask = longPress(list, 0);
		assertEquals("\u5220\u9664", button(ask, R.id.positiveButton));
		ask.findViewById(R.id.positiveButton).performClick();
		// After row 0 is deleted the rows shift up, so row 1 is now article 101; deleting it
		// leaves only the post 201 entry.
		ask = longPress(list, 1);
		ask.findViewById(R.id.positiveButton).performClick();
		// The deletes show without any settle, so the list updates at once.
		assertEquals(1, rows(list));

		history.findViewById(R.id.imgbtn_title_left).performClick();
		assertTrue(history.isFinishing());
		FragmentActivity again = fromMenu(main, R.id.history_item);
		AppHost.settleUntil(() -> rows(list(again)) > 0);
		// A fresh screen reads the stored history, so the single row proves both deletes were
		// saved.
		assertEquals(1, rows(list(again)));
		assertEquals("\u8dd1\u6b65\u65b0\u624b\u7b2c\u4e00\u5468", text(list(again), 0, R.id.title));
	}

	@Test
	public void theTitleButtonClearsAllAfterConfirm() throws Exception {
		MainActivity main = MainScreenTest.startMain();
		Draft.deleteByKey(main, "read_history"); // the stored history outlives a test method
		AppHost.settleUntil(() -> ChannelFeedTest.rowOf(ChannelFeedTest.feed(main, 0), 102) != null);
		openFromFeed(main, 101);
		openFromFeed(main, 102);
		FragmentActivity history = fromMenu(main, R.id.history_item);
		AppHost.settleUntil(() -> rows(list(history)) > 0);
		assertEquals(2, rows(list(history)));
		View clear = history.findViewById(R.id.btn_title_right);

		// The title button asks first; cancelling keeps both rows.
		clear.performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("\u6e05\u7a7a\u5386\u53f2", button(ask, R.id.positiveButton));
		ask.findViewById(R.id.negativeButton).performClick();
		assertEquals(2, rows(list(history)));
		clear.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(0, rows(list(history)));
		assertTrue(history.findViewById(R.id.emptyView).isShown());
		// Once the list is empty, the empty view shows and the title button stops being clickable.
		assertFalse(clear.isClickable());
		// The button inside the empty view closes the screen.
		history.findViewById(R.id.clearButton).performClick();
		assertTrue(history.isFinishing());

		FragmentActivity again = fromMenu(main, R.id.history_item);
		// A fixed wait is used here because there is no row to wait for.
		AppHost.settle(1000);
		assertEquals(0, rows(list(again)));
		assertTrue(again.findViewById(R.id.emptyView).isShown());
	}
}
