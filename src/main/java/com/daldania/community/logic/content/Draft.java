/*
 * Stores draft entries as key/value rows in the draft table through the content provider; each row
 * can also carry a user id and a numeric draftId. Static helpers query, test and delete rows by
 * key, value and draftId, and the ones that open a cursor close it. Instances are written through
 * ContentEntity, where a -1 draftId or a null field is left out of the values. The row-list
 * finders return null when nothing matches, while findValuesByKey returns an empty list.
 */
package com.daldania.community.logic.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

public final class Draft extends ContentEntity {
	/**
	 * readRow reads these columns by index: 0 is userId, 1 is key, 2 is value and 3 is draftId.
	 */
	private static final String[] PROJECTION = {"userId", "key", "value","draftId"};
	private static final String[] VALUE_PROJECTION = {"value"};

	private static final Uri CONTENT_URI = DraftContract.DRAFT_URI;
	private String key;
	private String value;
	private int draftId = -1;

	public static int deleteByKeyAndDraftId(Context context, String key, int draftId) {
		// draftId is an int concatenated into the filter, while key is bound as an argument.
		return context.getContentResolver().delete(CONTENT_URI, "key=? AND draftId=" + draftId, new String[]{key});
	}
	public static int deleteByKeyAndValue(Context context, String key, String value) {
		return context.getContentResolver().delete(CONTENT_URI, "key=? AND value=?",
				new String[]{key, value});
	}

	public static ArrayList<Draft> findByKey(Context context, String key) {
		// Newest rows come first, since _id grows with each insert.
		Cursor cursor = context.getContentResolver().query(CONTENT_URI, PROJECTION, "key=?", new String[]{String.valueOf(key)}, "_id desc");
		ArrayList<Draft> drafts = null;
		if (getRowCount(cursor) > 0) {
			drafts = new ArrayList<Draft>();
			//只读取10条草稿记录缓存
			for(int i = 0;cursor.moveToNext()
					&&i<10
					;i++){
				Draft draft = new Draft();

				readRow(cursor, draft);

				drafts.add(draft);
			}

		}

		closeCursor(cursor);

		return drafts;
	}

	private static void readRow(Cursor cursor, Draft draft) {
		draft.setUserId(cursor.getString(0));
		draft.key = cursor.getString(1);
		draft.value = cursor.getString(2);
		// A NULL draftId becomes -1, the same unset marker that fillContentValues skips.
		draft.draftId = cursor.isNull(3) ? -1 : cursor.getInt(3);
	}

	/**
	 * Like findByKey, but with no 10-row cap.
	 */
	public static ArrayList<Draft> findAllByKey(Context context, String key) {
		Cursor cursor = context.getContentResolver().query(CONTENT_URI, PROJECTION, "key=?", new String[]{String.valueOf(key)}, "_id desc");
		ArrayList<Draft> drafts = null;
		if (getRowCount(cursor) > 0) {
			drafts = new ArrayList<Draft>();
			while (cursor.moveToNext()) {
				Draft draft = new Draft();

				readRow(cursor, draft);

				drafts.add(draft);
			}
		}

		closeCursor(cursor);

		return drafts;
	}

	public static boolean existsByKeyAndValue(Context context, String key, String value) {
		Cursor cursor = context.getContentResolver().query(CONTENT_URI, COUNT_PROJECTION, "key=? AND value=?", new String[]{key, value}, null);

		int count = hasRows(cursor) ? cursor.getInt(0) : 0;

		closeCursor(cursor);

		return count > 0;
	}
	//检查同一个草稿的同一个key的值是否已存在
	public static boolean existsByKeyAndDraftId(Context context, String key, int draftId) {
		Cursor cursor = context.getContentResolver().query(CONTENT_URI, COUNT_PROJECTION, "key=? AND draftId="+draftId, new String[]{key}, null);

		int count = hasRows(cursor) ? cursor.getInt(0) : 0;

		closeCursor(cursor);

		return count > 0;
	}

	public static Draft findOneByKey(Context context, String key) {
		// There is no sort order, so which matching row comes first depends on the database.
		Cursor cursor = context.getContentResolver().query(CONTENT_URI, PROJECTION, "key=?", new String[]{key}, null);

		Draft draft = null;

		if (hasRows(cursor)) {
			draft = new Draft();

			readRow(cursor, draft);
		}

		closeCursor(cursor);

		return draft;
	}

	public static int deleteByKey(Context context, String key) {
		return context.getContentResolver().delete(CONTENT_URI, "key=?", new String[]{key});
	}

	/**
	 * 删除该key下草稿id不在最近100条记录中的旧草稿数据。
	 * @return delete count
	 */
	public static int deleteOldByKey(Context context, String key) {
		// The subquery takes the draftIds of this key's 100 newest rows, and rows of the key whose
		// draftId is not among them are removed. The key is bound twice, once for each
		// placeholder.
		return context.getContentResolver().delete(CONTENT_URI,
				"key=? AND draftId NOT IN (SELECT draftId FROM draft WHERE key=? ORDER BY _id DESC LIMIT 0,100)",
				new String[]{key,key});
	}
	public static boolean existsByKey(Context context, String key) {
		Cursor cursor = context.getContentResolver().query(CONTENT_URI, COUNT_PROJECTION, "key=? ", new String[]{key}, null);

		int count = hasRows(cursor) ? cursor.getInt(0) : 0;

		closeCursor(cursor);

		return count > 0;
	}

	public static ArrayList<String> findValuesByKey(Context context, String key) {
		Cursor cursor = context.getContentResolver().query(CONTENT_URI, VALUE_PROJECTION, "key=?", new String[]{key}, null);

		// The list starts empty, so the result is never null, unlike the other finders.
		ArrayList<String> values = new ArrayList<String>();

		if (getRowCount(cursor) > 0) {
			values = new ArrayList<String>();

			while (cursor.moveToNext()) {
				values.add(cursor.getString(0));
			}
		}

		closeCursor(cursor);

		return values;
	}

	public final void setDraftId(int draftId) {
		this.draftId = draftId;
	}

	protected final int doDelete(Context context) {
		// Deletes every row with this key and value, whatever its draftId or userId.
		return context.getContentResolver().delete(CONTENT_URI, "key=? AND value=?", new String[]{key, value});
	}

	public final void fillContentValues(ContentValues values) {
		String userId = getUserId();

		if (userId != null)
			values.put("userId", userId);

		if (key != null)
			values.put("key", key);

		if (value != null)
			values.put("value", value);
		if (this.draftId != -1) {
			values.put("draftId", Integer.valueOf(this.draftId));
		}

	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final String getValue() {
		return this.value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	protected final Uri doInsert(Context context) {
		return context.getContentResolver().insert(CONTENT_URI, toContentValues());
	}

	protected final int doUpdate(Context context) {
		// Updates the rows with this key and this draft's id; a draft without an id (-1) updates the
		// rows of its key that have none.
		return context.getContentResolver().update(CONTENT_URI, toContentValues(), "key=? AND ifnull(draftId,-1)=CAST(? AS INTEGER)",
				new String[]{this.key, String.valueOf(this.draftId)});
	}
}
