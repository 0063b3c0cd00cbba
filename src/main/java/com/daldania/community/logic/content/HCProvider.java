/*
 * Content provider serving the channel and draft tables from one lazily opened writable database.
 * Each URI is matched to a code whose high bits select the table name. query, insert, update and
 * delete run the matching SQLite call on that table, and the write operations notify observers
 * when rows change. applyBatch wraps a batch in one transaction and commits only when no result
 * signals failure; isSuccessful lets callers apply the same test.
 */
package com.daldania.community.logic.content;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.SystemClock;

import com.melverel.healthlibrary.util.AppLogger;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class HCProvider extends ContentProvider {
	/**
	 * -1 is the code that match returns for an unknown URI, which every operation rejects with
	 * UnknownUriException.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(-1);
	private static final String[] TABLE_NAMES;
	private SQLiteDatabase database;

	static {
		// The codes are chosen so that code >> 8 indexes TABLE_NAMES: 0 >> 8 is 0 for channel, and
		// 256 >> 8 is 1 for draft.
		URI_MATCHER.addURI("com.daldania.community", "channel", 0);
		URI_MATCHER.addURI("com.daldania.community", "draft", 256);

		TABLE_NAMES = new String[]{"channel", "draft"};
	}

	/**
	 * Synchronized so that concurrent first calls open the database only once; the connection is
	 * then reused for the provider's lifetime.
	 */
	private synchronized SQLiteDatabase getDatabase(Context context) {
		if (this.database == null) {
			this.database = DatabaseHelper.getInstance(context).getWritableDatabase();
		}
		return this.database;
	}

	public static boolean isSuccessful(ContentProviderResult[] results) {
		return findFailedResult(results) == null;
	}

	private static ContentProviderResult findFailedResult(ContentProviderResult[] results) {
		for (ContentProviderResult result : results) {
			// A result fails when its URI ends in -1, which insert produces when SQLite returns
			// -1, or when its count is negative.
			if (((result.uri != null) && ("-1".equals(result.uri.getLastPathSegment()))) || ((result.count != null) && (result.count.intValue() < 0))) {
				return result;
			}
		}

		return null;
	}

	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		SQLiteDatabase db = getDatabase(getContext());

		SystemClock.uptimeMillis();
		try {
			db.beginTransaction();

			// The base applyBatch calls this provider's insert, update and delete, which share the
			// same database and so run inside this transaction.
			ContentProviderResult[] results = super.applyBatch(operations);

			ContentProviderResult failedResult = findFailedResult(results);
			if (failedResult != null) {
				AppLogger.warn("HCProvider", new StringBuilder("applyBatch failed cause result.uri.endsWith(-1):")
						.append((failedResult.uri != null) && ("-1".equals(failedResult.uri.getLastPathSegment())))
						.append(", result.count<0:")
						.append((failedResult.count != null) && (failedResult.count.intValue() < 0)).toString());
				// Returning without setTransactionSuccessful makes endTransaction roll the whole
				// batch back. The results still reach the caller, who must check them.
				return results;
			}

			db.setTransactionSuccessful();

			return results;
		} catch (OperationApplicationException e) {
			AppLogger.error("HCProvider", "applyBatch error.", e);
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Context context = getContext();
		SQLiteDatabase db = getDatabase(context);
		int uriCode = URI_MATCHER.match(uri);
		// Shifting the matched code gives the TABLE_NAMES index; an unknown URI is rejected before
		// the index is used.
		int code = uriCode >> 8;
		int rst;
		try {
			switch (uriCode) {
			case 0:
			case 256:
				rst = db.delete(TABLE_NAMES[code], selection, selectionArgs);
				break;
			default:
				throw new UnknownUriException("Unknown URI: " + uri);
			}
		} catch (UnknownUriException e) {
			// Rethrown as is, because without this catch the RuntimeException handler below would
			// wrap it.
			throw e;
		} catch (RuntimeException e) {
			String msg = String.format("Delete error/uri:%s, selection:%s, selectionArgs:%s", new Object[]{uri, selection, selectionArgs != null ? Arrays.toString(selectionArgs) : selectionArgs});

			AppLogger.error("HCProvider", msg, e);

			// The wrapper adds the URI and selection to the message but keeps the original stack
			// trace.
			RuntimeException wrapped = new RuntimeException(StringUtils.concat(msg, "\n", e.getMessage()));
			wrapped.setStackTrace(e.getStackTrace());
			throw wrapped;
		}
		// Observers are notified only when at least one row was removed.
		if (rst > 0) {
			context.getContentResolver().notifyChange(uri, null);
		}
		return rst;
	}

	public String getType(Uri uri) {
		return null;
	}

	public Uri insert(Uri uri, ContentValues values) {
		Context context = getContext();
		SQLiteDatabase db = getDatabase(context);

		int uriCode = URI_MATCHER.match(uri);

		int code = uriCode >> 8;
		switch (uriCode) {
		case 0:
		case 256:
			// SQLite insert returns -1 on failure, and that value ends up as the URI's last
			// segment, where findFailedResult and insertAndGetId see it.
			long id = db.insert(TABLE_NAMES[code], null, values);
			Uri newUri = ContentUris.withAppendedId(uri, id);
			if (id > 0L) {
				context.getContentResolver().notifyChange(uri, null);
			}
			return newUri == null ? ContentUris.withAppendedId(uri, id) : newUri;
		}
		throw new UnknownUriException("Unknown URI: " + uri);
	}

	public boolean onCreate() {
		// The database is not opened here; getDatabase opens it on first use.
		return false;
	}

	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = getDatabase(getContext());

		int uriCode = URI_MATCHER.match(uri);
		int code = uriCode >> 8;

		SystemClock.elapsedRealtime();
		try {
			Cursor cursor;
			switch (uriCode) {
			case 0:
			case 256:
				// The cursor is returned open, and callers such as the entity finders close it.
				cursor = db.query(TABLE_NAMES[code], projection, selection, selectionArgs, null, null, sortOrder);
				break;
			default:
				throw new UnknownUriException("Unknown URI: " + uri);
			}
			return cursor;
		} catch (UnknownUriException e) {
			throw e;
		} catch (RuntimeException e) {
			String msg = String.format("Query error/uri:%s, selection:%s, selectionArgs:%s", new Object[]{uri, selection, selectionArgs != null ? Arrays.toString(selectionArgs) : selectionArgs});

			AppLogger.error("HCProvider", msg, e);

			RuntimeException wrapped = new RuntimeException(StringUtils.concat(msg, "\n", e.getMessage()));
			wrapped.setStackTrace(e.getStackTrace());
			throw wrapped;
		}
	}

	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Context context = getContext();
		SQLiteDatabase db = getDatabase(context);
		int uriCode = URI_MATCHER.match(uri);
		int code = uriCode >> 8;
		boolean dontNotify;
		// "don't notify" is a control flag, not a column, so it is read and removed before the
		// values reach SQLite. A true value suppresses the change notification.
		if (values.containsKey("don't notify")) {
			dontNotify = values.getAsBoolean("don't notify").booleanValue();
			values.remove("don't notify");
		} else {
			dontNotify = false;
		}
		int rst;
		try {
			switch (uriCode) {
			case 0:
			case 256:
				rst = db.update(TABLE_NAMES[code], values, selection, selectionArgs);
				break;
			default:
				throw new UnknownUriException("Unknown URI: " + uri);
			}
		} catch (UnknownUriException e) {
			throw e;
		} catch (RuntimeException e) {
			String msg = String.format("Update error/uri:%s, selection:%s, selectionArgs:%s", new Object[]{uri, selection, selectionArgs != null ? Arrays.toString(selectionArgs) : selectionArgs});

			AppLogger.error("HCProvider", msg, e);

			RuntimeException wrapped = new RuntimeException(StringUtils.concat(msg, "\n", e.getMessage()));
			wrapped.setStackTrace(e.getStackTrace());
			throw wrapped;
		}
		if ((rst > 0) && (!dontNotify)) {
			context.getContentResolver().notifyChange(uri, null);
		}
		return rst;
	}

	/**
	 * Subclasses IllegalArgumentException, so an unmatched URI reaches callers as an argument
	 * error and is never wrapped.
	 */
	public static class UnknownUriException extends IllegalArgumentException {
		public UnknownUriException(String message) {
			super(message);
		}
	}
}
