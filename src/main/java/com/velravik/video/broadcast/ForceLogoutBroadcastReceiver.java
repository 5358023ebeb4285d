package com.velravik.video.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velravik.video.account.view.login.LoginActivity;

/**
 * The session was ended by the platform: the resumed activity goes back to the login page, closing
 * the screens above it.
 */
public class ForceLogoutBroadcastReceiver extends BroadcastReceiver {

    private Activity mActivity;

    public ForceLogoutBroadcastReceiver(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LoginActivity.toLoginActivityClearTop(mActivity);
        mActivity.finish();
    }
}
