/*
 * Recognises platform result codes that mean the user was logged out by force, and posts a local
 * broadcast with the matching action.
 */
package com.velravik.sdk.forcelogout;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velravik.sdk.Velravik;

public class ForceLogoutUtil {

    /**
     * 用户被踢下线含：1001,1004,1005,1007,80009,2147483647,80020,80021
     */
    public static boolean isForceLogout(int platformCode) {
        // The check is exact membership in a fixed set, with Integer.MAX_VALUE treated as one of
        // the codes. Any other value, including 0 or a negative code, gives false.
        if (platformCode == 1001 ||
                platformCode == 1004 ||
                platformCode == 1005 ||
                platformCode == 1007 ||
                platformCode == 80009 ||
                platformCode == Integer.MAX_VALUE ||
                platformCode == 80020 ||
                platformCode == 80021)
            return true;
        return false;
    }


    /**
     * 用户被踢下线,发送广播
     */
    public static void sentForceLogoutBroadcast() {
        Intent it = new Intent(Constant.ACTION_FORCE_LOGOUT);
        // The broadcast stays inside the app process. Its context comes from
        // Velravik.get().getBuilder(), so the SDK must be built before this is called.
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(it);
    }
}
