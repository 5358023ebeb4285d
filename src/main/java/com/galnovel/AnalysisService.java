/*
 * Moves analytics reporting off the caller's thread. The static collect methods pack screen, event
 * or timing data into an explicit Intent with an action and named extras and start this
 * IntentService. onHandleIntent then runs on the service's worker thread, one intent at a time,
 * unpacks the extras by action and forwards them to TrackerHelper. Action and extra keys come from
 * ActionConstant and ExtraConstant, so sender and receiver share the same names. Each sender gets
 * its context from the Velravik SDK builder, so the SDK must be installed before any collect call.
 */
package com.galnovel;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.galnovel.intent.ActionConstant;
import com.galnovel.intent.ExtraConstant;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.utils.LogUtil;

public class AnalysisService extends IntentService {

    private static final String TAG = AnalysisService.class.getSimpleName();

    /**
     * A null module or screen name drops the report without starting the service.
     */
    public static void collectScreenInfo(String moduleInfo, String screenInfo) {
        if (moduleInfo == null || screenInfo == null) {
            return;
        }
        Intent it = new Intent();
        it.setAction(ActionConstant.SCREEN_INFO.getAction());
        it.putExtra(ExtraConstant.EXTRA_SCREEN_INFO.getName(), screenInfo);
        it.putExtra(ExtraConstant.EXTRA_MODULE_INFO.getName(), moduleInfo);
        // Setting the class makes the intent explicit, so it is delivered only to this service.
        it.setClass(Velravik.get().getBuilder().getContext(), AnalysisService.class);
        Velravik.get().getBuilder().getContext().startService(it);
    }

    public static void collectEventInfo(Category category, Action action) {
        if (category == null || action == null) {
            return;
        }
        Intent it = new Intent();
        it.setAction(ActionConstant.EVENT.getAction());
        it.putExtra(ExtraConstant.EXTRA_CATEGORY.getName(), category.getName());
        it.putExtra(ExtraConstant.EXTRA_ACTION.getName(), action.getAction());
        it.setClass(Velravik.get().getBuilder().getContext(), AnalysisService.class);
        Velravik.get().getBuilder().getContext().startService(it);
    }

    /**
     * The label is put even when null or empty; onHandleIntent then falls back to the two-argument
     * event.
     */
    public static void collectEventInfo(Category category, Action action, String label) {
        if (category == null || action == null) {
            return;
        }
        Intent it = new Intent();
        it.setAction(ActionConstant.EVENT.getAction());
        it.putExtra(ExtraConstant.EXTRA_CATEGORY.getName(), category.getName());
        it.putExtra(ExtraConstant.EXTRA_ACTION.getName(), action.getAction());
        it.putExtra(ExtraConstant.EXTRA_LABEL.getName(), label);
        it.setClass(Velravik.get().getBuilder().getContext(), AnalysisService.class);
        Velravik.get().getBuilder().getContext().startService(it);
    }

    public static void collectEventTime(Category category, Action action, long time, String label) {
        // A time of -1 counts as no value and is dropped; e.g. 0 still passes. Null category or
        // action is dropped the same way.
        if (category == null || action == null || time == -1) {
            return;
        }

        Intent it = new Intent();
        it.setAction(ActionConstant.EVENT_TIME.getAction());
        it.putExtra(ExtraConstant.EXTRA_CATEGORY.getName(), category.getName());
        it.putExtra(ExtraConstant.EXTRA_ACTION.getName(), action.getAction());
        it.putExtra(ExtraConstant.EXTRA_TIME.getName(), time);
        // An empty or null label is left out, so the receiver reads it as null.
        if (!TextUtils.isEmpty(label)) {
            it.putExtra(ExtraConstant.EXTRA_LABEL.getName(), label);
        }
        it.setClass(Velravik.get().getBuilder().getContext(), AnalysisService.class);
        Velravik.get().getBuilder().getContext().startService(it);
    }

    public AnalysisService() {
        // IntentService uses this name for its worker thread.
        super("AnalysisService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Null intents and actions matching none of the three branches are ignored.
        if (intent != null) {
            String action = intent.getAction();
            if (ActionConstant.SCREEN_INFO.getAction().equals(action)) {
                handleScreenInfo(intent.getStringExtra(ExtraConstant.EXTRA_MODULE_INFO.getName()), intent.getStringExtra(ExtraConstant.EXTRA_SCREEN_INFO.getName()));
            } else if (ActionConstant.EVENT.getAction().equals(action)) {
                String label = intent.getStringExtra(ExtraConstant.EXTRA_LABEL.getName());
                // Chooses the event form by label: null or empty sends category and action only,
                // anything else adds the label.
                if (TextUtils.isEmpty(label)) {
                    handleEvent(intent.getStringExtra(ExtraConstant.EXTRA_CATEGORY.getName()), intent.getStringExtra(ExtraConstant.EXTRA_ACTION.getName()));
                } else {
                    handleEvent(intent.getStringExtra(ExtraConstant.EXTRA_CATEGORY.getName()), intent.getStringExtra(ExtraConstant.EXTRA_ACTION.getName()), intent.getStringExtra(ExtraConstant.EXTRA_LABEL.getName()));
                }
            } else if (ActionConstant.EVENT_TIME.getAction().equals(action)) {
                String category = intent.getStringExtra(ExtraConstant.EXTRA_CATEGORY.getName());
                String name = intent.getStringExtra(ExtraConstant.EXTRA_ACTION.getName());
                String label = intent.getStringExtra(ExtraConstant.EXTRA_LABEL.getName());
                // A missing time reads as -1; collectEventTime never sends -1, so that value
                // reaches the tracker only from intents built elsewhere.
                long time = intent.getLongExtra(ExtraConstant.EXTRA_TIME.getName(), -1);
                handleEventWithTime(category, name, time, label);
            }
        }
    }

    private void handleScreenInfo(String module, String screenInfo) {
        LogUtil.d(TAG, "handleScreenInfo : " + module + " - " + screenInfo);

        // Joins both parts with " --  " (two spaces after the dashes); e.g. module "Home" and
        // screen "List" give "Home --  List".
        String info = module + " --  " + screenInfo;
        TrackerHelper.getInstance().traceScreen(info);
    }

    private void handleEvent(String category, String action) {
        LogUtil.d(TAG, "handleEvent : category = " + category + " - action = " + action);

        TrackerHelper.getInstance().traceEvent(category, action);
    }

    private void handleEvent(String category, String action, String label) {
        LogUtil.d(TAG, "handleEvent : category = " + category + " - action = " + action + " - label = " + label);
        TrackerHelper.getInstance().traceEvent(category, action, label);
    }

    private void handleEventWithTime(String category, String name, long time, String label) {
        LogUtil.d(TAG, "handleEventWithTime : category = " + category + " - name = " + name + " - time = " + time + " - label = " + label);
        TrackerHelper.getInstance().traceEventTime(category, name, time, label);
    }

}
