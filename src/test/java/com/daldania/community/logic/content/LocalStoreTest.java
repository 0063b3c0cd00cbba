/*
 * Exercises Channel and Draft persistence through the app's content provider on Robolectric's
 * application context. It inserts, looks up, updates and deletes rows, checking the counts the
 * store returns. Each test works on rows it inserts itself, except clear_time, which the app keeps
 * from its start.
 */
package com.daldania.community.logic.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Channels and drafts kept through the ContentResolver and HCProvider as the manifest registers it. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static Channel channel(int id, String name, int selected, int orderId) {
		Channel channel = new Channel();
		channel.setId(id);
		channel.setName(name);
		channel.setSelected(selected);
		channel.setOrderId(orderId);
		return channel;
	}

	@Test
	public void channelsAreSavedFoundBySelectionInOrderAndUpdated() {
		// Inserted out of orderId order, so the lookup's sorting is really tested.
		channel(7, "Sport", 1, 2).insertAndGetId(context);
		channel(3, "News", 1, 1).insertAndGetId(context);
		channel(5, "Food", 0, 3).insertAndGetId(context);

		// Only rows with selected 1, sorted by orderId: News (1) before Sport (2), and Food is
		// left out.
		ArrayList<Channel> selected = Channel.findBySelected(context, 1);
		assertEquals(2, selected.size());
		assertEquals("News", selected.get(0).getName());
		assertEquals("Sport", selected.get(1).getName());
		assertTrue(Channel.existsById(context, 5));
		assertFalse(Channel.existsById(context, 9));

		// A Channel with only id and selected set. update returns the number of rows changed.
		Channel food = new Channel();
		food.setId(5);
		food.setSelected(1);
		assertEquals(1, food.update(context));
		// Food is now selected too, giving 3.
		assertEquals(3, Channel.findBySelected(context, 1).size());
		// With no unselected channels left, findBySelected gives null rather than an empty list.
		assertNull(Channel.findBySelected(context, 0));
	}

	private static Draft draft(String key, String value, int draftId) {
		Draft draft = new Draft();
		draft.setKey(key);
		draft.setValue(value);
		draft.setDraftId(draftId);
		return draft;
	}

	@Test
	public void draftsAreSavedFoundByKeyTrimmedUpdatedAndDeleted() {
		// Adds 105 read_history drafts with draftIds 0 to 104.
		for (int i = 0; i < 105; i++) {
			draft("read_history", "item" + i, i).insertAndGetId(context);
		}
		draft("search_history", "phones", 1).insertAndGetId(context);

		ArrayList<Draft> newest = Draft.findByKey(context, "read_history");
		// findByKey returns at most 10, newest first, so item104 leads.
		assertEquals(10, newest.size());
		assertEquals("item104", newest.get(0).getValue());
		assertTrue(Draft.existsByKeyAndDraftId(context, "read_history", 3));

		// Trimming keeps 100 per key: 105 - 100 = 5 oldest rows (ids 0 to 4) are removed, so id 3
		// is gone.
		assertEquals(5, Draft.deleteOldByKey(context, "read_history"));
		assertEquals(100, Draft.findAllByKey(context, "read_history").size());
		assertFalse(Draft.existsByKeyAndDraftId(context, "read_history", 3));

		// Removes exactly the row for item50.
		assertEquals(1, Draft.deleteByKeyAndDraftId(context, "read_history", 50));
		// newest[0], item104, deletes its own row: 105 - 5 - 1 - 1 = 98 left.
		assertEquals(1, newest.get(0).delete(context));
		assertEquals(98, Draft.findAllByKey(context, "read_history").size());
		// Drafts under another key are untouched.
		assertEquals("phones", Draft.findOneByKey(context, "search_history").getValue());

		// An update changes its own draft's row; one without an id (the app's clear time, kept since
		// its start), the row of its key without one.
		Draft read = newest.get(1);
		// newest[1] is item103.
		read.setValue("item103 again");
		assertEquals(1, read.update(context));
		// Its neighbour item102 keeps its value, so the update touched only its own row.
		assertTrue(Draft.existsByKeyAndValue(context, "read_history", "item102"));
		// clear_time is not inserted here. It comes from the app's start.
		Draft clearTime = Draft.findOneByKey(context, "clear_time");
		clearTime.setValue("2");
		assertEquals(1, clearTime.update(context));
		assertEquals("2", Draft.findOneByKey(context, "clear_time").getValue());
	}
}
