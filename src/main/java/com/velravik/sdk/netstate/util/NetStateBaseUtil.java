/*
 * Reads the active network from ConnectivityManager through the context held by the Velravik
 * builder and classifies it; every method queries anew and nothing is cached.
 */
package com.velravik.sdk.netstate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.netstate.constant.NetDetailType;

/**
 * Connectivity of the active network, from the Android API.
 */
public class NetStateBaseUtil {

    /**
     * Package-private; returns null when the service is unavailable or no network is active.
     */
    static NetworkInfo getActiveNetworkInfo() {
        Context context = Velravik.get().getBuilder().getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static NetDetailType getNetDetailType() {
        NetworkInfo info = getActiveNetworkInfo();
        // An active network that is still connecting also yields NONE.
        if (info == null || !info.isConnected()) {
            return NetDetailType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetDetailType.WIFI;
        }
        // Any type that is neither Wi-Fi nor mobile, such as Ethernet, becomes OTHER.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetDetailType.OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetDetailType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetDetailType.MOBILE_4G;
            // Every mobile subtype not listed above, for example UMTS, HSPA or an unknown subtype,
            // is reported as 3G; only LTE counts as 4G.
            default:
                return NetDetailType.MOBILE_3G;
        }
    }
}
