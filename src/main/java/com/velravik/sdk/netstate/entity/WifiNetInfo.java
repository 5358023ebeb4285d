/*
 * Wi-Fi network record holding the SSID as NetStateDetailUtil reads it, with the quotes removed.
 */
package com.velravik.sdk.netstate.entity;

public class WifiNetInfo extends BaseNetInfo {

    private String ssid;

    public WifiNetInfo(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }
}
