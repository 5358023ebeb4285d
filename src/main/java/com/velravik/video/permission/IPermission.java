package com.velravik.video.permission;

import android.content.Context;

import com.tbruyelle.rxpermissions.Permission;

/**
 * Runtime permission requests of a screen and the answers to them.
 */
public interface IPermission {

    /**
     * @param tipsStyle how a refusal is shown: 1 toast, 2 dialog, 3 snackbar, 5 close the screen
     */
    void checkPermission(int tipsStyle, String... permissions);

    void onDenied(Context context, Permission permission, int tipsStyle);

    void onGranted(Permission permission);
}
