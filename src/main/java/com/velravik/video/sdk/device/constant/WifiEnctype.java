package com.velravik.video.sdk.device.constant;

/**
 * Wi-Fi encryption as the provisioning library numbers it.
 */
public enum WifiEnctype {
    NONE(0),
    WEP(1),
    WPA(2),
    WPA2(3);

    private final int num;

    WifiEnctype(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * From the capabilities text of a scan result, e.g. "[WPA2-PSK-CCMP][ESS]" gives WPA2. Null or
     * open networks give NONE.
     */
    public static WifiEnctype getEnctype(String capabilities) {
        if (capabilities == null) {
            return NONE;
        }
        if (capabilities.contains("WPA2")) {
            return WPA2;
        }
        if (capabilities.contains("WPA")) {
            return WPA;
        }
        if (capabilities.contains("WEP")) {
            return WEP;
        }
        return NONE;
    }
}
