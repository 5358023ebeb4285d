package com.velravik.video.adddevice.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Wi-Fi helpers of the add-device screens.
 */
public class WifiUtil {

    /**
     * The capabilities text (e.g. "[WPA2-PSK-CCMP][ESS]") of the last scan result with this SSID,
     * null when the phone's last scan did not see it.
     */
    public static String getCapabilities(Context context, String ssid) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
        if (results != null && ssid != null) {
            for (ScanResult result : results) {
                if (ssid.equals(result.SSID)) {
                    return result.capabilities;
                }
            }
        }
        return null;
    }
}
