/*
 * Tests the my-messages screen reached from the main screen's left menu for logged-in user 10001:
 * replies and system messages on two ViewPager pages, unread marks on the tabs, the menu and the
 * user centre that clear as rows are read, delete through a confirm dialog, paging with a more
 * footer, pull-to-refresh, and the offline state. CollectTest helpers find the pages, rows,
 * dialogs and menu entries, and AppHost.call asks the stub server directly so the list on screen
 * can be compared with the server's own data. Each test waits with settleUntil on the change it
 * expects, since every list is filled by its own request.
 */
package com.daldania.community.ui.user;

import static com.daldania.community.ui.fragment.CollectTest.button;
import static com.daldania.community.AppHost.call;
import static com.daldania.community.ui.fragment.CollectTest.fromMenu;
import static com.daldania.community.ui.fragment.CollectTest.longPress;
import static com.daldania.community.ui.fragment.CollectTest.page;
import static com.daldania.community.ui.fragment.CollectTest.row;
import static com.daldania.community.ui.fragment.CollectTest.rows;
import static com.daldania.community.ui.fragment.CollectTest.tapRow;
import static com.daldania.community.ui.fragment.CollectTest.text;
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
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.MainScreenTest;
import com.daldania.community.ui.fragment.ChannelFeedTest;
import com.daldania.community.ui.fragment.CollectTest;
import com.daldania.community.ui.view.XListViewHeader;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * My messages (left menu): replies (820) and system messages (821) in two tabs, read (824) with
 * the unread marks on the tabs, the left menu and the user centre, open, delete (823), more,
 * refresh, the cached replies.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // bold text for unread rows
public class MessagesTest {
	/**
	 * Stores a minimal reply carrying only userId, so the main screen starts logged in without the
	 * login screen; the controller is returned so tests can pause and resume it.
	 */
	private static ActivityController<MainActivity> loggedInMain() throws Exception {
		AppHost.storeUser("{\"result\":1000,\"data\":{\"userId\":\"10001\"}}");
		return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
	}

	private static String pref(String key) {
		return MainApp.getPreferences(RuntimeEnvironment.getApplication()).getString(key, "");
	}

	/**
	 * Unread rows are drawn bold; a null typeface counts as not bold.
	 */
	private static boolean bold(ListView list, int index, int id) throws Exception {
		TextView text = (TextView) row(list, index).findViewById(id);
		return text.getTypeface() != null && text.getTypeface().isBold();
	}

	/**
	 * The loading and message view sits beside the list in its parent, not inside the list.
	 */
	private static boolean loadingShown(ListView list) {
		return ((ViewGroup) list.getParent()).findViewById(R.id.loadProgressly).isShown();
	}

