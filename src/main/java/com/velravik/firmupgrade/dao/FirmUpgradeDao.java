/*
 * Static data access over three SQLite tables: upgrade status and time per device, firmware
 * records per account and device, and downloaded firmware files keyed by url and md5. Methods
 * reach the shared database through db(context), run queries or a replacing insert, and close
 * their cursors in finally blocks. Writes use CONFLICT_REPLACE, so saving a row whose primary key
 * already exists overwrites it instead of failing. Status and time reads fall back to 0 when the
 * device has no row.
 */
package com.velravik.firmupgrade.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velravik.firmupgrade.db.FirmUpgradeDbHelper;
import com.velravik.firmupgrade.db.FirmwaveFileEntity;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the firmware upgrade database. Upgrade status of a device: 0 nothing to do,
 * 1 waiting for upgrade, 2 upgrading, 3 upgraded, 4 failed.
 */
public class FirmUpgradeDao {

    /**
     * Every call goes through the helper's per-application instance; the writable database is used
     * for reads too, and nothing here closes it.
     */
    private static SQLiteDatabase db(Context context) {
        return FirmUpgradeDbHelper.get(context).getWritableDatabase();
    }

    /**
     * 0 when the device has no stored status.
     */
    public static int getDevUpgradeStatus(Context context, String deviceId) {
        // device_id is the primary key of the status table, so at most one row comes back.
        Cursor c = db(context).query(FirmUpgradeDbHelper.TABLE_STATUS, new String[]{"status"},
                "device_id=?", new String[]{deviceId}, null, null, null);
        try {
            // An empty cursor means the device was never saved, so it reads as 0 instead of
            // failing.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * Time the stored status was set, 0 when there is none.
     */
    public static long getDevUpgradeTime(Context context, String deviceId) {
        Cursor c = db(context).query(FirmUpgradeDbHelper.TABLE_STATUS, new String[]{"time"},
                "device_id=?", new String[]{deviceId}, null, null, null);
        try {
            // A stored time of 0 cannot be told apart from no row.
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * Because device_id is the primary key and conflicts replace, each device keeps a single
     * status row; time is whatever the caller passes, such as System.currentTimeMillis() in
     * IotFirmwaveUpgrader.
     */
    public static void updateDevUpgradeStatus(Context context, String deviceId, int status, long time) {
        ContentValues values = new ContentValues();
        values.put("device_id", deviceId);
        values.put("status", status);
        values.put("time", time);
        db(context).insertWithOnConflict(FirmUpgradeDbHelper.TABLE_STATUS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Stored statuses of those of deviceIds that have one.
     */
    public static Map<String, Integer> queryDevUpgradeStatus(Context context, List<String> deviceIds) {
        Map<String, Integer> result = new HashMap<>();
        // Runs one query per id; ids without a row are left out of the map, so callers must treat
        // a missing key as status 0. A duplicate id just puts the same value again.
        for (String deviceId : deviceIds) {
            Cursor c = db(context).query(FirmUpgradeDbHelper.TABLE_STATUS, new String[]{"status"},
                    "device_id=?", new String[]{deviceId}, null, null, null);
            try {
                if (c.moveToFirst()) {
                    result.put(deviceId, c.getInt(0));
                }
            } finally {
                c.close();
            }
        }
        return result;
    }

    /**
     * Stores the firmware record of the device for this account, replacing the previous one.
     *
     * @param withFile true when the newest firmware is fetched by the phone, so its md5 and
     *                 download address are kept
     */
    public static void saveDevFirmwaveInfo(Context context, String account, DevFirmwaveInfo info, boolean withFile) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("device_id", info.getDeviceId());
        values.put("upgrade_type", info.getUpgradeType());
        values.put("need_upgrade", info.isNeedUpgrade() ? 1 : 0);
        FirmwaveInfo cur = info.getCurrentFirmwaveInfo();
        // When the current or newest firmware is null, its columns are not put; because the
        // replace removes the old row, those columns end up NULL instead of keeping earlier
        // values.
        if (cur != null) {
            values.put("cur_version", cur.getRomVersion());
            values.put("cur_fw_type", cur.getFwType());
        }
        FirmwaveInfo newest = info.getNewestFirmwaveInfo();
        if (newest != null) {
            values.put("new_version", newest.getRomVersion());
            values.put("new_change_log", newest.getRomChangeLog());
            values.put("new_fw_type", newest.getFwType());
            // Without withFile, md5 and url are not put, so the replace clears any md5 and url
            // saved earlier for this account and device.
            if (withFile) {
                values.put("new_md5", newest.getRomMd5());
                values.put("new_url", newest.getRomUrl());
            }
        }
        db(context).insertWithOnConflict(FirmUpgradeDbHelper.TABLE_INFO, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static List<DevFirmwaveInfo> queryDevFirmwaveInfos(Context context, String account, String deviceId) {
        List<DevFirmwaveInfo> infos = new ArrayList<>();
        // (account, device_id) is the table's primary key, so this list holds at most one record.
        Cursor c = db(context).query(FirmUpgradeDbHelper.TABLE_INFO,
                new String[]{"device_id", "upgrade_type", "need_upgrade", "cur_version", "cur_fw_type",
                        "new_version", "new_change_log", "new_md5", "new_url", "new_fw_type"},
                "account=? AND device_id=?", new String[]{account, deviceId}, null, null, null);
        try {
            while (c.moveToNext()) {
                DevFirmwaveInfo info = new DevFirmwaveInfo();
                info.setDeviceId(c.getString(0));
                info.setUpgradeType(c.getInt(1));
                // saveDevFirmwaveInfo stores need_upgrade as 1 or 0, and any other value reads as
                // false.
                info.setNeedUpgrade(c.getInt(2) == 1);
                // Both firmware objects are always built here, even when saveDevFirmwaveInfo got
                // none, so callers receive non-null objects whose fields may be empty.
                FirmwaveInfo cur = new FirmwaveInfo();
                cur.setRomVersion(c.getString(3));
                cur.setFwType(c.getInt(4));
                info.setCurrentFirmwaveInfo(cur);
                FirmwaveInfo newest = new FirmwaveInfo();
                newest.setRomVersion(c.getString(5));
                newest.setRomChangeLog(c.getString(6));
                newest.setRomMd5(c.getString(7));
                newest.setRomUrl(c.getString(8));
                newest.setFwType(c.getInt(9));
                info.setNewestFirmwaveInfo(newest);
                infos.add(info);
            }
        } finally {
            c.close();
        }
        return infos;
    }

    /**
     * The downloaded file of this firmware, or null.
     */
    public static FirmwaveFileEntity queryFirmwaveFile(Context context, String url, String md5) {
        // (url, md5) is the primary key: at most one row, and the same url with another md5 counts
        // as a different file.
        Cursor c = db(context).query(FirmUpgradeDbHelper.TABLE_FILE, new String[]{"file_name", "file_path"},
                "url=? AND md5=?", new String[]{url, md5}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            FirmwaveFileEntity entity = new FirmwaveFileEntity();
            // url and md5 are copied from the arguments because the row matched them.
            entity.url = url;
            entity.md5 = md5;
            entity.fileName = c.getString(0);
            entity.filePath = c.getString(1);
            return entity;
        } finally {
            c.close();
        }
    }

    /**
     * Only records where a file lives and touches no files; the same url and md5 pair overwrites
     * the stored name and path.
     */
    public static void updateFirmFile(Context context, String url, String md5, String fileName, String filePath) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("md5", md5);
        values.put("file_name", fileName);
        values.put("file_path", filePath);
        db(context).insertWithOnConflict(FirmUpgradeDbHelper.TABLE_FILE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
