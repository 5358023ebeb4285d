package com.velravik.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/**
 * Facts about this phone the platform requests carry.
 */
public class PhoneUtil {

    private static final String PREFS = "velravik_sdk";
    private static final String KEY_UNIQUE_ID = "unique_id";

    /**
     * @return an id made once for this install and kept in the preferences
     */
    public static synchronized String getUniqueID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_UNIQUE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_UNIQUE_ID, id).apply();
        }
        return id;
    }

    /**
     * @return the id of this app on this phone (the unique id of the installed context)
     */
    public static String getAppDid() {
        return getUniqueID(ContextUtil.get().getContext());
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
