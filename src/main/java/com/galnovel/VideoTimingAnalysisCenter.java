package com.galnovel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velravik.player.AnalysisSentter;

import java.util.HashMap;
import java.util.Map;

/**
 * Times how long a video takes from STARTING to RUNNING and reports it; a state other than
 * STARTED in between drops the timing. The players send the states through AnalysisSentter;
 * MainActivity registers it.
 */
public class VideoTimingAnalysisCenter extends BroadcastReceiver {

    private static final String STATE_STARTING = "STARTING";
    private static final String STATE_STARTED = "STARTED";
    private static final String STATE_RUNNING = "RUNNING";

    private final Map<String, Long> mStartTimes = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra(AnalysisSentter.EXTRA_UNIQUE_ID);
        String state = intent.getStringExtra(AnalysisSentter.EXTRA_MEDIA_STATE);
        if (id == null || state == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (STATE_RUNNING.equals(state)) {
            Long start = mStartTimes.remove(id);
            if (start != null) {
                AnalysisService.collectEventTime(Category.LIVE_VIDEO, Action.VIDEO_LOADING, now - start, id);
            }
        } else if (STATE_STARTING.equals(state)) {
            mStartTimes.put(id, now);
        } else if (!STATE_STARTED.equals(state)) {
            mStartTimes.remove(id);
        }
    }
}
