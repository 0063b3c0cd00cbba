/*
 * Base for row objects stored through the content provider. The public delete, update and
 * insertAndGetId delegate to doDelete, doUpdate and doInsert, which subclasses override.
 * toContentValues collects columns through the overridable fillContentValues. The static cursor
 * helpers treat a null cursor as empty.
 */
package com.daldania.community.logic.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ContentEntity {
	public static final String[] COUNT_PROJECTION = {"COUNT(1)"};
	private String userId;

	public static void closeCursor(Cursor cursor) {
		if (cursor != null)
			cursor.close();
	}

	static boolean hasRows(Cursor cursor) {
		return (cursor != null) && (cursor.moveToFirst());
	}

	static int getRowCount(Cursor cursor) {
		return cursor != null ? cursor.getCount() : 0;
	}

	public final int delete(Context context) {
		return doDelete(context);
	}

	public final String getUserId() {
		return this.userId;
	}

	public void fillContentValues(ContentValues values) {
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns -2 when a subclass does not override this; doUpdate uses the same value.
	 */
	protected int doDelete(Context context) {
		return -2;
	}

	public final ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		fillContentValues(values);
		return values;
	}

	public final long insertAndGetId(Context context) {
		Uri uri = doInsert(context);
		// The provider appends the new row id as the last path segment, so .../draft/42 gives 42.
		// A null URI gives -1.
		return uri == null ? -1L : Long.parseLong(uri.getLastPathSegment());
	}

	public final int update(Context context) {
		return doUpdate(context);
	}

	protected Uri doInsert(Context context) {
		return null;
	}

	protected int doUpdate(Context context) {
		return -2;
	}
}
