package com.velravik.sdk.push.permission;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.base.AppType;

/**
 * The app and api types the push terminal registers with, taken from the SDK's set-up.
 */
public class DanaPermission {
    private static final DanaPermission INSTANCE = new DanaPermission();

    public static DanaPermission getInstance() {
        return INSTANCE;
    }

    public int getAppType() {
        return AppType.ANDROID.getNum();
    }

    public int getApiType() {
        return Velravik.get().getBuilder().getApiType().getNum();
    }
}
