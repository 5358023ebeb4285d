package com.velravik.video.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.video.account.view.login.LoginActivity;

/**
 * The session was ended by the platform: the local session ends as a logout ends it, and the
 * resumed activity goes back to the login page, closing the screens above it. Later broadcasts of
 * the same ending find no session and do nothing.
 */
public class ForceLogoutBroadcastReceiver extends BroadcastReceiver {

    private Activity mActivity;

    public ForceLogoutBroadcastReceiver(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!UserCache.getCache().getUser().isLogin()) {
            return;
        }
        UserCache.getCache().release();
        DeviceCache.getInstance().release();
        DanaPushService.stopService(context);
        LoginActivity.toLoginActivityClearTop(mActivity);
        mActivity.finish();
    }
}
