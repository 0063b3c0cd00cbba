/*
 * Drives the channel panel on the main screen from MainScreenTest.startMain with taps and drag
 * gestures, checking both grids, the pager titles and the stored channels. The four channel names
 * come from MainScreenTest.NAMES: at start the first two are subscribed and the last two are not.
 * Pager titles are checked after the panel is closed again.
 */
package com.daldania.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.bean.ChannelItem;
import com.daldania.community.logic.ChannelManager;
import com.daldania.community.ui.fragment.ChannelFeedTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The channel panel over the main screen: add, remove, reorder, subscribe all, jump to a channel. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPanelTest {
	static final String HEALTH = MainScreenTest.NAMES[0], FOOD = MainScreenTest.NAMES[1], SPORT = MainScreenTest.NAMES[2],
			BABY = MainScreenTest.NAMES[3];

	/**
	 * Names in adapter order rather than child view order, so items not laid out still count.
	 */
	static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((ChannelItem) grid.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	/**
	 * Stored channels with the given selected flag: 1 for subscribed, 0 for the others.
	 */
	static List<String> stored(Activity activity, int selected) {
		List<String> names = new ArrayList<String>();
		for (ChannelItem item : ChannelManager.loadChannels(activity, selected)) {
			names.add(item.getName());
		}
		return names;
	}

	/**
	 * Presses on a cell until the long press takes, moves the finger onto another cell and lifts it,
	 * or the gesture ends there as given (up, or cancel).
	 */
	static void longPressAndDrag(View from, View to, int end) {
		// Window coordinates of both cells. The gesture aims at their centres.
		int[] a = new int[2], b = new int[2];
		from.getLocationInWindow(a);
		to.getLocationInWindow(b);
		float x = a[0] + from.getWidth() / 2f, y = a[1] + from.getHeight() / 2f;
		float tx = b[0] + to.getWidth() / 2f, ty = b[1] + to.getHeight() / 2f;
		// Every event of the gesture shares this down time, as MotionEvent requires.
		long down = SystemClock.uptimeMillis();
		View root = from.getRootView();
		Activity activity = (Activity) from.getContext();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// 800 ms pass with the finger down so the long press takes.
		ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
		// Ten steps from start to target, each followed by 50 ms of frames so the drag follows.
		// For example, step 5 is halfway.
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x + (tx - x) * i / 10, y + (ty - y) * i / 10, 0));
			MainScreenTest.frames(activity, 50);
		}
		// Frames let the drag settle over the target before the gesture ends.
		MainScreenTest.frames(activity, 400);
		root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), end, tx, ty, 0));
	}

	/**
	 * check_more opens or closes the panel. Frames let the animation finish, and settle lets
	 * background work finish.
	 */
	static void toggleThePanel(MainActivity main) throws Exception {
		ChannelFeedTest.tap(main.findViewById(R.id.check_more));
		MainScreenTest.frames(main, 600);
		AppHost.settle(300);
	}

	@Test
	public void addRemoveAndReorderRebuildThePagesAndAreStored() throws Exception {
		MainActivity main = MainScreenTest.startMain();
		toggleThePanel(main);
		GridView mine = (GridView) main.findViewById(R.id.userGridView);
		GridView other = (GridView) main.findViewById(R.id.otherGridView);
		// Initial state: two subscribed, two not.
		assertEquals(Arrays.asList(HEALTH, FOOD), names(mine));
		assertEquals(Arrays.asList(SPORT, BABY), names(other));

		// Tapping a channel that is not subscribed moves it to mine, appended as Sport.
		ChannelFeedTest.tap(other.getChildAt(0));
		MainScreenTest.frames(main, 600);
		assertEquals(Arrays.asList(HEALTH, FOOD, SPORT), names(mine));
		assertEquals(Arrays.asList(BABY), names(other));
		toggleThePanel(main);
		// The two fixed titles lead, followed by the subscribed channels in order.
		assertEquals(Arrays.asList("\u9996\u9875", "\u63a8\u8350", HEALTH, FOOD, SPORT), main.mPagerAdapter.getTitles());
		assertEquals(Arrays.asList(HEALTH, FOOD, SPORT), stored(main, 1));

		toggleThePanel(main);
		// The edit button turns on edit mode, and its label changes.
		ChannelFeedTest.tap(main.findViewById(R.id.btn_edit));
		assertEquals("\u5b8c\u6210", ((TextView) main.findViewById(R.id.btn_edit)).getText().toString());
		// In edit mode, tapping one of mine removes it, so Food goes.
		ChannelFeedTest.tap(mine.getChildAt(1));
		MainScreenTest.frames(main, 600);
		assertEquals(Arrays.asList(HEALTH, SPORT), names(mine));
		// Dragging Sport (index 1) onto Health (index 0) and lifting swaps them.
		longPressAndDrag(mine.getChildAt(1), mine.getChildAt(0), MotionEvent.ACTION_UP);
		MainScreenTest.frames(main, 800);
		assertEquals(Arrays.asList(SPORT, HEALTH), names(mine));
		// a drag the system cancels takes its floating copy off the screen too
		int shown = AppHost.windows(main).size();
		MainScreenTest.frames(main, 1500); // the long press of the last drag has worn off
		// A cell is dragged onto itself, and the gesture is cancelled.
		longPressAndDrag(mine.getChildAt(0), mine.getChildAt(0), MotionEvent.ACTION_CANCEL);
		MainScreenTest.frames(main, 800);
		// The window count returns to what it was before the drag.
		assertEquals(shown, AppHost.windows(main).size());
		toggleThePanel(main);
		assertEquals(Arrays.asList("\u9996\u9875", "\u63a8\u8350", SPORT, HEALTH), main.mPagerAdapter.getTitles());
		assertEquals(Arrays.asList(SPORT, HEALTH), stored(main, 1));
		// Food and Baby are now unsubscribed: 2 stored with selected 0.
		assertEquals(2, stored(main, 0).size());
	}

	@Test
	public void subscribeAllAsksFirst() throws Exception {
		MainActivity main = MainScreenTest.startMain();
		toggleThePanel(main);
		GridView mine = (GridView) main.findViewById(R.id.userGridView);
		// tip_text_view asks before subscribing to everything.
		ChannelFeedTest.tap(main.findViewById(R.id.tip_text_view));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("\u786e\u5b9a\u8ba2\u9605\u5168\u90e8\u9891\u9053\u5417\uff1f", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		assertEquals("\u5168\u90e8\u8ba2\u9605", ((TextView) dialog.findViewById(R.id.positiveButton)).getText().toString());
		// The negative button closes the dialog and changes nothing.
		dialog.findViewById(R.id.negativeButton).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList(HEALTH, FOOD), names(mine));

		ChannelFeedTest.tap(main.findViewById(R.id.tip_text_view));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(Arrays.asList(HEALTH, FOOD, SPORT, BABY), names(mine));
		// The tip hides once every channel is subscribed.
		assertEquals(View.GONE, main.findViewById(R.id.tip_text_view).getVisibility());
		toggleThePanel(main);
		// 6 pages: 2 fixed plus 4 channels.
		assertEquals(6, main.mPagerAdapter.getCount());
		assertEquals(4, stored(main, 1).size());
	}

	@Test
	public void tappingAChannelOutsideEditingShowsItsPage() throws Exception {
		MainActivity main = MainScreenTest.startMain();
		toggleThePanel(main);
		// Taps Food (index 1) with edit mode off.
		ChannelFeedTest.tap(((GridView) main.findViewById(R.id.userGridView)).getChildAt(1));
		MainScreenTest.frames(main, 600);
		// Page 3, because the 2 fixed pages come first, then Health at 2 and Food at 3.
		assertEquals(3, main.mViewPager.getCurrentItem());
		// Jumping to a channel leaves edit mode off and closes the panel.
		assertFalse(main.mIsEditingChannels);
		assertEquals(View.GONE, main.mChannelPanel.getVisibility());
	}
}
