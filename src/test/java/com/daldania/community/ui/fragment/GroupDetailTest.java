/*
 * Checks a group's screen on a server seeded through MainScreenTest.serverWith, with extra pinned
 * and plain posts and no user stored. open builds that data with post and waits for the first
 * page. posts, row and pinned read back what the ListView and the pinned container show. tap sends
 * a raw down/up pair for views that react to touches. The tests cover the header fields, pinned
 * order, paging from 50 to 61 posts, the subject type filter and the title back, and item clicks
 * writing read_history through Draft. They also cover the ball's drag limit on xhdpi and the login
 * gate on the new-post entries.
 */
package com.daldania.community.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.logic.content.Draft;
import com.daldania.community.logic.data.PostDetailListData;
import com.daldania.community.ui.GroupDetail;
import com.daldania.community.ui.MainScreenTest;
import com.daldania.community.ui.Post;
import com.daldania.community.ui.PostDetailActivity;
import com.daldania.community.ui.ReadHistory;
import com.daldania.community.ui.login.LoginActivity;
import com.daldania.community.ui.view.XListViewFooter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's screen (513): its name, leader and members, the pinned topics in order, the posts with
 * their pictures, more posts, the subject type filter and Back, opening posts (read history) and
 * the new-post entries behind the login.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailTest {
	/**
	 * Builds one post record as the server stores it: group 11, author 10003, and subjectName Gear
	 * for type 3 or Tips for any other type. It holds pictures copies of one image path. A null
	 * subject is stored as JSON null by Gson's addProperty.
	 */
	static JsonObject post(int id, String subject, int order, String type, long time, int pictures) {
		JsonObject p = new JsonObject();
		p.addProperty("postId", id);
		p.addProperty("groupId", "11");
		p.addProperty("userId", "10003");
		p.addProperty("subject", subject);
		p.addProperty("message", "Text of " + subject);
		p.addProperty("subjectType", type);
		p.addProperty("subjectName", "3".equals(type) ? "Gear" : "Tips");
		p.addProperty("displayorder", order);
		JsonArray a = new JsonArray();
		for (int i = 0; i < pictures; i++) {
			a.add("/img/green.png");
		}
		p.add("attachment", a);
		p.addProperty("addTime", time);
		p.addProperty("viewTotal", 1);
		p.add("comments", new JsonArray());
		return p;
	}

	/**
	 * Group 11 as seeded (post 201 with a picture, 202 pinned type 1) plus two pinned topics (210
	 * type 3, 211 type 1 older than 202) and 60 older posts, even ones of type 3 "Gear"; post 600
	 * has three pictures, post 601 no subject. Nobody logged in.
	 */
	static Activity open() throws Exception {
		MainScreenTest.serverWith(db -> {
			JsonArray posts = db.getAsJsonArray("posts");
			// displayorder 3 for post 210 and 1 for post 211 sets their places among the pinned
			// topics.
			posts.add(post(210, "Pinned hot", 3, "1", 1765001000L, 0));
			posts.add(post(211, "Pinned older", 1, "1", 1764990000L, 0));
			for (int i = 0; i < 60; i++) {
				// Times step back 60 s per post, so 600 is the newest of the batch and 659 the
				// oldest. Even i get type 3, which is 30 of the 60 posts. Only i == 0 (post 600)
				// has pictures, three of them, and only i == 1 (post 601) has a null subject.
				posts.add(post(600 + i, i == 1 ? null : "Post " + i, 0, i % 2 == 0 ? "3" : "1", 1764000000L - i * 60, i == 0 ? 3 : 0));
			}
		});
		// Clears the stored user so every entry behind the login stays gated.
		AppHost.storeUser(null);
		Activity host = AppHost.start(GroupDetail.createIntent(RuntimeEnvironment.getApplication(), "11"));
		// Any post row means the first page has arrived.
		AppHost.settleUntil(() -> posts(host).size() > 0);
		return host;
	}

	static ListView list(Activity host) {
		return (ListView) host.findViewById(R.id.listview);
	}

	/** The posts the list shows, in order. */
	static List<PostDetailListData.CommentData> posts(Activity host) {
		ListView list = list(host);
		List<PostDetailListData.CommentData> shown = new ArrayList<PostDetailListData.CommentData>();
		for (int i = 0; i < list.getCount(); i++) {
			// Positions that hold something other than CommentData, such as header or footer
			// positions, are skipped.
			if (list.getItemAtPosition(i) instanceof PostDetailListData.CommentData) {
				shown.add((PostDetailListData.CommentData) list.getItemAtPosition(i));
			}
		}
		return shown;
	}

	/** The row of the post, scrolled into view. */
	static View row(Activity host, int postId) throws Exception {
		ListView list = list(host);
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Finds the post by id rather than by position, then scrolls to it so its view exists.
			// Returns null if the post is not loaded.
			if (item instanceof PostDetailListData.CommentData && ((PostDetailListData.CommentData) item).getPostId() == postId) {
				list.setSelection(i);
				AppHost.settle(100);
				return list.getChildAt(i - list.getFirstVisiblePosition());
			}
		}
		return null;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static ViewGroup pinned(Activity host) {
		return (ViewGroup) host.findViewById(R.id.top_list_container);
	}

	@Test
	public void groupShowsItsInfoPinnedTopicsAndPostsWithPicturesAndMore() throws Exception {
		Activity host = open();
		assertEquals("\u8dd1\u6b65\u7231\u597d\u8005", text(host.getWindow().getDecorView(), R.id.tv_title_middle));
		assertEquals("\u8dd1\u6b65\u7231\u597d\u8005", text(host.getWindow().getDecorView(), R.id.group_name));
		assertEquals("\u7ec4\u957f\uff1a\u8dd1\u8005\u963f\u6770", text(host.getWindow().getDecorView(), R.id.group_leader));
		assertEquals("128\u4eba", text(host.getWindow().getDecorView(), R.id.join_count));

		// larger pinned types first, then by time
		ViewGroup pinned = pinned(host);
		// Three pinned entries: 210 leads with displayorder 3, then 211, then the seeded pinned
		// post.
		assertEquals(3, pinned.getChildCount());
		assertEquals("Pinned hot", text(pinned.getChildAt(0), R.id.subject));
		assertEquals("\u70ed\u95e8", text(pinned.getChildAt(0), R.id.topic_tag));
		assertEquals("Pinned older", text(pinned.getChildAt(1), R.id.subject));
		assertEquals("\u5c0f\u7ec4\u89c4\u5219", text(pinned.getChildAt(2), R.id.subject));
		assertEquals("\u63a8\u8350", text(pinned.getChildAt(2), R.id.topic_tag));

		// newest first, pictures in the rows that have them
		assertEquals(50, posts(host).size());
		assertEquals(201, posts(host).get(0).getPostId());
		View one = row(host, 201);
		assertEquals(View.VISIBLE, one.findViewById(R.id.single_pic_view).getVisibility());
		assertEquals("\u7ecf\u9a8c\u5206\u4eab \u00b7", text(one, R.id.subject_type));
		// Post 600's three pictures give a row with pic_third. Post 601 has no pictures, and its
		// row has neither picture view.
		assertNotNull(row(host, 600).findViewById(R.id.pic_third));
		assertNull(row(host, 601).findViewById(R.id.single_pic_view));
		assertNull(row(host, 601).findViewById(R.id.pic_first));

		// the footer loads the second page
		ListView list = list(host);
		list.setSelection(list.getCount() - 1);
		AppHost.settle(100);
		// The footer is found by its type among the visible children, since its child index is not
		// fixed.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i) instanceof XListViewFooter) {
				list.getChildAt(i).performClick();
			}
		}
		AppHost.settleUntil(() -> posts(host).size() > 50);
		assertEquals(61, posts(host).size());
		assertEquals(659, posts(host).get(60).getPostId());
	}

	@Test
	public void subjectTypeFiltersThePostsAndBackClearsIt() throws Exception {
		Activity host = open();
		row(host, 600).findViewById(R.id.subject_type).performClick();
		List<PostDetailListData.CommentData> shown = posts(host);
		// The loaded page holds 201 and posts 600 to 648. The even i from 0 to 48 number 25, all
		// of type 3, hence 25 rows after the filter.
		assertEquals(25, shown.size());
		for (PostDetailListData.CommentData post : shown) {
			assertEquals("3", post.getSubjectType());
		}
		// The pinned area is hidden while a filter is on.
		assertEquals(View.GONE, pinned(host).getVisibility());

		host.findViewById(R.id.imgbtn_title_left).performClick(); // the title's back
		// The title's back only clears the filter and leaves the screen open; the system back
		// afterwards finishes it.
		assertFalse(host.isFinishing());
		assertEquals(50, posts(host).size());
		assertEquals(View.VISIBLE, pinned(host).getVisibility());
		host.onBackPressed();
		assertTrue(host.isFinishing());
	}

	@Test
	public void postsOpenTheirDetailAndGoToTheReadHistoryOnce() throws Exception {
		Activity host = open();
		ListView list = list(host);
		View row = row(host, 201);
		// Opens 201. It is then clicked again, and pinned 210 is clicked too, yet read_history
		// ends with two entries, so a repeated open adds no second one.
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent next = AppHost.nextStarted(host);
		assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("201", next.getStringExtra("id"));
		list.performItemClick(row, list.getPositionForView(row), 0);
		list.setSelection(0);
		AppHost.settle(100);
		pinned(host).getChildAt(0).performClick();
		assertEquals("210", AppHost.nextStarted(host).getStringExtra("id"));
		assertEquals(2, Draft.findValuesByKey(host, "read_history").size());
		assertTrue(Draft.existsByKeyAndDraftId(host, "read_history", 201));

		// an entry deleted in the read history stays deleted
		Activity history = AppHost.start(ReadHistory.createIntent(host));
		AppHost.settle(500);
		ListView entries = (ListView) history.findViewById(R.id.listView);
		for (int i = 0; i < entries.getCount(); i++) {
			Object item = entries.getItemAtPosition(i);
			if (item instanceof com.daldania.community.logic.data.BaseChannelItemData
					&& ((com.daldania.community.logic.data.BaseChannelItemData) item).getPostId() == 201) {
				entries.setSelection(i);
				AppHost.settle(100);
				// The list's long-click listener is called with id 0. The positive button of the
				// dialog it shows then deletes the entry.
				entries.getOnItemLongClickListener().onItemLongClick(entries, entries.getChildAt(i - entries.getFirstVisiblePosition()), i, 0);
			}
		}
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		AppHost.settle(100);
		// Checked through Draft on the group screen: 201 is gone from read_history while 210
		// stays.
		assertFalse(Draft.existsByKeyAndDraftId(host, "read_history", 201));
		assertTrue(Draft.existsByKeyAndDraftId(host, "read_history", 210));
	}

	/** A finger tap on the view. */
	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// Down and up at the same point, 30 ms apart, so the view sees a press with no movement.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 20, 20, 0));
	}

	/** Dragged up on a dense screen, the ball stops below the pinned area: 40dp less 10dp, 2px a dp. */
	@Test
	@Config(qualifiers = "xhdpi")
	public void theBallStopsBelowThePinnedArea() throws Exception {
		Activity host = open();
		AppHost.settle(500);
		View ball = host.findViewById(R.id.scroll_image_view);
		long now = SystemClock.uptimeMillis();
		// A lone MOVE to y 0, with no DOWN before it, drags the ball upward as far as it will go.
		ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 20, 0, 0));
		Rect frame = new Rect();
		host.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// On xhdpi, 40dp less 10dp is 30dp, which is 60 px, so the ball's bottom lands 60 px under
		// the top of the visible frame.
		assertEquals(frame.top + 60, ball.getBottom());
	}

	@Test
	public void newPostButtonAndBallNeedTheLogin() throws Exception {
		Activity host = open();
		host.findViewById(R.id.post_button).performClick();
		// With nobody logged in, the post button shows a dialog whose positive button starts
		// LoginActivity.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(LoginActivity.class.getName(), AppHost.nextStarted(host).getComponent().getClassName());
		// Reset so that the next latest dialog can only be the one the ball opens.
		ShadowDialog.reset();
		tap(host.findViewById(R.id.scroll_image_view));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Tapping the ball only shows its dialog; it starts nothing by itself.
		assertNull(AppHost.nextStarted(host));

		// The user is stored while the screen stays open. The next clicks see it without a restart
		// and pass group 11 to Post.
		AppHost.storeUser("{\"result\":1000,\"data\":{\"userId\":\"10001\"}}");
		host.findViewById(R.id.post_button).performClick();
		Intent next = AppHost.nextStarted(host);
		assertEquals(Post.class.getName(), next.getComponent().getClassName());
		assertEquals("11", next.getStringExtra("groupId"));
		tap(host.findViewById(R.id.scroll_image_view));
		assertEquals("11", AppHost.nextStarted(host).getStringExtra("groupId"));
	}
}
