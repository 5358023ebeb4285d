/*
 * Carries an order-page visit to analytics through a local broadcast. reportOrderPage packs the
 * label into an intent for ACTION, and a registered instance's onReceive forwards it as a
 * CLOUD_SERVICE / ORDER_PAGE event. If no instance is registered for ACTION, the broadcast reaches
 * nothing and no event is recorded.
 */
package com.galnovel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Reports visits to the cloud service order page. MainActivity registers it for ACTION.
 */
public class CloudServiceAnalysisCenter extends BroadcastReceiver {

    private static final String ACTION = "Cloud_Service_Analytics";
    private static final String EXTRA_LABEL = "label";

    public static void reportOrderPage(Context context, String label) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_LABEL, label);
        // The local broadcast stays inside the app process, so only receivers registered through
        // the same LocalBroadcastManager see it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the label extra gives null here, and that null is passed on as the
        // label.
        AnalysisService.collectEventInfo(Category.CLOUD_SERVICE, Action.ORDER_PAGE, intent.getStringExtra(EXTRA_LABEL));
    }
}
