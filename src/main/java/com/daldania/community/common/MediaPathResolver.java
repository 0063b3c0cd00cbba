package com.daldania.community.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Looks up the file path (the _data column) of a content provider row.
 */
final class MediaPathResolver {

    /** Returns the path of the first row matching selection, or null when there is none. */
    static String queryPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        // A null uri returns null without querying.
        if (uri == null) {
            return null;
        }
        // Only the _data column is requested.
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // A null cursor or an empty result both give null.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no
                // _data column.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } finally {
            // Closed in finally, so the cursor is released even when the lookup throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
