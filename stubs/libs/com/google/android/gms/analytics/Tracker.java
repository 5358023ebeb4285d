// Plain stand-in for the Google Analytics service (play-services-analytics): a hit is only written
// to the device log; nothing leaves the machine.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private static final String TAG = "Tracker";

    private final String mTrackingId;
    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    /** The screen that later hits are sent from. */
    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (mScreenName != null) {
            hit.put("screen", mScreenName);
        }
        Log.d(TAG, mTrackingId + " " + hit);
    }
}
