/*
 * List of activities for the whole process, kept in the order they registered. Every method is
 * synchronized on the class, so adds, removes and searches never interleave. clearActivityTop and
 * removeTop both drop entries and finish those activities.
 */
package com.velravik.video.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The app's open activities, oldest first. BaseActivity adds and removes itself.
 */
public class ActivityStack {

    private static final LinkedList<Activity> sActivities = new LinkedList<>();

    public static synchronized void add(Activity activity) {
        sActivities.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        sActivities.remove(activity);
    }

    public static synchronized List<Activity> findActivities(Class<? extends Activity> cls) {
        List<Activity> found = new ArrayList<>();
        for (Activity activity : sActivities) {
            // Only an exact class match counts; subclasses of cls are not found.
            if (activity.getClass() == cls) {
                found.add(activity);
            }
        }
        return found;
    }

    /**
     * Finishes every activity above the newest one of class cls; nothing when there is none.
     */
    public static synchronized void clearActivityTop(Class<? extends Activity> cls) {
        int index = -1;
        // Searches from the newest end so the latest instance of cls is the one kept.
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            if (sActivities.get(i).getClass() == cls) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        // e.g. with 5 entries and cls at index 2, the entries at 4 and then 3 are removed and
        // finished.
        while (sActivities.size() > index + 1) {
            sActivities.removeLast().finish();
        }
    }

    /**
     * Finishes the newest activity.
     */
    public static synchronized void removeTop() {
        if (!sActivities.isEmpty()) {
            sActivities.removeLast().finish();
        }
    }
}
