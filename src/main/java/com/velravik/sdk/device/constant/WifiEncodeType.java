package com.velravik.sdk.device.constant;

/**
 * Encryption of a Wi-Fi network.
 */
public enum WifiEncodeType {
    NONE, WEP, WPA_PSK, WPA2_PSK
}
