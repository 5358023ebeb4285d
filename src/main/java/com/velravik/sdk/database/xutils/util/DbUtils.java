package com.velravik.sdk.database.xutils.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Thin layer over one SQLite database file. Statements take their values as bound arguments;
 * each DAO creates its own tables.
 */
public class DbUtils {

    private static final int DB_VERSION = 1;

    private final SQLiteOpenHelper mHelper;

    private DbUtils(Context context, String dbName) {
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context, dbName);
    }

    /**
     * Runs a statement that returns no rows.
     */
    public void execNonQuery(String sql, Object... bindArgs) {
        mHelper.getWritableDatabase().execSQL(sql, bindArgs);
    }

    /**
     * Runs a query; the caller closes the cursor.
     */
    public Cursor execQuery(String sql, String... selectionArgs) {
        return mHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    public void close() {
        mHelper.close();
    }
}
