package com.velravik.sdk.device.callback;

import com.velravik.sdk.device.bean.LocalDevice;

/**
 * Told of each device that answers a LAN search.
 */
public interface OnLocalSearchCallback {
    void onDeviceSearched(int code, LocalDevice device);
}
