/*
 * Abstract base that opens the shared velravik.db through DbUtils in its constructor and hands
 * that one handle to subclasses and callers until close is called.
 */
package com.velravik.sdk.database;

import android.content.Context;

import com.velravik.sdk.database.xutils.util.DbUtils;

public abstract class DbService {

    private static final String DB_NAME = "velravik.db";

    private DbUtils mDBUtils;

    public DbService(Context context) {
        mDBUtils = DbUtils.create(context, DB_NAME);
    }

    public DbUtils getDb() {
        return mDBUtils;
    }

    public void close() {
        mDBUtils.close();
    }
}
