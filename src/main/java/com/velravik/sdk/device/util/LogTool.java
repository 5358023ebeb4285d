package com.velravik.sdk.device.util;

import android.util.Log;

/**
 * Log lines of the device SDK, by kind.
 */
public class LogTool {
    private static final String TAG = "DeviceSdk";

    public static void logCmd(String msg) {
        Log.d(TAG, "cmd: " + msg);
    }

    public static void logData(String msg) {
        Log.d(TAG, "data: " + msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
