/*
 * Robolectric tests open the post detail screen either through MainActivity's jump extras or
 * directly with PostDetail.newIntent. The helpers read the comment ListView while skipping its
 * header and footer rows, and scroll a row into view before reading it. Each interaction, such as
 * replying, collecting, the author filter or the settings menu, is followed by AppHost.settle so
 * server round trips finish. Results are then checked on screen and against the local server with
 * AppHost.call. MainApp.userData carries the login state that gates replies.
 */
package com.daldania.community.ui.fragment;

import static com.daldania.community.AppHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.bean.ImageInfo;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.ui.MainActivity;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.PostDetail;
import com.daldania.community.ui.ScanPictureActivity;
import com.daldania.community.ui.ShareActivity;
import com.daldania.community.ui.user.UpdateUserInfoActivity;
import com.daldania.community.ui.user.UserInfoActivity;
import com.daldania.community.ui.view.XListViewFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The native post detail: the post (257) with its pictures, comments with nested replies and
 * floor labels, more comments, replies (258), collect, the author filter, the settings menu, share,
 * pictures and profiles.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailFragmentTest {

	/** Logs the seeded phone in as LoginActivity does; nicknameSet as UpdateUserInfoActivity records it. */
	private static void login(String phone, boolean nicknameSet) throws Exception {
		// AppHost.login runs first because the next line dereferences MainApp.userData;
		// setNotChange stores 1 when the nickname is already set and 0 otherwise.
		AppHost.login(phone);
		MainApp.userData.setNotChange(nicknameSet ? 1 : 0);
	}

	private static FragmentActivity open(String postId) throws Exception {
		FragmentActivity host = (FragmentActivity) AppHost.start(PostDetail.newIntent(RuntimeEnvironment.getApplication(), postId));
		// The fixed 1200 ms wait lets the post and its first comments arrive before callers
		// assert.
		AppHost.settle(1200);
		return host;
	}

	/** The row of the comment at index, scrolled into view. */
	private static View row(Activity host, int index) throws Exception {
		ListView list = (ListView) host.findViewById(R.id.detail_list);
		// Comment i sits at adapter position headers + i; with one header, comment 2 would be
		// position 3.
		list.setSelection(list.getHeaderViewsCount() + index);
		AppHost.settle(100);
		// getChildAt counts only visible children, so the first visible position is subtracted:
		// position 3 with first visible position 2 is child 1.
		return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
	}

	private static int rowCount(Activity host) {
		ListView list = (ListView) host.findViewById(R.id.detail_list);
		// Only comment rows are counted; an adapter count of 4 with one header and one footer
		// gives 2.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void send(Activity host, String text) {
		((EditText) host.findViewById(R.id.input_text)).setText(text);
		// The send button is clicked without opening the input panel, so its login, length and
		// nickname checks run on whatever text was set.
		host.findViewById(R.id.btn_send).performClick();
	}

	@Test
	public void jumpOpensThePostWithPicturesCommentsRepliesAndMore() throws Exception {
		AppHost.freshServer();
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				MainActivity.newIntent(app, false, null)).setup();
		AppHost.settle(500);
		Intent jump = new Intent(app, MainActivity.class);
		jump.putExtra("type_jump", "jump_postdetail");
		jump.putExtra("tid", "201");
		// The jump extras reach the running MainActivity as a new intent; the detail screen it
		// starts is picked up by nextStarted and launched by AppHost.start.
		main.newIntent(jump);
		FragmentActivity host = (FragmentActivity) AppHost.start(AppHost.nextStarted(main.get()));
		AppHost.settle(1200);

		assertEquals("\u8dd1\u6b65\u65b0\u624b\u7b2c\u4e00\u5468", ((TextView) host.findViewById(R.id.subject)).getText().toString());
		assertEquals("\u8dd1\u8005\u963f\u6770", ((TextView) host.findViewById(R.id.user_name)).getText().toString());
		assertEquals(View.VISIBLE, host.findViewById(R.id.img_one).getVisibility());
		assertEquals(View.GONE, host.findViewById(R.id.img_two).getVisibility());
		// The post seeds two comments; the floor labels are read out of order, which works because
		// row() scrolls each row into view first.
		assertEquals(2, rowCount(host));
		assertEquals("\u677f\u51f3", text(row(host, 1), R.id.view_count_text));
		assertEquals("\u6c99\u53d1", text(row(host, 0), R.id.view_count_text));
		// Nested replies to a comment are child views of its image_container, one per reply.
		ViewGroup replies = (ViewGroup) row(host, 0).findViewById(R.id.image_container);
		assertEquals("\u8dd1\u8005\u963f\u6770\uff08\u697c\u4e3b\uff09 \u56de\u590d \u5c0f\u660e\uff1a\u8c22\u8c22\u9f13\u52b1",
				text(replies.getChildAt(0), R.id.extra_text));

		// Pictures open the viewer, avatars the profiles (the post's author, a comment's writer).
		host.findViewById(R.id.img_one).performClick();
		Intent viewer = AppHost.nextStarted(host);
		assertEquals(ScanPictureActivity.class.getName(), viewer.getComponent().getClassName());
		// Only img_one is visible, so the viewer receives a one-item list of ImageInfo.
		assertEquals(1, ((ArrayList<?>) viewer.getSerializableExtra("image_path")).size());
		assertTrue(((ImageInfo) ((ArrayList<?>) viewer.getSerializableExtra("image_path")).get(0)).getServerUrl().endsWith("/img/green.png"));
		host.findViewById(R.id.avatar).performClick();
		// The header avatar opens the post author's profile (10002), while a comment's avatar
		// opens its writer (10001).
		assertEquals("10002", AppHost.nextStarted(host).getStringExtra("user_id"));
		row(host, 0).findViewById(R.id.list_avatar).performClick();
		Intent writer = AppHost.nextStarted(host);
		assertEquals(UserInfoActivity.class.getName(), writer.getComponent().getClassName());
		assertEquals("10001", writer.getStringExtra("user_id"));

		// A comment written meanwhile comes with "more".
		call("/api/post/reply?userId=10003&postId=201&commentId=0&message=Me%20too");
		ListView list = (ListView) host.findViewById(R.id.detail_list);
		// Scrolling to the last adapter position lays out the footer; the loop keeps the last
		// XListViewFooter among the visible children, and footer stays null if none is laid out.
		list.setSelection(list.getAdapter().getCount() - 1);
		AppHost.settle(100);
		View footer = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			footer = list.getChildAt(i) instanceof XListViewFooter ? list.getChildAt(i) : footer;
		}
		footer.performClick();
		AppHost.settle(1000);
		// The footer load appends the new comment as a third row.
		assertEquals(3, rowCount(host));
		assertEquals("Me too", text(row(host, 2), R.id.extra_text));
		assertEquals("\u5730\u677f", text(row(host, 2), R.id.view_count_text));

		host.findViewById(R.id.btn_title_share).performClick();
		assertEquals(ShareActivity.class.getName(), AppHost.nextStarted(host).getComponent().getClassName());
	}

	@Test
	public void repliesCollectAuthorFilterAndSettings() throws Exception {
		AppHost.freshServer();
		Application app = RuntimeEnvironment.getApplication();
		login("13800000003", true);
		FragmentActivity host = open("201");

		// A reply to the post gets the next floor; a reply to a comment nests under it.
		host.findViewById(R.id.input_click_view).performClick();
		// Clicking input_click_view reveals the input panel, which hides again after a successful
		// send.
		assertEquals(View.VISIBLE, host.findViewById(R.id.input_view).getVisibility());
		send(host, "Shoes first");
		AppHost.settle(800);
		assertEquals(3, rowCount(host));
		assertEquals("Shoes first", text(row(host, 2), R.id.extra_text));
		assertEquals("\u5730\u677f", text(row(host, 2), R.id.view_count_text));
		assertEquals(View.GONE, host.findViewById(R.id.input_view).getVisibility());
		row(host, 0).findViewById(R.id.reply_btn).performClick();
		// The reply button on comment 0 targets that comment's writer, shown in the input hint.
		assertEquals("\u56de\u590d \u5c0f\u660e", ((TextView) host.findViewById(R.id.input_text)).getHint().toString());
		send(host, "Keep going");
		AppHost.settle(800);
		ViewGroup replies = (ViewGroup) row(host, 0).findViewById(R.id.image_container);
		assertEquals(2, replies.getChildCount());
		assertEquals("\u4e50\u4e50\u5988 \u56de\u590d \u5c0f\u660e\uff1aKeep going", text(replies.getChildAt(1), R.id.extra_text));
		// The server counts 3 top-level comments: the 2 seeded plus "Shoes first"; the nested
		// "Keep going" is not among them.
		assertEquals(3, call("/api/post/detail?postId=201").getAsJsonObject("data").getAsJsonArray("comment").size());

		// Only the author: comments by the post's author or with the author's replies; off, all come back.
		host.findViewById(R.id.btn_postman).performClick();
		// With the filter on, 1 of the 3 comments stays.
		assertEquals(1, rowCount(host));
		host.findViewById(R.id.btn_postman).performClick();
		assertEquals(3, rowCount(host));
		// Turning the filter off restores all 3 rows, and comment 0 still carries both nested
		// replies.
		assertEquals(2, ((ViewGroup) row(host, 0).findViewById(R.id.image_container)).getChildCount());

		// The settings menu: font size, night mode, no pictures.
		host.findViewById(R.id.btn_title_font).performClick();
		// The popup holds the hidden feedback rows, then the settings rows.
		View menu = ((ViewGroup) Shadows.shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(1);
		// The content text size must equal ts_content_big in pixels; getTextSize returns a float,
		// hence the int cast.
		menu.findViewById(R.id.font3_radio).performClick();
		assertEquals(host.getResources().getDimensionPixelSize(R.dimen.ts_content_big),
				(int) ((TextView) host.findViewById(R.id.content_txt)).getTextSize());
		menu.findViewById(R.id.night_radio).performClick();
		assertEquals(1, new AppDataCache(host).getModel());
		String noPic = new AppDataCache(host).getNonWifiLoadImage();
		menu.findViewById(R.id.pop_item1).performClick();
		// The old and new values are compared rather than a fixed value, so the check holds
		// whichever value was stored before.
		assertFalse(noPic.equals(new AppDataCache(host).getNonWifiLoadImage()));
		// The stored model is set back to 0 after the night-mode check.
		new AppDataCache(host).setModel(0);

		// Collect toggles (260); a failed toggle says which one failed and keeps the state.
		View collect = host.findViewById(R.id.btn_title_collect);
		assertFalse(collect.isSelected());
		collect.performClick();
		AppHost.settle(600);
		assertEquals("\u6536\u85cf\u6210\u529f", ShadowToast.getTextOfLatestToast());
		assertTrue(collect.isSelected());
		// The post is deleted on the server, so the uncollect that follows fails.
		call("/api/my/delete?userId=10002&postId=201"); // its author deletes the post meanwhile
		collect.performClick();
		AppHost.settle(800);
		assertEquals("\u53d6\u6d88\u6536\u85cf\u5931\u8d25", ShadowToast.getTextOfLatestToast());
		// A failed uncollect leaves the button selected.
		assertTrue(collect.isSelected());

		// Back tells the lists the state it ended in.
		host.onBackPressed();
		// The last broadcast sent is the one back fired; status "1" matches the collected state
		// that remained.
		Intent notify = Shadows.shadowOf(app).getBroadcastIntents().get(Shadows.shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.daldania.community.ACTION_ITEM_COLLECT_NOTIFY", notify.getAction());
		assertEquals("1", notify.getStringExtra("status"));
	}

	@Test
	public void replyNeedsLoginTextAndANicknameAndAMissingPostSaysSo() throws Exception {
		AppHost.freshServer();
		// With no user data, the send below only shows a dialog and nothing is posted.
		MainApp.userData = null;
		FragmentActivity host = open("203");
		send(host, "Hello");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		login("13800000001", false);
		// Text of only spaces counts as empty and gets a toast.
		send(host, "  ");
		assertEquals("\u8bf7\u8f93\u5165\u5185\u5bb9", ShadowToast.getTextOfLatestToast());
		// 301 characters are rejected with a toast; exactly 300 pass the length check and reach
		// the nickname check below.
		send(host, new String(new char[301]).replace('\0', 'b'));
		assertEquals("\u6700\u591a300\u5b57", ShadowToast.getTextOfLatestToast());
		send(host, new String(new char[300]).replace('\0', 'b'));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("\u8bc4\u8bba\u524d\u8bf7\u5148\u8bbe\u7f6e\u6635\u79f0\u3002", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
		ask.findViewById(R.id.positiveButton).performClick();
		assertEquals(UpdateUserInfoActivity.class.getName(), AppHost.nextStarted(host).getComponent().getClassName());
		AppHost.settle(300);
		// Post 203 still has its 1 seeded comment, so the 300-character reply was never posted.
		assertEquals(1, call("/api/post/detail?postId=203").getAsJsonObject("data").getAsJsonArray("comment").size());

		// Post 999 is not in the seeded data; the screen reports it with a toast.
		open("999");
		assertEquals("\u8d44\u6e90\u4e0d\u5b58\u5728", ShadowToast.getTextOfLatestToast());
	}
}
