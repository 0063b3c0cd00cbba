/*
 * Drives a first launch end to end under Robolectric. Each screen is started from the intent the
 * one before it launched, and each step checks the class of the next intent before it goes on:
 * launcher, guide, channel picker, then main screen. On the picker the test selects two grid cells
 * and submits. On the main screen it checks the tab titles and that the first tab's list has rows.
 * The private helper counts list rows minus header and footer views, and returns 0 while any link
 * in the chain is missing, so it can be polled.
 */
package com.daldania.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.common.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** First run: splash, guide, channel picker with the server's channels, main screen with them. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
	@Test
	public void launcherLeadsThroughGuideAndPickerToTheChosenChannels() throws Exception {
		AppHost.freshServer();
		Application app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the package manager, so the test follows whichever activity
		// the manifest marks as launcher instead of naming the splash class.
		Activity splash = AppHost.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		AppHost.settleUntil(splash::isFinishing);
		// Compared by identity: the image loader's disk cache must be the very object the app
		// exposes, not just an equal one.
		assertSame(MainApp.getImageDiskCache(), ImageLoader.getInstance().getDiskCache());
		// Only the order of the two sizes and that the smaller one is positive are checked, not
		// their values.
		assertTrue(ImageOptions.sizeFive > ImageOptions.sizeSix && ImageOptions.sizeSix > 0);
		Intent next = AppHost.nextStarted(splash);
		assertEquals(GuideViewActivity.class.getName(), next.getComponent().getClassName());

		Activity guide = AppHost.start(next);
		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2, false);
		AppHost.settle(300);
		guide.findViewById(R.id.btn_start_app).performClick();
		next = AppHost.nextStarted(guide);
		assertEquals(ChannelAssortActivity.class.getName(), next.getComponent().getClassName());

		Activity picker = AppHost.start(next);
		GridView grid = (GridView) picker.findViewById(R.id.channel_grid);
		// The wait is for four laid-out child views, not just a four-item adapter, because
		// getChildAt below needs real views.
		AppHost.settleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 4);
		assertEquals(4, grid.getAdapter().getCount());
		// Positions 1 and 2 are selected, and each position is also passed as the item id.
		for (int position : new int[] {1, 2}) {
			grid.performItemClick(grid.getChildAt(position), position, position);
		}
		picker.findViewById(R.id.submit_channel_layout).performClick();
		AppHost.settleUntil(picker::isFinishing);
		next = AppHost.nextStarted(picker);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = (MainActivity) AppHost.start(next);
		// The first feed fills in later, so the test polls the row count instead of asserting on
		// an empty list.
		AppHost.settleUntil(() -> feedRows(main) > 0);
		// Compared as a list, so the order of the four tabs matters as well as their titles.
		assertEquals(Arrays.asList("\u9996\u9875", "\u63a8\u8350", "\u5065\u5eb7\u8d44\u8baf", "\u8fd0\u52a8\u5065\u8eab"), main.mPagerAdapter.getTitles());
		assertTrue(feedRows(main) > 0);
	}

	/** Rows of the first channel's feed, or 0 before it shows. */
	private static int feedRows(MainActivity main) {
		// getItem(0) is only called when the adapter has pages, so an empty pager gives 0 instead
		// of an exception.
		Fragment home = main.mPagerAdapter.getCount() > 0 ? main.mPagerAdapter.getItem(0) : null;
		// A fragment whose view is not created yet also counts as not shown.
		ListView feed = home == null || home.getView() == null ? null : (ListView) home.getView().findViewById(R.id.listView);
		// With headers or footers, the ListView's adapter count includes them, so they are
		// subtracted: 10 items with one header and one footer give 8 rows.
		return feed == null || feed.getAdapter() == null ? 0
				: feed.getAdapter().getCount() - feed.getHeaderViewsCount() - feed.getFooterViewsCount();
	}
}
