package com.galnovel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Times how long a device's video takes from its first reported state to RUNNING and reports it.
 * Players send ACTION on the local broadcast manager with EXTRA_DEVICE_ID and EXTRA_STATE (the
 * MediaState name); MainActivity registers it.
 */
public class VideoTimingAnalysisCenter extends BroadcastReceiver {

    public static final String ACTION = "Video_Time_Analytics";
    public static final String EXTRA_DEVICE_ID = "device_id";
    public static final String EXTRA_STATE = "state";
    private static final String STATE_RUNNING = "RUNNING";

    private final Map<String, Long> mStartTimes = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        String deviceId = intent.getStringExtra(EXTRA_DEVICE_ID);
        String state = intent.getStringExtra(EXTRA_STATE);
        if (deviceId == null || state == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (STATE_RUNNING.equals(state)) {
            Long start = mStartTimes.remove(deviceId);
            if (start != null) {
                AnalysisService.collectEventTime(Category.LIVE_VIDEO, Action.VIDEO_LOADING, now - start, deviceId);
            }
        } else if (!mStartTimes.containsKey(deviceId)) {
            mStartTimes.put(deviceId, now);
        }
    }
}
