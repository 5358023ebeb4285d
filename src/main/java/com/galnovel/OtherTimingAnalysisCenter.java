/*
 * Measures the add-device flow with two local broadcasts. Each broadcast carries its own send
 * time. The registered receiver stores the start time and, on the matching end, reports the
 * difference as an ADD_DEVICE_DURATION event. The start time lives in one receiver instance, so
 * both reports must reach the same registered instance.
 */
package com.galnovel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Times the add-device flow, from its start on the main page to the named device, and reports
 * the duration. MainActivity registers it for ACTION.
 */
public class OtherTimingAnalysisCenter extends BroadcastReceiver {

    private static final String ACTION = "Other_Time_Analytics";
    private static final String EXTRA_EVENT = "event";
    private static final String EXTRA_TIME = "time";
    private static final String EVENT_ADD_DEVICE_START = "add_device_start";
    private static final String EVENT_ADD_DEVICE_END = "add_device_end";

    /**
     * -1 means no start is pending. A second start before an end overwrites the first.
     */
    private long mAddDeviceStartTime = -1;

    public static void reportAddDeviceStarted(Context context) {
        send(context, EVENT_ADD_DEVICE_START);
    }

    public static void reportAddDeviceEnd(Context context) {
        send(context, EVENT_ADD_DEVICE_END);
    }

    private static void send(Context context, String event) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_EVENT, event);
        // The time is taken when the event is sent, so delivery delay is not counted in the
        // duration.
        intent.putExtra(EXTRA_TIME, System.currentTimeMillis());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(EXTRA_EVENT);
        // Without the extra, the receive time is used instead.
        long time = intent.getLongExtra(EXTRA_TIME, System.currentTimeMillis());
        if (EVENT_ADD_DEVICE_START.equals(event)) {
            mAddDeviceStartTime = time;
        } else if (EVENT_ADD_DEVICE_END.equals(event) && mAddDeviceStartTime != -1) {
            AnalysisService.collectEventTime(Category.ADD_DEVICE, Action.ADD_DEVICE_DURATION,
                    time - mAddDeviceStartTime, null);
            // Cleared so that a repeated end does not report a second duration.
            mAddDeviceStartTime = -1;
        }
    }
}
