/*
 * Wraps the app's private "global_prefs" SharedPreferences file, holding int values under
 * caller-given keys and the string of device ids whose alarm push is closed. Each getPreferences
 * call builds a fresh wrapper over the same file.
 */
package com.velravik.video.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings kept in one SharedPreferences file.
 */
public class GlobalPrefs {

    private static final String PREFS_NAME = "global_prefs";
    private static final String KEY_CLOSE_ALARM_DEVICE_ID = "close_alarm_device_id";

    private SharedPreferences mPrefs;

    private GlobalPrefs(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static GlobalPrefs getPreferences(Context context) {
        return new GlobalPrefs(context);
    }

    public Integer getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getInt right after already sees the new value.
        mPrefs.edit().putInt(key, value).apply();
    }

    /**
     * Ids of the devices whose alarm push is switched off, "" when there are none.
     */
    public String getCloseAlarmDeviceId() {
        return mPrefs.getString(KEY_CLOSE_ALARM_DEVICE_ID, "");
    }

    public void putCloseAlarmDeviceId(String deviceIds) {
        mPrefs.edit().putString(KEY_CLOSE_ALARM_DEVICE_ID, deviceIds).apply();
    }
}
