/*
 * Reads the current network's identifier, either the Wi-Fi SSID or the mobile operator code, from
 * Android system services, and keeps static slots for the previous and current network records and
 * a linked SSID. Callers fill those slots through the save methods; nothing in this class fills
 * them itself.
 */
package com.velravik.sdk.netstate.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.entity.BaseNetInfo;
import com.velravik.sdk.netstate.entity.MobileNetInfo;
import com.velravik.sdk.netstate.entity.WifiNetInfo;

/**
 * Details of the current network (its id) and the saved previous and current network info.
 */
public class NetStateDetailUtil {

    /**
     * Process-wide static slots, written only by the save methods below.
     */
    private static BaseNetInfo sPreNetInfo;
    private static BaseNetInfo sCurrentNetInfo;
    private static String sLinkedSsid;

    private static Context getContext() {
        return Velravik.get().getBuilder().getContext();
    }

    public static WifiNetInfo getCurrentWifiInfo() {
        WifiManager wm = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // Android reports the SSID wrapped in double quotes, so "\"HomeNet\"" becomes HomeNet; a
        // missing WifiInfo or SSID gives an empty string.
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        return new WifiNetInfo(ssid);
    }

    public static MobileNetInfo getCurrentMobileInfo() {
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkOperator returns the MCC+MNC digits; a null service or a null result becomes
        // an empty string.
        String operator = tm == null ? null : tm.getNetworkOperator();
        return new MobileNetInfo(operator == null ? "" : operator);
    }

    /**
     * @return the id of the current network: the Wi-Fi ssid or the mobile operator, "" without one
     */
    public static String getCurrentNetId() {
        // The type comes from the active network, so the Wi-Fi SSID is read only while Wi-Fi is
        // the connected network; OTHER falls through to the mobile operator code.
        NetDetailType type = NetStateBaseUtil.getNetDetailType();
        if (type == NetDetailType.NONE) {
            return "";
        }
        if (type == NetDetailType.WIFI) {
            return getCurrentWifiInfo().getSsid();
        }
        return getCurrentMobileInfo().getSsid();
    }

    public static BaseNetInfo getCurrentNetInfo() {
        return sCurrentNetInfo;
    }

    public static void saveCurrentNetInfo(BaseNetInfo info) {
        sCurrentNetInfo = info;
    }

    public static void savePreNetInfo(BaseNetInfo info) {
        sPreNetInfo = info;
    }

    public static void saveLinkedSsid(String ssid) {
        sLinkedSsid = ssid;
    }
}
