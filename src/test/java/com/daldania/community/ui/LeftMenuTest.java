/*
 * Checks the main screen's sliding menu by clicking its entries and reading which activity each
 * one starts. openMenu opens the menu through the title bar's left button and asserts the menu
 * state. menu looks views up inside the sliding menu. started reduces the next started intent to
 * its class name plus any type extra, or null when nothing started. Each test builds its main
 * screen through MainScreenTest.startMain, with or without a stored user.
 */
package com.daldania.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.ui.login.LoginActivity;
import com.daldania.community.ui.user.UserCenterActivity;
import com.daldania.community.ui.user.UserInfoActivity;
import com.daldania.community.ui.user.UserSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The left menu of the main screen: user header, unread badge, entries, day/night switch. */
@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest {
	static View menu(MainActivity main, int id) {
		return main.mSlidingMenu.findViewById(id);
	}

	static MainActivity openMenu(MainActivity main) {
		main.findViewById(R.id.imgbtn_title_left).performClick();
		assertTrue(main.mSlidingMenu.g());
		return main;
	}

	static String started(MainActivity main, int entry) {
		menu(main, entry).performClick();
		Intent next = AppHost.nextStarted(main);
		// The type extra is added after a space, so MyMessage started with type type_search gives
		// its class name followed by " type_search"; null means the click started nothing.
		return next == null ? null : next.getComponent().getClassName() + (next.hasExtra("type") ? " " + next.getStringExtra("type") : "");
	}

	@Test
	public void loggedOutEntriesAndLoginGate() throws Exception {
		MainActivity main = openMenu(MainScreenTest.startMain());
		assertEquals("\u8bf7\u767b\u5f55", ((TextView) menu(main, R.id.left_username_item_view)).getText().toString());
		assertEquals(View.GONE, menu(main, R.id.unreadTagView).getVisibility());

		assertEquals(HotTopicsActivity.class.getName(), started(main, R.id.hottopics_item_view));
		assertEquals(MyMessage.class.getName() + " type_search", started(main, R.id.search_item_view));
		assertEquals(ReadHistory.class.getName(), started(main, R.id.history_item));
		assertEquals(UserSettingActivity.class.getName(), started(main, R.id.setting_item_view));
		assertEquals(ShareActivity.class.getName(), started(main, R.id.share_item_view));
		assertEquals(LoginActivity.class.getName(), started(main, R.id.left_login_layout));
		assertEquals(LoginActivity.class.getName(), started(main, R.id.left_login_avatar));
		// Entries that need a user start nothing and show a dialog; each dialog is dismissed so
		// the next entry's dialog becomes the latest one.
		for (int gated : new int[] {R.id.mycollect_item_view, R.id.mydiscuss_item_view, R.id.message_item_layout}) {
			assertNull(started(main, gated));
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().dismiss();
		}
		menu(main, R.id.left_item_view).performClick();
		assertTrue(!main.mSlidingMenu.g());
	}

	@Test
	public void loggedInHeaderBadgeAndEntries() throws Exception {
		MainActivity main = openMenu(MainScreenTest.startMain("{\"result\":1000,\"data\":{\"userId\":\"10001\"}}"));
		// the profile (775) brings the name and the unread counts (one reply, one system message)
		assertEquals("\u5c0f\u660e", ((TextView) menu(main, R.id.left_username_item_view)).getText().toString());
		assertEquals(View.VISIBLE, menu(main, R.id.unreadTagView).getVisibility());

		assertEquals(MyMessage.class.getName() + " type_collect", started(main, R.id.mycollect_item_view));
		assertEquals(MyMessage.class.getName() + " type_discuss", started(main, R.id.mydiscuss_item_view));
		assertEquals(MyMessage.class.getName() + " type_message", started(main, R.id.message_item_layout));
		// Once logged in, the header row opens user info and the avatar opens the user center,
		// where both led to login before.
		assertEquals(UserInfoActivity.class.getName(), started(main, R.id.left_login_layout));
		assertEquals(UserCenterActivity.class.getName(), started(main, R.id.left_login_avatar));
	}

	@Test
	public void dayNightSwitchReskinsAndIsKept() throws Exception {
		MainActivity main = openMenu(MainScreenTest.startMain());
		CheckBox dayNight = (CheckBox) menu(main, R.id.day_night_switch);
		// A feed row on the first page shows the reskin; its background must be a ColorDrawable
		// for the cast to work.
		View row = ((ListView) MainScreenTest.page(main, 0).getView().findViewById(R.id.listView)).findViewById(R.id.subject_layout);
		int day = ((ColorDrawable) row.getBackground()).getColor();
		dayNight.performClick();
		// Night mode is stored as model 1, day mode as 0.
		assertEquals(1, new AppDataCache(main).getModel());
		assertEquals(main.getResources().getColor(R.color.night_backgourd_color), ((ColorDrawable) row.getBackground()).getColor());
		// The switch label names the mode a click would switch to.
		assertEquals(main.getString(R.string.day_mode), dayNight.getText().toString());
		dayNight.performClick();
		assertEquals(0, new AppDataCache(main).getModel());
		assertEquals(main.getString(R.string.night_mode), dayNight.getText().toString());
		// Switching back restores exactly the day color read before.
		assertEquals(day, ((ColorDrawable) row.getBackground()).getColor());
	}
}
