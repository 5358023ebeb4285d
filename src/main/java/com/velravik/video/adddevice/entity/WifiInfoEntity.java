package com.velravik.video.adddevice.entity;

import java.io.Serializable;

/**
 * A Wi-Fi network as the add-device screens hand it on: name, password and the capabilities text
 * of its scan result (which tells its encryption).
 */
public class WifiInfoEntity implements Serializable {
    private String ssid;
    private String password;
    private String capabilities;

    public WifiInfoEntity(String ssid, String password, String capabilities) {
        this.ssid = ssid;
        this.password = password;
        this.capabilities = capabilities;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }
}
