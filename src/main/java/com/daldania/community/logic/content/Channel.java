/*
 * Maps rows of the channel table, reached through the content resolver, to Channel objects and
 * back. Static finders run a query, copy each row with readRow and close the cursor. Instance
 * writes go through ContentEntity, which builds ContentValues with fillContentValues and then
 * calls doInsert or doUpdate. Fields still at -1, or null for name, are not written.
 */
package com.daldania.community.logic.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

public final class Channel extends ContentEntity {
	private static final Uri CONTENT_URI = ChannelContract.CHANNEL_URI;
	/**
	 * Column order here is what readRow reads by index: 0 is id, 1 is name, 2 is selected and 3 is
	 * orderId.
	 */
	private static final String[] PROJECTION = {"id", "name", "selected", "orderId"};
	private static final String[] ID_PROJECTION = {"id"};
	/**
	 * -1 marks a numeric field as unset (null does the same for name), so fillContentValues leaves
	 * that column out.
	 */
	private int id = -1;
	private String name;
	private int selected = -1;
	private int orderId = -1;

	/**
	 * Returns the channels with the given selected value in ascending orderId order, or null
	 * rather than an empty list when none match.
	 */
	public static ArrayList<Channel> findBySelected(Context context,int selected) {
		Cursor cursor = context.getContentResolver().query(CONTENT_URI, PROJECTION, "selected=" + selected, null, "orderId ASC");
		ArrayList<Channel> channels = null;
		if (getRowCount(cursor) > 0) {
			channels = new ArrayList<Channel>();
			while (cursor.moveToNext()) {
				Channel channel = new Channel();
				// 读取游标当前行的数据
                readRow(cursor, channel);
                channels.add(channel);
			}
		}
		closeCursor(cursor);
		return channels;
	}
	private static void readRow(Cursor cursor, Channel channel) {
		channel.id = cursor.getInt(0);
		channel.name = cursor.getString(1);
		channel.selected = cursor.getInt(2);
		channel.orderId = cursor.getInt(3);
	}
	/**
	 * 是否已存在。
	 * 
	 * @param id
	 *            这里的id指,频道的id，而不是_id
	 */
	public static boolean existsById(Context context, int id) {
		// COUNT(1) with no grouping yields one row; hasRows moves onto it, so column 0 holds the
		// number of matches.
		Cursor cursor = context.getContentResolver().query(CONTENT_URI, COUNT_PROJECTION, "id=" + id, null, null);

		int count = hasRows(cursor) ? cursor.getInt(0) : 0;

		closeCursor(cursor);

		return count > 0;
	}
	/**
	 * Returns every channel id in query order, or null when the table is empty or the query gives
	 * no cursor.
	 */
	public static ArrayList<Integer> findIds(Context context) {
		Cursor cursor = context.getContentResolver().query(CONTENT_URI, ID_PROJECTION, null, null, null);

		ArrayList<Integer> ids = null;

		if (getRowCount(cursor) > 0) {
			ids = new ArrayList<Integer>();

			while (cursor.moveToNext()) {
				ids.add(Integer.valueOf(cursor.getInt(0)));
			}
		}

		closeCursor(cursor);

		return ids;
	}

	/**
	 * Same as findBySelected but with no filter or sort order; it also returns null when there are
	 * no rows.
	 */
	public static ArrayList<Channel> findAll(Context context) {
		Cursor cursor = context.getContentResolver().query(CONTENT_URI, PROJECTION, null, null, null);

		ArrayList<Channel> channels = null;

		if (getRowCount(cursor) > 0) {
			channels = new ArrayList<Channel>();

			while (cursor.moveToNext()) {
				Channel channel = new Channel();

				readRow(cursor, channel);

				channels.add(channel);
			}
		}

		closeCursor(cursor);

		return channels;
	}

	public final void setId(int id) {
		this.id = id;
	}

	/**
	 * Only set fields are put, so an update leaves the columns of unset fields unchanged. For
	 * example, a Channel with only id 5 and selected 1 writes just those two columns.
	 */
	public final void fillContentValues(ContentValues values) {
		if (this.id != -1) {
			values.put("id", Integer.valueOf(this.id));
		}
		if (this.name != null) {
			values.put("name", this.name);
		}
		if (this.selected != -1) {
			values.put("selected", Integer.valueOf(this.selected));
		}
		if (this.orderId != -1)
			values.put("orderId", Integer.valueOf(this.orderId));
	}

	public final void setSelected(int selected) {
		this.selected = selected;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getId() {
		return this.id;
	}

	public final void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public final String getName() {
		return this.name;
	}

	public final int getSelected() {
		return this.selected;
	}

	protected final Uri doInsert(Context context) {
		return context.getContentResolver().insert(CONTENT_URI, toContentValues());
	}

	public final int getOrderId() {
		return this.orderId;
	}

	/**
	 * Matches on the channel id column, not the _id key. With id still at -1 the filter becomes
	 * id=-1.
	 */
	protected final int doUpdate(Context context) {
		return context.getContentResolver().update(CONTENT_URI, toContentValues(), "id=" + this.id, null);
	}
}
