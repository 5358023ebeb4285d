/*
 * Turns a player state change into a local broadcast so the analytics receiver can time video
 * playback. The id goes as String.valueOf of its value and the state as its enum name, which a
 * receiver can turn back with valueOf.
 */
package com.velravik.player;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;

/**
 * Sends each video state change to the video timing analytics receiver (local broadcast
 * "Video_Time_Analytics", registered by MainActivity).
 */
public class AnalysisSentter {

    public static final String ACTION_VIDEO_TIME_ANALYTICS = "Video_Time_Analytics";
    public static final String EXTRA_UNIQUE_ID = "Extra_Unique_Id";
    public static final String EXTRA_MEDIA_STATE = "Extra_Media_State";

    public static void reportVideoState(Context context, UniqueId uniqueId, MediaState mediaState) {
        Intent it = new Intent(ACTION_VIDEO_TIME_ANALYTICS);
        it.putExtra(EXTRA_UNIQUE_ID, String.valueOf(uniqueId.getUniqueId()));
        it.putExtra(EXTRA_MEDIA_STATE, mediaState.name());
        // LocalBroadcastManager delivers only inside the app process, to receivers registered with
        // it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(it);
    }
}
