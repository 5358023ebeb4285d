/*
 * Static helpers that point an explicit intent at the given activity class and start it from any
 * context.
 */
package com.velravik.video.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Short forms of starting an activity.
 */
public class ActivityUtil {

    /**
     * Extra under which startActivityWithSerialize passes its value.
     */
    private static final String EXTRA_SERIALIZE = "Serialize";

    public static void start(Context context, Class<? extends Activity> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * The receiving activity reads the value back from the Serialize extra.
     */
    public static void startActivityWithSerialize(Class<? extends Activity> cls, Context context, Serializable value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_SERIALIZE, value);
        context.startActivity(intent);
    }

    /**
     * Reuses the caller's intent with its extras and only replaces its target class.
     */
    public static void startActivityByIntent(Context context, Class<? extends Activity> cls, Intent intent) {
        intent.setClass(context, cls);
        context.startActivity(intent);
    }
}
