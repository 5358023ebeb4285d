package com.velravik.sdk.netstate.entity;

/**
 * A mobile network; its "ssid" is the operator's code, which identifies the network.
 */
public class MobileNetInfo extends BaseNetInfo {

    private String ssid;

    public MobileNetInfo(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }
}
