/*
 * Records which promotions were shown for each device in a SQLite table of device id, activity id
 * and hour. insert adds one row per call. queryByDeviceId reads a device's rows back as Promotion
 * objects sorted by hour. Both open the database lazily through one SQLiteOpenHelper, which
 * closeDB closes.
 */
package com.velravik.sdk.cloud.v5.promotions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotions already shown, kept in a small SQLite table.
 */
public class PromotionDBManager {
    private static final String TABLE = "promotion";

    private final SQLiteOpenHelper mHelper;

    public PromotionDBManager(Context context) {
        mHelper = new SQLiteOpenHelper(context, "promotion.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // No key or unique constraint: inserting the same device and activity twice keeps
                // two rows, even though Promotion.equals treats them as equal.
                db.execSQL("CREATE TABLE " + TABLE + " (device_id TEXT, activity_id TEXT, hour INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void insert(Promotion promotion) {
        ContentValues values = new ContentValues();
        values.put("device_id", promotion.deviceId);
        values.put("activity_id", promotion.activityId);
        values.put("hour", promotion.yyyyMMddHH);
        mHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * @return the device's promotions, oldest first
     */
    public List<Promotion> queryByDeviceId(String deviceId) {
        List<Promotion> promotions = new ArrayList<>();
        // Sorting on the integer hour gives time order, because yyyyMMddHH puts the year before
        // the month, day and hour.
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, new String[]{"activity_id", "hour"}, "device_id = ?",
                new String[]{deviceId}, null, null, "hour");
        try {
            while (cursor.moveToNext()) {
                // The device id comes from the argument rather than a column, since every selected
                // row matches it.
                promotions.add(new Promotion(deviceId, cursor.getString(0), cursor.getInt(1)));
            }
        } finally {
            // finally closes the cursor even when reading a row throws.
            cursor.close();
        }
        return promotions;
    }

    public void closeDB() {
        mHelper.close();
    }
}
