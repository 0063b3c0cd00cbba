/*
 * Checks the main screen's channel tabs, the recommended topic and tip, the version dialog, hot
 * topics and the mobile-network prompt. startMain resets the server and the app's dislike and
 * report lists, stores the given user, and stores four channels of which the first two are
 * subscribed. restartMain then starts MainActivity on that stored state and settles for three
 * seconds. serverWith rewrites a copy of the seed JSON and points a fresh server at it through a
 * system property, set only while the server starts. frames draws the decor view every 16 ms so
 * scrolls and animations move on; the helpers are shared with the other screen tests.
 */
package com.daldania.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.bean.ChannelItem;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.logic.ChannelManager;
import com.daldania.community.logic.data.BaseChannelItemData;
import com.daldania.community.ui.fragment.ChannelFeedTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/** The main screen's channel tabs: home, recommended, then the subscribed channels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths: the tabs overflow the strip
public class MainScreenTest {
	/**
	 * Channel names in order: index i belongs to channel id i + 1.
	 */
	static final String[] NAMES = {"\u5065\u5eb7\u8d44\u8baf", "\u996e\u98df\u8425\u517b", "\u8fd0\u52a8\u5065\u8eab", "\u6bcd\u5a74\u80b2\u513f"};

	/** The main screen after a first run that subscribed channels 1 and 2 (3 and 4 not), nobody logged in. */
	public static MainActivity startMain() throws Exception {
		return startMain(null);
	}

	/**
	 * The same with the stored user (prefs "userinfo") given. What the app keeps in statics for its
	 * process (the stored preferences, the dislike and report lists) starts fresh here.
	 */
	public static MainActivity startMain(String userInfo) throws Exception {
		AppHost.freshServer();
		// The lists are replaced, not cleared, so entries left by an earlier test in the same
		// process do not carry over.
		MainApp.reportList = new ArrayList<String>();
		MainApp.dontLikeList = new ArrayList<String>();
		AppHost.storeUser(userInfo);
		List<ChannelItem> channels = new ArrayList<ChannelItem>();
		for (int i = 0; i < 4; i++) {
			// The third argument is 1 for the first two channels and 0 for the other two, giving
			// the subscribed 1 and 2.
			ChannelItem item = new ChannelItem(i + 1, NAMES[i], i < 2 ? 1 : 0);
			// Order ids follow the channel ids, 1 to 4.
			item.setOrderId(i + 1);
			channels.add(item);
		}
		ChannelManager.saveChannels(RuntimeEnvironment.getApplication(), channels);
		return restartMain();
	}

	/** The main screen started again on what is stored. */
	public static MainActivity restartMain() throws Exception {
		MainActivity main = (MainActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		// A fixed settle, not a condition, so callers get the screen only after three seconds of
		// startup work.
		AppHost.settle(3000);
		return main;
	}

	/** A fresh server on the seeded data as changed by the caller. */
	public static void serverWith(Consumer<JsonObject> change) throws Exception {
		// The seed path is relative to the working directory, so the tests must run from the
		// module root.
		JsonObject db = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
		change.accept(db);
		// The rewritten copy is written under target and deleted when the JVM exits.
		File file = File.createTempFile("seed", ".json", new File("target"));
		file.deleteOnExit();
		Files.write(file.toPath(), db.toString().getBytes(StandardCharsets.UTF_8));
		// The property is cleared in finally, so it never outlives this one server start, even
		// when the start throws.
		System.setProperty("community.stub.data", file.getPath());
		try {
			AppHost.freshServer();
		} finally {
			System.clearProperty("community.stub.data");
		}
	}

	public static List<String> titles(MainActivity main) {
		return main.mPagerAdapter.getTitles();
	}

	public static Fragment page(MainActivity main, int index) {
		return main.mPagerAdapter.getItem(index);
	}

	/** The screen shown for a while: frames are drawn, so running scrolls and animations move on. */
	public static void frames(Activity activity, int millis) {
		View decor = activity.getWindow().getDecorView();
		// The canvas matches the decor's size; a decor of zero width or height would make
		// createBitmap throw.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		// Each step is 16 ms, about one frame at 60 Hz: 800 ms gives 50 idle-and-draw steps.
		for (int passed = 0; passed < millis; passed += 16) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			decor.draw(canvas);
		}
	}

	@Test
	@Config(qualifiers = "w240dp") // four tabs overflow a narrow screen
	public void tabsSwitchPagesEachLoadingItsChannel() throws Exception {
		MainActivity main = startMain();
		assertEquals(Arrays.asList("\u9996\u9875", "\u63a8\u8350", NAMES[0], NAMES[1]), main.mPagerAdapter.getTitles());
		// The strip's first child holds one tab view per page title.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
		assertEquals(4, tabs.getChildCount());
		// the tabs overflow the strip: the hint shows more on the right
		assertEquals(View.GONE, main.leftArrow.getVisibility());
		assertEquals(View.VISIBLE, main.rightArrow.getVisibility());

		// Drawn frames follow each tap so the pager's scroll reaches its page.
		ChannelFeedTest.tap(tabs.getChildAt(2));
		frames(main, 800);
		assertEquals(2, main.mViewPager.getCurrentItem());
		ChannelFeedTest.tap(tabs.getChildAt(3));
		frames(main, 800);
		// The extra settle gives the fourth page's feed time to load.
		AppHost.settle(1000);
		assertEquals(3, main.mViewPager.getCurrentItem());
		ListView feed = (ListView) page(main, 3).getView().findViewById(R.id.listView);
		List<Integer> ids = new ArrayList<Integer>();
		// getItemAtPosition also covers header and footer positions, so only BaseChannelItemData
		// rows are collected.
		for (int i = 0; i < feed.getCount(); i++) {
			Object item = feed.getItemAtPosition(i);
			if (item instanceof BaseChannelItemData) {
				ids.add(((BaseChannelItemData) item).getId());
			}
		}
		// Page 3 is channel 2, whose feed shows articles 103 and 104 in that order.
		assertEquals(Arrays.asList(103, 104), ids);
		// At the last tab the hints swap: left shown, right hidden.
		assertEquals(View.VISIBLE, main.leftArrow.getVisibility());
		assertEquals(View.GONE, main.rightArrow.getVisibility());
	}

	@Test
	public void recommendedTopicAndChannelTipShowOnceAndOpen() throws Exception {
		MainActivity main = startMain();
		View recommend = main.findViewById(R.id.recommend_view);
		assertEquals(View.VISIBLE, recommend.getVisibility());
		assertEquals("\u4e13\u9898\uff1a\u79d1\u5b66\u8fc7\u51ac", ((TextView) main.findViewById(R.id.topic_title_view)).getText().toString());
		main.findViewById(R.id.btn_view).performClick();
		Intent next = AppHost.nextStarted(main);
		assertEquals(SpecialTopicActivity.class.getName(), next.getComponent().getClassName());
		// The topic id goes into the intent as the string extra id.
		assertEquals("1", next.getStringExtra("id"));
		// Opening the topic hides its banner.
		assertEquals(View.GONE, recommend.getVisibility());

		View tip = main.findViewById(R.id.tipLayout);
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals("\u67092\u4e2a\u9891\u9053\u53ef\u4ee5\u8ba2\u9605", ((TextView) main.findViewById(R.id.tipText)).getText().toString());
		// Clicking the tip turns on channel editing and hides the tip.
		tip.performClick();
		assertTrue(main.mIsEditingChannels);
		assertEquals(View.GONE, tip.getVisibility());

		// started again: the topic was seen and the tip dismissed
		main.finish();
		// restartMain keeps the stored state, so the seen topic and the dismissed tip stay hidden.
		main = restartMain();
		assertEquals(View.GONE, main.findViewById(R.id.recommend_view).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tipLayout).getVisibility());
	}

	@Test
	public void newerVersionAsksUntilToldNotTo() throws Exception {
		MainActivity main = startMain();
		// With the seed's version, startup shows the update dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("\u66f4\u65b0\u7248\u672c:1.1.0", Shadows.shadowOf(dialog).getTitle().toString());
		assertEquals("\u4fee\u590d\u5df2\u77e5\u95ee\u9898\uff0c\u4f18\u5316\u6d4f\u89c8\u4f53\u9a8c", Shadows.shadowOf(dialog).getMessage().toString());

		// download: the package comes from the server and is handed to the installer
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.settle(1500);
		Intent install = AppHost.nextStarted(main);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The package file must land under the app's external files directory; the data string is
		// the failure message.
		assertTrue(install.getDataString(), install.getData().getPath().startsWith(main.getExternalFilesDir(null).getPath()));

		main.finish();
		main = restartMain();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		main.finish();
		// Resetting clears the latest dialog, so the null check below proves the third start
		// showed none.
		ShadowAlertDialog.reset();
		main = restartMain();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void sameVersionAsksNothing() throws Exception {
		// restartMain is used alone here, because startMain would start a fresh server on the
		// unchanged seed and undo this change.
		serverWith(db -> db.getAsJsonObject("version").addProperty("versionCode", 1));
		MainActivity main = restartMain();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(View.VISIBLE, main.findViewById(R.id.recommend_view).getVisibility());
	}

	@Test
	public void hotTopicsOpenTheSpecialTopic() throws Exception {
		MainActivity main = startMain();
		main.mSlidingMenu.findViewById(R.id.hottopics_item_view).performClick();
		Activity hot = AppHost.start(AppHost.nextStarted(main));
		AppHost.settle(1000);
		ListView topics = (ListView) hot.findViewById(R.id.hot_listview);
		// The hot topic list holds exactly one topic.
		assertEquals(1, topics.getAdapter().getCount());
		assertEquals("\u79d1\u5b66\u8fc7\u51ac", ((TextView) topics.getChildAt(0).findViewById(R.id.topic_txt)).getText().toString());
		ChannelFeedTest.tap(topics.getChildAt(0));
		Intent next = AppHost.nextStarted(hot);
		assertEquals(SpecialTopicActivity.class.getName(), next.getComponent().getClassName());

		// the topic's own feed: its articles under its picture, paged but not pulled
		Activity topic = AppHost.start(next);
		AppHost.settle(1500);
		assertEquals("\u79d1\u5b66\u8fc7\u51ac", ((TextView) topic.findViewById(R.id.tv_title_middle)).getText().toString());
		ListView list = (ListView) topic.findViewById(R.id.listView);
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof BaseChannelItemData) {
				ids.add(((BaseChannelItemData) list.getItemAtPosition(i)).getId());
			}
		}
		assertEquals(Arrays.asList(102, 103), ids);
		// A positive height shows the topic picture was laid out above the list.
		assertTrue(topic.findViewById(R.id.channel_header_image).getHeight() > 0);
	}

	@Test
	public void mobileNetworkAsksOnceAboutPictures() throws Exception {
		MainActivity main = startMain();
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is set to a connected mobile one before the broadcast, so the
		// receiver sees it.
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		main.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		AppHost.settle(300);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.app_update_wifi_info_message), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		assertEquals(main.getString(R.string.app_finish), ((TextView) dialog.findViewById(R.id.positiveButton)).getText().toString());
		// The positive button stores "1" as the no-wifi image setting.
		dialog.findViewById(R.id.positiveButton).performClick();
		assertEquals("1", new AppDataCache(main).getNonWifiLoadImage());

		main.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		AppHost.settle(300);
		// An identity check: a second connectivity change opens no new dialog, so the latest
		// dialog is still the first one.
		assertTrue(dialog == ShadowDialog.getLatestDialog());
	}
}