	@Test
	public void readingLowersTheUnreadMarksOpensAndDeletes() throws Exception {
		AppHost.freshServer();
		ActivityController<MainActivity> main = loggedInMain();
		View menuBadge = main.get().findViewById(R.id.unreadTagView);
		// The badge appears only once the unread counts have arrived, so the test waits for it.
		AppHost.settleUntil(() -> menuBadge.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, menuBadge.getVisibility());
		// Built after the badge shows, so the user centre sees the same unread state.
		ActivityController<UserCenterActivity> center = Robolectric.buildActivity(UserCenterActivity.class).setup();
		assertEquals(View.VISIBLE, center.get().findViewById(R.id.badge).getVisibility());

		FragmentActivity my = fromMenu(main.get(), R.id.message_item_layout);
		assertEquals("\u6211\u7684\u6d88\u606f", ((TextView) my.findViewById(R.id.tv_title_middle)).getText().toString());
		ListView replies = page(my, 0, R.id.refreshListView);
		ListView system = page(my, 1, R.id.refreshListView);
		// Waits for both pages, since each loads through its own request.
		AppHost.settleUntil(() -> rows(replies) > 0 && rows(system) > 0);
		View replyMark = my.findViewById(R.id.iv_left_arrow), systemMark = my.findViewById(R.id.iv_right_arrow);
		assertEquals(View.VISIBLE, replyMark.getVisibility());
		assertEquals(View.VISIBLE, systemMark.getVisibility());
		assertEquals(1, rows(replies));
		assertEquals("\u8dd1\u8005\u963f\u6770", text(replies, 0, R.id.user_name));
		assertEquals("\u6536\u5230\uff0c\u4f1a\u9075\u5b88\u89c4\u5219", text(replies, 0, R.id.tv_content));
		assertEquals("\u5c0f\u7ec4\u89c4\u5219", text(replies, 0, R.id.subject));
		assertTrue(bold(replies, 0, R.id.tv_content));

		// Opening a reply starts PostDetailActivity for post 202 and marks it read: the preference
		// drops to "0", the row loses its bold and only the reply tab's mark goes.
		tapRow(replies, 0);
		Intent open = AppHost.nextStarted(my);
		assertEquals("com.daldania.community.ui.PostDetailActivity", open.getComponent().getClassName());
		assertEquals("202", open.getStringExtra("id"));
		AppHost.settleUntil(() -> "0".equals(pref("unread_post")));
		assertEquals("0", pref("unread_post"));
		assertFalse(bold(replies, 0, R.id.tv_content));
		assertEquals(View.GONE, replyMark.getVisibility());
		assertEquals(View.VISIBLE, systemMark.getVisibility());

		((ViewPager) my.findViewById(R.id.message_pager)).setCurrentItem(1, false);
		AppHost.settle(300);
		assertEquals(2, rows(system));
		assertFalse(loadingShown(system));
		assertEquals("\u65b0\u6587\u7ae0\u63a8\u8350", text(system, 0, R.id.title));
		// The first system message is unread and bold, the second read.
		assertTrue(bold(system, 0, R.id.title));
		assertFalse(bold(system, 1, R.id.title));
		tapRow(system, 0);
		open = AppHost.nextStarted(my);
		assertEquals("com.daldania.community.ui.InfoDetailActivity", open.getComponent().getClassName());
		assertEquals("104", open.getStringExtra("id"));
		AppHost.settleUntil(() -> "0".equals(pref("unreadSystem")));
		assertEquals(View.GONE, systemMark.getVisibility());

		// A long press asks for confirmation, and the negative button leaves both rows.
		Dialog ask = longPress(system, 1);
		assertEquals("\u786e\u5b9a\u5220\u9664\u8fd9\u6761\u7cfb\u7edf\u6d88\u606f\u5417\uff1f", button(ask, R.id.tv_content));
		ask.findViewById(R.id.negativeButton).performClick();
		assertEquals(2, rows(system));
		longPress(system, 1).findViewById(R.id.positiveButton).performClick();
		AppHost.settleUntil(() -> rows(system) == 1);
		assertEquals(1, rows(system));
		assertEquals("\u6d88\u606f\u5df2\u5220\u9664", ShadowToast.getTextOfLatestToast());
		// The server's own list confirms that one message is left.
		assertEquals(1, call("/api/message/system?userId=10001").getAsJsonObject("data").getAsJsonArray("systemList").size());

		// the last one deleted elsewhere, a pull empties the list and says there are none
		call("/api/message/delete?userId=10001&messageId=" + call("/api/message/system?userId=10001").getAsJsonObject("data")
				.getAsJsonArray("systemList").get(0).getAsJsonObject().get("messageId").getAsString());
		CollectTest.pullDown(system, 400);
		AppHost.settleUntil(() -> loadingShown(system));
		MainScreenTest.frames(my, 600);
		assertEquals(0, rows(system));
		// No row views are left besides the header and footer.
		assertEquals(0, system.getChildCount() - system.getHeaderViewsCount() - system.getFooterViewsCount());

		// back on the main screen and the user centre, nothing unread is marked
		my.finish();
		main.pause().resume();
		AppHost.settle(1000);
		// With everything read, the menu badge and the user centre badge are both hidden after
		// resuming.
		assertEquals(View.GONE, menuBadge.getVisibility());
		center.pause().resume();
		assertEquals(View.GONE, center.get().findViewById(R.id.badge).getVisibility());
	}

