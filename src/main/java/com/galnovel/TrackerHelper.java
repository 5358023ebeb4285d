/*
 * Process-wide singleton around one Google Analytics Tracker. Each trace method makes sure the
 * tracker exists, then builds and sends a screen view, event or timing hit. The same tracker is
 * handed out through getTracker, which the crash handler uses. The singleton uses double-checked
 * locking on a volatile field.
 */
package com.galnovel;

import android.content.Context;
import android.text.TextUtils;

import app.VelravikApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class TrackerHelper {

    private static final String TRACKER_ID_VELRAVIK_APP = "UA-00000000-0";

    private Tracker mTracker;

    /**
     * volatile so that a thread passing the unlocked null check in getInstance never sees a partly
     * built instance.
     */
    private static volatile TrackerHelper helper;

    private Context mContext;

    private TrackerHelper() {

    }

    public static TrackerHelper getInstance() {
        // The first check avoids taking the lock once the instance exists; the second stops two
        // threads that both saw null from creating two instances.
        if (helper == null) {
            synchronized (TrackerHelper.class) {
                if (helper == null) {
                    helper = new TrackerHelper();
                }
            }
        }
        return helper;
    }

    public void traceScreen(String sc) {
        initIfNotExistTracker();
        // The screen name stays set on the tracker, so hits sent after this one also carry it.
        mTracker.setScreenName(sc);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void traceEvent(String category, String action) {

        initIfNotExistTracker();

        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(category).setAction(action);
        mTracker.send(builder.build());
    }

    public void traceEvent(String category, String action, String label) {
        initIfNotExistTracker();
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(category).setAction(action).setLabel(label);
        mTracker.send(builder.build());
    }

    public void traceEventTime(String category, String name, long value, String label) {
        initIfNotExistTracker();
        HitBuilders.TimingBuilder builder = new HitBuilders.TimingBuilder();
        // The name goes out as the timing variable and value as the timing value, unchanged; an
        // empty label is left off the hit.
        builder.setCategory(category).setVariable(name).setValue(value);
        if (!TextUtils.isEmpty(label)) {
            builder.setLabel(label);
        }
        mTracker.send(builder.build());
    }

    /**
     * The tracker is created on first use. This needs VelravikApplication.get() to be non-null, that
     * is, the main process after onCreate has set INSTANCE.
     */
    private void initIfNotExistTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(VelravikApplication.get()).newTracker(TRACKER_ID_VELRAVIK_APP);
        }
    }

    public Tracker getTracker() {
        initIfNotExistTracker();
        return mTracker;
    }

}
