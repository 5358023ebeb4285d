/*
 * Opens the firmware upgrade database at version 1 and defines its three tables, whose names
 * FirmUpgradeDao shares through the constants. get returns one helper held in a static field and
 * tied to the application context, and FirmUpgradeDao reaches the database only through it. The
 * primary keys set in onCreate are what the DAO's replacing inserts rely on to keep one row per
 * key.
 */
package com.velravik.firmupgrade.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Firmware upgrade database: upgrade status per device, firmware records per account and device,
 * downloaded firmware files.
 */
public class FirmUpgradeDbHelper extends SQLiteOpenHelper {

    public static final String TABLE_STATUS = "dev_upgrade_status";
    public static final String TABLE_INFO = "dev_firmwave_info";
    public static final String TABLE_FILE = "firmwave_file";

    private static final String DB_NAME = "firm_upgrade.db";
    /**
     * Read and written only inside the synchronized get.
     */
    private static FirmUpgradeDbHelper sInstance;

    private final Context mContext;

    /**
     * One helper per application context.
     */
    public static synchronized FirmUpgradeDbHelper get(Context context) {
        Context app = context.getApplicationContext();
        // The context is compared by identity; a different application context builds a new
        // helper, which replaces the cached one.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new FirmUpgradeDbHelper(app);
        }
        return sInstance;
    }

    private FirmUpgradeDbHelper(Context context) {
        // No cursor factory and version 1; raising the version would call onUpgrade, which leaves
        // the tables as they are.
        super(context, DB_NAME, null, 1);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_STATUS + " (device_id TEXT PRIMARY KEY, status INTEGER, time INTEGER)");
        // The composite key keeps one firmware record per account and device.
        db.execSQL("CREATE TABLE " + TABLE_INFO + " (account TEXT, device_id TEXT, upgrade_type INTEGER,"
                + " need_upgrade INTEGER, cur_version TEXT, cur_fw_type INTEGER, new_version TEXT,"
                + " new_change_log TEXT, new_md5 TEXT, new_url TEXT, new_fw_type INTEGER,"
                + " PRIMARY KEY (account, device_id))");
        // The same url with a different md5 is a separate row.
        db.execSQL("CREATE TABLE " + TABLE_FILE + " (url TEXT, md5 TEXT, file_name TEXT, file_path TEXT,"
                + " PRIMARY KEY (url, md5))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
