/*
 * Exercises the search screen, opened directly through MyMessage.newSearchIntent or from the main
 * screen's title button: keyword results with the keyword coloured, the history of earlier
 * keywords kept as Draft rows under "search_history", and the hot-channel list that subscribes and
 * unsubscribes channels. Each history test clears or seeds the Draft rows before opening the
 * screen, since the screen is expected to read them when it starts. The helpers start a fresh
 * server, type and search, and read the history list back as strings.
 */
package com.daldania.community.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.bean.ChannelItem;
import com.daldania.community.common.HighlightSpan;
import com.daldania.community.logic.ChannelManager;
import com.daldania.community.logic.content.Draft;
import com.daldania.community.logic.data.BaseChannelItemData;
import com.daldania.community.ui.InfoDetailActivity;
import com.daldania.community.ui.MainActivity;
import com.daldania.community.ui.MainScreenTest;
import com.daldania.community.ui.MyMessage;
import com.daldania.community.ui.fragment.ChannelFeedTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search from the main screen: keyword results with the keyword marked, the history, hot channels. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * WINTER is the keyword that finds article 101 on the stub server; HEALTH and SPORT are the
	 * two hot channels, and FOOD is a channel subscribed already.
	 */
	static final String WINTER = "\u51ac\u5b63", FOOD = "\u996e\u98df\u8425\u517b", SPORT = "\u8fd0\u52a8\u5065\u8eab",
			HEALTH = "\u5065\u5eb7\u8d44\u8baf";

	/**
	 * A fresh server is started first, then the test waits a second for the screen's first loads.
	 */
	static Activity openSearch() throws Exception {
		AppHost.freshServer();
		Activity search = AppHost.start(MyMessage.newSearchIntent(RuntimeEnvironment.getApplication()));
		AppHost.settle(1000);
		return search;
	}

	static void searchFor(Activity search, String text) throws Exception {
		((EditText) search.findViewById(R.id.eyy_edit_text)).setText(text);
		search.findViewById(R.id.btn_search).performClick();
		// The results come from the server, so the test waits a second before reading the list.
		AppHost.settle(1000);
	}

	/**
	 * The adapter count includes the footer row used to clear the history, so it is subtracted:
	 * with three entries and one footer the loop reads positions 0 to 2.
	 */
	static List<String> history(Activity search) {
		ListView list = (ListView) search.findViewById(R.id.history_list_view);
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			values.add(((Draft) list.getAdapter().getItem(i)).getValue());
		}
		return values;
	}

	@Test
	public void keywordResultsAreMarkedAndTheKeywordIsKept() throws Exception {
		// Clearing the history first is why the history area must start hidden.
		Draft.deleteByKey(RuntimeEnvironment.getApplication(), "search_history");
		Activity search = openSearch();
		assertEquals(View.GONE, search.findViewById(R.id.history).getVisibility());
		// A query of only spaces does not show the result list.
		searchFor(search, "   ");
		assertEquals(View.GONE, search.findViewById(R.id.listView).getVisibility());

		// The keyword padded with spaces still finds article 101, and the marked text below is the
		// bare keyword.
		searchFor(search, " " + WINTER + " ");
		ListView results = (ListView) search.findViewById(R.id.listView);
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.search_lin).getVisibility());
		// Header views come before the data rows, so the first result sits at the header count.
		int first = results.getHeaderViewsCount();
		assertEquals(101, ((BaseChannelItemData) results.getItemAtPosition(first)).getId());
		TextView title = (TextView) results.getChildAt(first).findViewById(R.id.title);
		Spanned marked = (Spanned) title.getText();
		ForegroundColorSpan[] spans = marked.getSpans(0, marked.length(), ForegroundColorSpan.class);
		assertTrue(spans.length > 0);
		assertEquals(WINTER, marked.subSequence(marked.getSpanStart(spans[0]), marked.getSpanEnd(spans[0])).toString());
		// only the whole keyword is marked, not its first character alone
		Spanned winterDays = HighlightSpan.highlightKeyword(search, "\u51ac\u5929" + WINTER, WINTER);
		assertEquals(1, winterDays.getSpans(0, winterDays.length(), ForegroundColorSpan.class).length);
		// Tapping a result's title opens InfoDetailActivity.
		ChannelFeedTest.tap(title);
		Intent next = AppHost.nextStarted(search);
		assertEquals(InfoDetailActivity.class.getName(), next.getComponent().getClassName());

		// clearing the field goes back to the history, where the keyword is kept once
		searchFor(search, WINTER);
		search.findViewById(R.id.clear_button).performClick();
		assertEquals(View.VISIBLE, search.findViewById(R.id.history).getVisibility());
		assertEquals(Arrays.asList(WINTER), history(search));
		ListView historyList = (ListView) search.findViewById(R.id.history_list_view);
		// Tapping a history entry puts its keyword back in the field and runs the search again.
		historyList.performItemClick(historyList.getChildAt(0), 0, 0);
		AppHost.settle(1000);
		assertEquals(WINTER, ((EditText) search.findViewById(R.id.eyy_edit_text)).getText().toString());
		assertEquals(View.VISIBLE, results.getVisibility());
	}

	@Test
	public void historyEntriesAreDeletedOneByOneOrAllAtOnce() throws Exception {
		Draft.deleteByKey(RuntimeEnvironment.getApplication(), "search_history");
		// Entries are inserted a, b, c; the screen lists them newest first.
		for (String value : new String[] {"a", "b", "c"}) {
			Draft draft = new Draft();
			draft.setKey("search_history");
			draft.setValue(value);
			draft.insertAndGetId(RuntimeEnvironment.getApplication());
		}
		Activity search = openSearch();
		assertEquals(Arrays.asList("c", "b", "a"), history(search)); // newest first
		ListView list = (ListView) search.findViewById(R.id.history_list_view);
		// Deletes the middle entry, "b".
		list.getChildAt(1).findViewById(R.id.search_item_delete_view).performClick();
		assertEquals(Arrays.asList("c", "a"), history(search));
		AppHost.settle(200);
		// With two entries left, position 2 is the footer.
		list.performItemClick(list.getChildAt(2), 2, 0); // the "clear" footer
		assertEquals(View.GONE, search.findViewById(R.id.history).getVisibility());
		// findAllByKey may give null or an empty list, and either counts as all entries gone.
		assertTrue(Draft.findAllByKey(search, "search_history") == null || Draft.findAllByKey(search, "search_history").isEmpty());
	}

	@Test
	public void hotChannelsShowTheSubscriptionAndToggleIt() throws Exception {
		// MainScreenTest.startMain gives a main screen already running against its server.
		MainActivity main = MainScreenTest.startMain();
		main.findViewById(R.id.imgbtn_title_right).performClick();
		ActivityController<MyMessage> controller = Robolectric.buildActivity(MyMessage.class, AppHost.nextStarted(main)).setup();
		Activity search = controller.get();
		AppHost.settle(1000);
		ListView hot = (ListView) search.findViewById(R.id.hot_channel_list_view);
		// Two hot channels: HEALTH is subscribed and shows its delete view, SPORT is not and shows
		// the add text.
		assertEquals(2, hot.getAdapter().getCount());
		View health = hot.getChildAt(0), sport = hot.getChildAt(1);
		assertEquals(HEALTH, ((TextView) health.findViewById(R.id.search_item_title_view)).getText().toString());
		assertEquals(View.VISIBLE, health.findViewById(R.id.search_item_delete_view).getVisibility());
		assertEquals(View.VISIBLE, sport.findViewById(R.id.search_item_add_text).getVisibility());

		// Tapping a hot channel toggles it: SPORT gets the delete view, HEALTH the add text.
		hot.performItemClick(sport, 1, 1);
		assertEquals(View.VISIBLE, sport.findViewById(R.id.search_item_delete_view).getVisibility());
		hot.performItemClick(health, 0, 0);
		assertEquals(View.VISIBLE, health.findViewById(R.id.search_item_add_text).getVisibility());
		List<String> subscribed = new ArrayList<String>();
		// Reads the channel list stored for the app and keeps the names in order.
		for (ChannelItem item : ChannelManager.loadChannels(search, 1)) {
			subscribed.add(item.getName());
		}
		assertEquals(Arrays.asList(SPORT, FOOD), subscribed); // a channel added here goes first

		// leaving tells the main screen, which shows the channels now subscribed
		controller.pause().stop().destroy();
		AppHost.settle(500);
		assertEquals(Arrays.asList("\u9996\u9875", "\u63a8\u8350", SPORT, FOOD), MainScreenTest.titles(main));
	}
}