	/** 15 system messages a page, more, a pull back to the first page; offline the cached replies. */
	@Test
	public void moreRefreshAndTheCachedReplies() throws Exception {
		// Seeds 20 read system messages with ids 500 to 519; addTime grows with i, so i = 19 is
		// the newest and the only one pointing at topic 1, while the others point at article 101.
		MainScreenTest.serverWith(db -> {
			JsonArray messages = db.getAsJsonArray("messages");
			for (int i = 0; i < 20; i++) {
				JsonObject m = new JsonObject();
				m.addProperty("messageId", 500 + i);
				m.addProperty("userId", "10001");
				m.addProperty("box", "system");
				m.addProperty("messageType", i == 19 ? 4 : 3); // the newest tells of a topic
				m.addProperty("isReaded", 1);
				m.addProperty("sourceId", i == 19 ? "1" : "101");
				m.addProperty("title", "Notice " + i);
				m.addProperty("content", "Text " + i);
				m.addProperty("addTime", 1765030000 + i);
				messages.add(m);
			}
		});
		ActivityController<MainActivity> main = loggedInMain();
		FragmentActivity my = fromMenu(main.get(), R.id.message_item_layout);
		((ViewPager) my.findViewById(R.id.message_pager)).setCurrentItem(1, false);
		ListView system = page(my, 1, R.id.refreshListView);
		AppHost.settleUntil(() -> rows(system) > 0);
		// The first page holds 15 rows, newest first.
		assertEquals(15, rows(system));
		assertEquals("Notice 19", text(system, 0, R.id.title));
		tapRow(system, 0);
		Intent topic = AppHost.nextStarted(my);
		assertEquals("com.daldania.community.ui.SpecialTopicActivity", topic.getComponent().getClassName());
		assertEquals("1", topic.getStringExtra("id"));
		tapRow(system, 1);
		Intent article = AppHost.nextStarted(my);
		assertEquals("com.daldania.community.ui.InfoDetailActivity", article.getComponent().getClassName());
		assertEquals("101", article.getStringExtra("id"));
		// Scrolling to the end lays out the footer, which is then the last child.
		system.setSelection(system.getCount() - 1);
		AppHost.settle(300);
		ChannelFeedTest.tap(system.getChildAt(system.getChildCount() - 1)); // the "more" footer
		AppHost.settleUntil(() -> rows(system) > 15);
		// 22 rows: the 20 seeded messages and the 2 the default data gave in the other test.
		assertEquals(22, rows(system));
		assertEquals("\u6b22\u8fce\u52a0\u5165\u793e\u533a", text(system, 21, R.id.title));
		system.setSelection(0);
		AppHost.settle(300);
		// A pull from the top reloads only the first page of 15.
		CollectTest.pullDown(system, 400);
		AppHost.settleUntil(() -> rows(system) == 15);
		assertEquals(15, rows(system));
		assertEquals("Notice 19", text(system, 0, R.id.title));

		my.finish();
		// A fresh server is started and stopped, so the second opening finds no server.
		AppHost.freshServer().stop();
		FragmentActivity again = fromMenu(main.get(), R.id.message_item_layout);
		ListView replies = page(again, 0, R.id.refreshListView);
		ListView offline = page(again, 1, R.id.refreshListView);
		assertEquals(0, rows(offline)); // the cached replies are not system messages
		// Both pages end showing their failure view.
		AppHost.settleUntil(() -> loadingShown(offline) && loadingShown(replies));
		assertEquals(0, rows(replies));
		assertEquals("\u6d88\u606f\u52a0\u8f7d\u5931\u8d25", ((TextView) ((ViewGroup) replies.getParent()).findViewById(R.id.__message)).getText().toString());
		// a failed pull lets go of the list again: its header folds away
		CollectTest.pullDown(replies, 400);
		View header = replies.findViewById(R.id.xlistview_header_hint_textview);
		// The header is found by its hint text's id, so the loop walks up to the XListViewHeader
		// holding it.
		while (!(header instanceof XListViewHeader)) {
			header = (View) header.getParent();
		}
		XListViewHeader pulled = (XListViewHeader) header;
		// Right after the pull the header is open; after the failed reload it must fold back to
		// height 0.
		assertTrue(pulled.getVisibleHeight() > 0);
		AppHost.settle(1000);
		MainScreenTest.frames(again, 600);
		assertEquals(0, pulled.getVisibleHeight());
	}
}
