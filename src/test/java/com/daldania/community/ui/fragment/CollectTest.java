/*
 * Drives the my-collection screen through Robolectric against a local server run by AppHost. A
 * logged-in MainActivity opens the screen from its left menu, and the tests wait on the lists of
 * the two ViewPager pages. They act on rows by tap and long-press, then check both what the list
 * shows and what the server itself holds, through call. The static helpers are public so other
 * tests can reuse them. row, text, tapRow and longPress all scroll the row into view first,
 * because a ListView only has child views for visible positions. Each test calls freshServer
 * through loggedInMain before anything else.
 */
package com.daldania.community.ui.fragment;

import static com.daldania.community.AppHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.ui.MainActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My collection (left menu): collected posts (261) and articles (2) in two tabs; open, remove after
 * a confirm (260 / 1025), refresh, load more, the cache, and a collect changed on a detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
	/** The main screen with the seeded user 10001 logged in, stored as LoginActivity stores it. */
	public static MainActivity loggedInMain() throws Exception {
		AppHost.freshServer();
		return loggedInMainOnServer();
	}

	/** The same on the server the caller has started. */
	public static MainActivity loggedInMainOnServer() throws Exception {
		// The stored value has the shape of a login response body. It must be in place before
		// start, because MainActivity is created inside start and reads the user there.
		AppHost.storeUser("{\"result\":1000,\"data\":{\"userId\":\"10001\"}}");
		return (MainActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
	}

	/** The screen a left menu entry starts. */
	public static FragmentActivity fromMenu(MainActivity main, int entry) throws Exception {
		// The menu is opened before its entry is clicked. Robolectric only records the intent an
		// activity starts, so nextStarted takes it from main and AppHost.start launches it.
		main.findViewById(R.id.imgbtn_title_left).performClick();
		main.findViewById(entry).performClick();
		return (FragmentActivity) AppHost.start(AppHost.nextStarted(main));
	}

	/**
	 * index is the pager's child index. The post page's list has the id listview and the article
	 * page's has listView, as the tests pass them.
	 */
	public static ListView page(FragmentActivity host, int index, int listId) {
		ViewPager pager = (ViewPager) host.findViewById(R.id.message_pager);
		return (ListView) ((ViewGroup) pager.getChildAt(index)).findViewById(listId);
	}

	public static int rows(ListView list) {
		// Counts data rows only, as adapter count less headers and footers; an adapter of 3 with
		// one header and one footer gives 1. A list with no adapter yet counts as 0, so
		// settleUntil can poll before the first load.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row at index, scrolled into view. */
	public static View row(ListView list, int index) throws Exception {
		// Selection positions include headers, so index 0 with one header selects position 1. The
		// settle lets layout run before the child is read. The first visible position is
		// subtracted because getChildAt counts visible children only.
		list.setSelection(list.getHeaderViewsCount() + index);
		AppHost.settle(100);
		return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
	}

	public static String text(ListView list, int index, int id) throws Exception {
		return ((TextView) row(list, index).findViewById(id)).getText().toString();
	}

	public static void tapRow(ListView list, int index) throws Exception {
		View row = row(list, index);
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	/** Long-presses the row and returns the confirm dialog it opens. */
	public static Dialog longPress(ListView list, int index) throws Exception {
		View row = row(list, index);
		int position = list.getPositionForView(row);
		// The long-click listener is called directly, with the adapter's id for that position. The
		// dialog it shows is then the latest one ShadowDialog has seen.
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
		return ShadowDialog.getLatestDialog();
	}

	/** A finger pulling the list down (for other packages). */
	public static void pullDown(View list, int dy) {
		ChannelFeedTest.pullDown(list, dy);
	}

	public static String button(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static JsonArray collectedPosts() throws Exception {
		// Reads the server's copy of the collection, so a row removed only on screen can be told
		// from one removed on the server.
		return call("/api/my/collected?userId=10001").getAsJsonArray("data");
	}

	@Test
	public void collectedPostsAndArticlesOpenAndGoAfterConfirm() throws Exception {
		FragmentActivity my = fromMenu(loggedInMain(), R.id.mycollect_item_view);
		assertEquals("\u6211\u7684\u6536\u85cf", ((TextView) my.findViewById(R.id.tv_title_middle)).getText().toString());
		ListView posts = page(my, 0, R.id.listview);
		// The first page arrives asynchronously, so the test waits on the row count rather than a
		// fixed delay.
		AppHost.settleUntil(() -> rows(posts) > 0);
		assertEquals(1, rows(posts));
		assertTrue(text(posts, 0, R.id.subject).endsWith("\u8dd1\u6b65\u65b0\u624b\u7b2c\u4e00\u5468"));
		tapRow(posts, 0);
		Intent open = AppHost.nextStarted(my);
		assertEquals("com.daldania.community.ui.PostDetailActivity", open.getComponent().getClassName());
		assertEquals("201", open.getStringExtra("id"));

		Dialog ask = longPress(posts, 0);
		assertEquals("\u786e\u5b9a\u53d6\u6d88\u6536\u85cf\u8fd9\u4e2a\u5e16\u5b50\u5417\uff1f", button(ask, R.id.tv_content));
		assertEquals("\u53d6\u6d88", button(ask, R.id.negativeButton));
		// The negative button must leave both the row and the server entry. The 600 ms settle
		// gives a removal request, if one were sent, time to finish before the two checks.
		ask.findViewById(R.id.negativeButton).performClick();
		AppHost.settle(600);
		assertEquals(1, rows(posts));
		assertEquals(1, collectedPosts().size());
		ask = longPress(posts, 0);
		assertEquals("\u53d6\u6d88\u6536\u85cf", button(ask, R.id.positiveButton));
		ask.findViewById(R.id.positiveButton).performClick();
		// Only the positive button removes. The wait ends when the row is gone, and the toast and
		// the server's empty list are then checked.
		AppHost.settleUntil(() -> rows(posts) == 0);
		assertEquals(0, rows(posts));
		assertEquals("\u5df2\u53d6\u6d88\u6536\u85cf", ShadowToast.getTextOfLatestToast());
		assertEquals(0, collectedPosts().size());

		((ViewPager) my.findViewById(R.id.message_pager)).setCurrentItem(1);
		ListView articles = page(my, 1, R.id.listView);
		AppHost.settleUntil(() -> rows(articles) > 0);
		assertEquals(1, rows(articles));
		assertEquals("\u6bcf\u5929\u8d70\u4e00\u4e07\u6b65\u6709\u5fc5\u8981\u5417", text(articles, 0, R.id.title));
		tapRow(articles, 0);
		open = AppHost.nextStarted(my);
		assertEquals("com.daldania.community.ui.InfoDetailActivity", open.getComponent().getClassName());
		assertEquals("102", open.getStringExtra("id"));
		ask = longPress(articles, 0);
		assertEquals("\u786e\u5b9a\u53d6\u6d88\u6536\u85cf\u8fd9\u7bc7\u6587\u7ae0\u5417\uff1f", button(ask, R.id.tv_content));
		ask.findViewById(R.id.positiveButton).performClick();
		AppHost.settleUntil(() -> rows(articles) == 0);
		assertEquals(0, rows(articles));
		// Collected articles come back under data.info, a different shape from the posts' plain
		// data array.
		assertEquals(0, call("/api/info/collected?userId=10001").getAsJsonObject("data").getAsJsonArray("info").size());
	}

	/**
	 * A post collected elsewhere comes in on a pull, on top; removing a row after that refresh takes
	 * it off the screen; load more adds nothing twice; a reopened screen with no server shows the
	 * first page as it was cached when loaded, with no empty message over it.
	 */
	@Test
	public void refreshLoadMoreAndTheCachedPage() throws Exception {
		MainActivity main = loggedInMain();
		FragmentActivity my = fromMenu(main, R.id.mycollect_item_view);
		ListView posts = page(my, 0, R.id.listview);
		AppHost.settleUntil(() -> rows(posts) > 0);
		// Collects post 203 through the API only, so the screen can learn of it just by a refresh.
		call("/api/post/collect?userId=10001&postId=203&action=1");
		// A 400 px pull. Afterwards the newly collected post is row 0, making 2 rows.
		pullDown(posts, 400);
		AppHost.settleUntil(() -> rows(posts) == 2);
		assertEquals(2, rows(posts));
		assertTrue(text(posts, 0, R.id.subject).endsWith("\u5b9d\u5b9d\u8f85\u98df\u4ece\u4ec0\u4e48\u65f6\u5019\u5f00\u59cb"));

		// After the refresh, row 1 is the first-loaded post. Removing it must leave the pulled-in
		// post as row 0, so the removal has to act on the refreshed list.
		longPress(posts, 1).findViewById(R.id.positiveButton).performClick();
		AppHost.settleUntil(() -> rows(posts) == 1);
		assertEquals(1, rows(posts));
		assertTrue(text(posts, 0, R.id.subject).endsWith("\u5b9d\u5b9d\u8f85\u98df\u4ece\u4ec0\u4e48\u65f6\u5019\u5f00\u59cb"));

		// Scrolls to the last adapter position, where the footer is, and taps the last visible
		// child. One collect remains on the server, so a count still at 1 shows that load more
		// repeated nothing.
		posts.setSelection(posts.getCount() - 1);
		AppHost.settle(300);
		ChannelFeedTest.tap(posts.getChildAt(posts.getChildCount() - 1)); // the "more" footer
		AppHost.settle(1000);
		assertEquals(1, rows(posts));
		((ViewPager) my.findViewById(R.id.message_pager)).setCurrentItem(1);
		// Opens the article page so its first page is loaded too before the screen closes.
		AppHost.settleUntil(() -> rows(page(my, 1, R.id.listView)) > 0);

		my.finish();
		AppHost.settle(100);
		// A fresh server is started and stopped at once, so nothing answers. Whatever the reopened
		// screen shows must come from its cache.
		AppHost.freshServer().stop();
		FragmentActivity again = fromMenu(main, R.id.mycollect_item_view);
		ListView cached = page(again, 0, R.id.listview);
		AppHost.settle(1500);
		assertEquals(1, rows(cached));
		// The cached row has the subject checked right after the first load, not the post pulled
		// in later.
		assertTrue(text(cached, 0, R.id.subject).endsWith("\u8dd1\u6b65\u65b0\u624b\u7b2c\u4e00\u5468"));
		// The view with id progressly in the list's parent stays hidden while cached rows are
		// shown.
		assertFalse(((ViewGroup) cached.getParent()).findViewById(R.id.progressly).isShown());
		((ViewPager) again.findViewById(R.id.message_pager)).setCurrentItem(1);
		ListView cachedArticles = page(again, 1, R.id.listView);
		AppHost.settle(1500);
		assertEquals(1, rows(cachedArticles));
		assertFalse(((ViewGroup) cachedArticles.getParent()).findViewById(R.id.channel_progress).isShown());
	}

	/** Uncollecting on the detail screens opened from the list takes the rows away on return. */
	@Test
	public void collectChangedOnTheDetailShowsOnReturn() throws Exception {
		FragmentActivity my = fromMenu(loggedInMain(), R.id.mycollect_item_view);
		ListView posts = page(my, 0, R.id.listview);
		AppHost.settleUntil(() -> rows(posts) > 0);
		tapRow(posts, 0);
		FragmentActivity detail = (FragmentActivity) AppHost.start(AppHost.nextStarted(my));
		AppHost.settle(800);
		// The test clicks button_size on the detail screen and waits for it to lose its selected
		// state before going back.
		detail.findViewById(R.id.button_size).performClick();
		AppHost.settleUntil(() -> !detail.findViewById(R.id.button_size).isSelected());
		detail.onBackPressed();
		// There is no settle between the back press and the check, so the list must already be
		// empty when onBackPressed returns.
		assertEquals(0, rows(posts));

		((ViewPager) my.findViewById(R.id.message_pager)).setCurrentItem(1);
		ListView articles = page(my, 1, R.id.listView);
		AppHost.settleUntil(() -> rows(articles) > 0);
		tapRow(articles, 0);
		FragmentActivity info = (FragmentActivity) AppHost.start(AppHost.nextStarted(my));
		AppHost.settle(800);
		info.findViewById(R.id.button_size).performClick();
		AppHost.settleUntil(() -> !info.findViewById(R.id.button_size).isSelected());
		info.onBackPressed();
		assertEquals(0, rows(articles));
	}
}
