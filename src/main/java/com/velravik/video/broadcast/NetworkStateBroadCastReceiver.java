/*
 * Receiver bound to one BaseActivity. It maps two app-wide broadcast actions onto showing or
 * hiding that activity's network-disconnected snackbar. Any other action is ignored.
 */
package com.velravik.video.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velravik.video.base.context.BaseActivity;

/**
 * Shows or hides the "network disconnected" snackbar of the resumed activity.
 */
public class NetworkStateBroadCastReceiver extends BroadcastReceiver {

    /**
     * The activity whose snackbar is switched, fixed at construction.
     */
    private BaseActivity mActivity;

    public NetworkStateBroadCastReceiver(BaseActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.velravik.video.network_disconnected".equals(action)) {
            mActivity.showNetworkDisconnectedSnackbar();
        } else if ("com.velravik.video.network_recover".equals(action)) {
            mActivity.hideNetworkDisconnectedSnackbar();
        }
    }
}
