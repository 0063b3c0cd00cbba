/*
 * Drives MainActivity's channel pages as a user would. Taps and pulls are raw touch events
 * dispatched at the root view, and the main looper is idled between them so clicks, list layout
 * and animations can proceed. MainScreenTest starts the main screen, supplies its page fragments
 * and builds a server whose seeded database can be extended; serverWith here adds articles with
 * category 2. The checks read the feed's ListView, with counts taken net of headers and footers
 * and rows found by article id. They also read the intents started, the Draft store and the
 * server's article data through InfoDetailTest.
 */
package com.daldania.community.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.common.DrawableLinkSpan;
import com.daldania.community.logic.content.Draft;
import com.daldania.community.logic.data.BaseChannelItemData;
import com.daldania.community.ui.GroupDetail;
import com.daldania.community.ui.InfoDetailActivity;
import com.daldania.community.ui.InfoDetailTest;
import com.daldania.community.ui.MainActivity;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.MainScreenTest;
import com.daldania.community.ui.PostDetailActivity;
import com.daldania.community.ui.SpecialTopicActivity;
import com.daldania.community.ui.view.XListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * A channel's feed on the main screen: opening items, banners and groups, refresh and load more,
 * the cached first page, the empty view, and the actions panel of a row.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelFeedTest {
	/**
	 * Stored through AppHost.storeUser to appear logged in as user 10001.
	 */
	static final String LOGGED_IN = "{\"result\":1000,\"data\":{\"userId\":\"10001\"}}";

	/** A finger tap in the middle of the view, as the user gives it. */
	public static void tap(View view) {
		// The coordinates are in window space because the events go to the root view. The root
		// routes them to whatever child lies under the point, so a covered view receives nothing.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		View root = view.getRootView();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idling 400 ms lets the click and any tap delay pass before the caller checks the result.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
	}

	/** A finger pulling the list down by dy pixels, frames drawn between the moves. */
	static void pullDown(View view, int dy) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The pull starts 150 pixels below the list's top and moves down in ten equal steps; with
		// dy = 400 the offsets are 40, 80, and so on up to 400.
		float x = at[0] + view.getWidth() / 2f, y = at[1] + 150;
		long now = SystemClock.uptimeMillis();
		View root = view.getRootView();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
			// Each move is given 20 ms of looper time before the next one arrives.
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		// The up comes at 220 ms, after the last move at 200 ms.
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** The row showing the article, scrolled into view. */
	public static View rowOf(ListView list, int articleId) {
		// Positions include headers and footers, so only BaseChannelItemData items can match. A
		// row outside the visible range, counting the last visible one as outside, is first
		// scrolled to. The child index is then its position minus the first visible position.
		for (int pos = 0; pos < list.getCount(); pos++) {
			Object item = list.getItemAtPosition(pos);
			if (item instanceof BaseChannelItemData && ((BaseChannelItemData) item).getId() == articleId) {
				if (pos < list.getFirstVisiblePosition() || pos > list.getLastVisiblePosition() - 1) {
					list.setSelection(pos);
					ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
				}
				return list.getChildAt(pos - list.getFirstVisiblePosition());
			}
		}
		// Null when no item has that article id.
		return null;
	}

	static ListView feed(MainActivity main, int page) {
		return (ListView) MainScreenTest.page(main, page).getView().findViewById(R.id.listView);
	}

	static int items(ListView list) {
		// For example, 52 rows with one header and one footer give 50 items.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static String firstTitle(ListView list) {
		// The first item sits right after the headers.
		return ((BaseChannelItemData) list.getItemAtPosition(list.getHeaderViewsCount())).getTitle();
	}

	/** A fresh server on the seeded data plus older articles in channel 2 and, if asked, one newer. */
	static void serverWith(final int older, final boolean newer) throws Exception {
		// Appended after the seed are articles 500, 501 and on, each 60 seconds older than the one
		// before. If newer is set, one more at index older gets id 900 and a later time than all
		// of them.
		MainScreenTest.serverWith(db -> {
			JsonArray articles = db.getAsJsonArray("articles");
			for (int i = 0; i < older + (newer ? 1 : 0); i++) {
				JsonObject a = new JsonObject();
				a.addProperty("articleId", i == older ? 900 : 500 + i);
				a.addProperty("categoryId", 2);
				a.addProperty("type", 1);
				a.addProperty("title", i == older ? "New today" : "Older " + i);
				a.addProperty("articleAddTime", i == older ? 1765030000 : 1764000000 - i * 60);
				a.add("attachment", new JsonArray());
				articles.add(a);
			}
		});
	}

	@Test
	public void itemsBannersAndGroupsOpenTheirScreens() throws Exception {
		MainActivity main = MainScreenTest.startMain();
		// Clearing the read history first means the count of two below comes only from these taps.
		Draft.deleteByKey(main, "read_history");
		AppHost.settle(10000); // the recommended topic banner over the list hides itself
		ListView list = feed(main, 0);
		// The seeded home channel shows seven items.
		assertEquals(7, items(list));
		assertTrue(rowOf(list, 101).findViewById(R.id.label).isShown());

		// Tapping the title of each kind shows where it leads: article 101 to the article screen,
		// 106 to post 201, and 105 to topic 1.
		tap(rowOf(list, 101).findViewById(R.id.title));
		Intent next = AppHost.nextStarted(main);
		assertEquals(InfoDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("id"));
		tap(rowOf(list, 106).findViewById(R.id.title));
		next = AppHost.nextStarted(main);
		assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("201", next.getStringExtra("id"));
		tap(rowOf(list, 105).findViewById(R.id.title));
		next = AppHost.nextStarted(main);
		assertEquals(SpecialTopicActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("id"));
		// the advertisement row shows its picture and opens as an ad
		assertTrue(rowOf(list, 107).findViewById(R.id.item_pic).getHeight() > 0);
		tap(rowOf(list, 107));
		next = AppHost.nextStarted(main);
		assertEquals(InfoDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("messageType", 0));
		assertEquals(1, next.getIntExtra("adId", 0));
		// articles and posts go to the read history, topics and ads do not
		assertEquals(2, Draft.findValuesByKey(main, "read_history").size());
		assertTrue(Draft.existsByKeyAndDraftId(main, "read_history", 106));

		// Back at the top, the header banner moves on one page within about four seconds and
		// changes its title.
		list.setSelection(0);
		AppHost.settle(100);
		View banner = list.findViewById(R.id.detail_header_banner);
		ViewPager pages = (ViewPager) banner.findViewById(R.id.viewPager);
		TextView bannerTitle = (TextView) banner.findViewById(R.id.title);
		int shown = pages.getCurrentItem();
		String before = bannerTitle.getText().toString();
		AppHost.settle(4100);
		assertEquals(shown + 1, pages.getCurrentItem());
		assertFalse(before.equals(bannerTitle.getText().toString()));
		// If the title is not yet the expected one, one more turn of the banner is awaited.
		if (!"\u51ac\u5b63\u611f\u5192\u9884\u9632\u6307\u5357".equals(bannerTitle.getText().toString())) {
			AppHost.settle(4100);
		}
		// a frame drawn lets the pager finish its smooth scroll, as the screen does while the user looks
		pages.getRootView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		tap(pages);
		next = AppHost.nextStarted(main);
		assertEquals(InfoDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("id"));

		// The view with id 256 inside the see-more layout opens group 11.
		tap(list.findViewById(R.id.channel_see_more_click_layout).findViewById(256));
		next = AppHost.nextStarted(main);
		assertEquals(GroupDetail.class.getName(), next.getComponent().getClassName());
		assertEquals("11", next.getStringExtra("groupId"));

		// a title with two picture tags shows a picture in the place of each
		SpannableStringBuilder two = DrawableLinkSpan.applyImageSpans(DrawableLinkSpan.wrapImageTag("hot",
				DrawableLinkSpan.wrapImageTag("new", "Title")), new ColorDrawable(Color.RED));
		// In this result each tag's text is followed by two spaces. An ImageSpan covers each tag's
		// text, with the outer tag first.
		assertEquals("hot  new  Title", two.toString());
		ImageSpan[] pictures = two.getSpans(0, two.length(), ImageSpan.class);
		assertEquals("hot", two.subSequence(two.getSpanStart(pictures[0]), two.getSpanEnd(pictures[0])).toString());
		assertEquals("new", two.subSequence(two.getSpanStart(pictures[1]), two.getSpanEnd(pictures[1])).toString());
	}

	@Test
	public void refreshAndLoadMoreKeepEveryItem() throws Exception {
		MainActivity main = MainScreenTest.startMain();
		// The server is replaced after the main screen starts, and page 3 then loads from it. Its
		// first page holds 50 items, and the footer tap brings the total to 57.
		serverWith(55, false);
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3, false);
		AppHost.settle(1500);
		XListView list = (XListView) feed(main, 3);
		assertEquals(50, items(list));

		list.setSelection(list.getCount() - 1);
		AppHost.settle(300);
		tap(list.getChildAt(list.getChildCount() - 1)); // the "more" footer
		AppHost.settle(1000);
		assertEquals(57, items(list));

		// The replaced server now also holds article 900. Pulling down refreshes the list and puts
		// it first, 58 items in all.
		serverWith(55, true);
		list.setSelection(0);
		AppHost.settle(300);
		pullDown(list, 400);
		AppHost.settle(1500);
		assertEquals(58, items(list));
		assertEquals("New today", firstTitle(list));

		// loading more after a refresh keeps the refreshed item
		list.setSelection(list.getCount() - 1);
		AppHost.settle(300);
		tap(list.getChildAt(list.getChildCount() - 1));
		AppHost.settle(1000);
		// Still 58: loading more after the refresh neither drops the new item nor repeats one.
		assertEquals(58, items(list));
		assertEquals("New today", firstTitle(list));
	}

	@Test
	public void cachedFirstPageShowsWhenTheServerFailsElseTheEmptyView() throws Exception {
		MainActivity main = MainScreenTest.startMain();
		main.finish();
		// The restart uses a stopped server, so the channels can show only what the first run left
		// in the cache.
		AppHost.freshServer().stop();
		main = (MainActivity) AppHost.start(new Intent(main, MainActivity.class));
		AppHost.settle(2000);
		ListView home = feed(main, 0);
		// The home channel shows the cached seven items and hides its progress view.
		assertEquals(7, items(home));
		assertEquals(View.GONE, MainScreenTest.page(main, 0).getView().findViewById(R.id.channel_progress).getVisibility());

		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2, false);
		AppHost.settle(1500);
		// Page 2 has no cached items, so its list is empty and the progress view stays visible.
		assertEquals(0, items(feed(main, 2)));
		assertEquals(View.VISIBLE, MainScreenTest.page(main, 2).getView().findViewById(R.id.channel_progress).getVisibility());
	}

	@Test
	public void actionsPanelExpandsOneRowDislikesReportsAndCollectsAfterLogin() throws Exception {
		MainActivity main = MainScreenTest.startMain();
		AppHost.settle(10000);
		ListView list = feed(main, 0);
		// Opening a second row's panel closes the first, and none of these taps starts a screen.
		tap(rowOf(list, 102).findViewById(R.id.more_button));
		AppHost.settle(500);
		assertEquals(View.VISIBLE, rowOf(list, 102).findViewById(R.id.more_layout).getVisibility());
		tap(rowOf(list, 101).findViewById(R.id.more_button));
		AppHost.settle(500);
		assertEquals(View.GONE, rowOf(list, 102).findViewById(R.id.more_layout).getVisibility());
		assertEquals(View.VISIBLE, rowOf(list, 101).findViewById(R.id.more_layout).getVisibility());
		assertNull(AppHost.nextStarted(main));

		// collecting needs a login
		tap(rowOf(list, 101).findViewById(R.id.menu_fav_layout));
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		// not interested: the row folds away and stays hidden
		tap(rowOf(list, 101).findViewById(R.id.menu_share_layout));
		AppHost.settle(800);
		assertEquals("\u611f\u8c22\u53cd\u9988\uff0c\u5c06\u51cf\u5c11\u6b64\u7c7b\u5185\u5bb9", ShadowToast.getTextOfLatestToast());
		// The dislike is stored both in Draft and in MainApp.dontLikeList. The other rows keep
		// their height, so only row 101 folded away.
		assertTrue(Draft.existsByKeyAndValue(main, "dontLike", "101"));
		assertTrue(MainApp.dontLikeList.contains("101"));
		assertFalse(rowOf(list, 101).findViewById(R.id.hide_layout).isShown());
		for (int id : new int[] {104, 106, 105, 102, 103}) {
			assertTrue("row " + id, rowOf(list, id).getHeight() > 40);
		}

		// report: marked, told once sent
		tap(rowOf(list, 103).findViewById(R.id.more_button));
		AppHost.settle(500);
		tap(rowOf(list, 103).findViewById(R.id.menu_like_layout));
		AppHost.settle(800);
		assertEquals("\u5df2\u4e3e\u62a5", ShadowToast.getTextOfLatestToast());
		assertTrue(Draft.existsByKeyAndValue(main, "report", "103"));
		// The count is read after the first report and must not change on the second tap, which
		// only shows the already-reported toast.
		int reports = InfoDetailTest.article(103).get("reportCount").getAsInt();
		tap(rowOf(list, 103).findViewById(R.id.menu_like_layout));
		AppHost.settle(800);
		assertEquals(main.getString(R.string.report_have), ShadowToast.getTextOfLatestToast());
		assertEquals(reports, InfoDetailTest.article(103).get("reportCount").getAsInt());

		// logged in, the panel shows the stored collect state and toggles it
		AppHost.storeUser(LOGGED_IN);
		tap(rowOf(list, 102).findViewById(R.id.more_button));
		AppHost.settle(800);
		// A favicons value of 1 marks 102 as collected for this user. The first tap therefore
		// uncollects and the second collects again, ending where it started.
		assertEquals(1, ((BaseChannelItemData) list.getItemAtPosition(list.getPositionForView(rowOf(list, 102)))).getFavicons());
		tap(rowOf(list, 102).findViewById(R.id.menu_fav_layout));
		AppHost.settle(800);
		assertEquals(main.getString(R.string.uncollect_success), ShadowToast.getTextOfLatestToast());
		tap(rowOf(list, 102).findViewById(R.id.menu_fav_layout));
		AppHost.settle(800);
		assertEquals(main.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((BaseChannelItemData) list.getItemAtPosition(list.getPositionForView(rowOf(list, 102)))).getFavicons());
		// The main screen stays open through all of these row actions.
		assertFalse(main.isFinishing());
	}
}
