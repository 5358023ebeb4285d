/*
 * Thin static wrappers over android.util.Log that accept any object as the message.
 */
package com.velravik.sdk.utils;

import android.util.Log;

/**
 * The SDK's log, through android.util.Log.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "Velravik";

    public static void d(String tag, Object msg) {
        // String.valueOf turns a null msg into the text "null" instead of throwing.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs under DEFAULT_TAG when no tag is given.
     */
    public static void e(Object msg) {
        e(DEFAULT_TAG, msg);
    }
}
