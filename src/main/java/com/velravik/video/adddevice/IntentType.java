package com.velravik.video.adddevice;

/**
 * Why the Wi-Fi and connect screens were opened: to add a new device, or to put a device that is
 * already added on a (new) network.
 */
public enum IntentType {
    ADD_DEVICE,
    CONFIG_NET
}
