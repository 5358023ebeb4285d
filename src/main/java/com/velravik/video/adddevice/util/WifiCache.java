package com.velravik.video.adddevice.util;

import com.velravik.video.adddevice.entity.WifiInfoEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The Wi-Fi networks (with their passwords) last given to the air link, by SSID, for as long as the
 * app runs.
 */
public class WifiCache {
    private static final WifiCache INSTANCE = new WifiCache();

    private final Map<String, WifiInfoEntity> mWifiInfos = new HashMap<>();

    private WifiCache() {
    }

    public static WifiCache getInstance() {
        return INSTANCE;
    }

    public synchronized void saveWifiInfo(WifiInfoEntity wifiInfo) {
        if (wifiInfo != null && wifiInfo.getSsid() != null) {
            mWifiInfos.put(wifiInfo.getSsid(), wifiInfo);
        }
    }

    /**
     * @return null for a network never saved
     */
    public synchronized WifiInfoEntity getWifiInfo(String ssid) {
        return mWifiInfos.get(ssid);
    }
}
