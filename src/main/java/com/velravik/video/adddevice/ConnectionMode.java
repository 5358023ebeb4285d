package com.velravik.video.adddevice;

/**
 * How the device being added reaches the network: over Wi-Fi (air link) or by network cable.
 */
public enum ConnectionMode {
    WIFI,
    WIRE
}
