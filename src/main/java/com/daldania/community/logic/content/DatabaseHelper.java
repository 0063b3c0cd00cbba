/*
 * Creates and upgrades the SQLite file behind the provider, which holds the channel and draft
 * tables at schema version 3. One helper instance is shared across the process. onUpgrade brings
 * older schemas to the same layout that onCreate builds for a fresh install.
 */
package com.daldania.community.logic.content;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melverel.healthlibrary.util.AppLogger;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 3;
	private static DatabaseHelper instance;
	private Context context;

	private DatabaseHelper(Context context, String databaseName) {
		super(context, databaseName, null, DB_VERSION);

		this.context = context;
	}

	/**
	 * The first caller's context is kept; contexts passed once the instance exists are ignored.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				if (instance == null) {
					instance = new DatabaseHelper(context, "database.db");
				}
			}
		}

		return instance;
	}

	public void onCreate(SQLiteDatabase db) {
		String channelTableSql = "CREATE TABLE IF NOT EXISTS channel(_id INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER NOT NULL,name TEXT NOT NULL,selected SELECTED,orderId INTEGER)";
		db.execSQL(channelTableSql);

		String draftTableSql = "CREATE TABLE IF NOT EXISTS draft(_id INTEGER PRIMARY KEY AUTOINCREMENT,userId TEXT,key TEXT,value TEXT,draftId INTEGER)";
		db.execSQL(draftTableSql);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The draft table made here already has draftId, so the version 3 step below finds the
		// column and skips the ALTER.
		if (oldVersion < 2) {
			String sql = "CREATE TABLE IF NOT EXISTS draft(_id INTEGER PRIMARY KEY AUTOINCREMENT,userId TEXT,key TEXT,value TEXT,draftId INTEGER)";
			db.execSQL(sql);
		}

		if (oldVersion < 3) {
			String tableName = "draft";
			String columnName = "draftId";
			String appendCols = "draftId INTEGER";

			// The LIKE pattern becomes %,draftId % and is searched in the table's stored CREATE
			// statement. For example, the onCreate text contains ",draftId INTEGER", which
			// matches.
			Cursor cursor = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table' AND name=? AND sql LIKE ?", new String[]{tableName, String.format("%%%s%%", new Object[]{","+columnName+" "})});

			if (cursor == null) {
				String msg = "cursor can't be Null when addColumn.";

				AppLogger.error("DBHelper", msg);

				throw new RuntimeException(msg);
			}

			boolean isExist = cursor.getCount() > 0;
			cursor.close();
			// Adding the column only when it is missing keeps the upgrade from failing on a
			// duplicate column.
			if (!isExist) {
				String sql = String.format("ALTER TABLE %1$s ADD COLUMN %2$s", new Object[]{tableName, appendCols});
				db.execSQL(sql);
			}
		}
	}
}
