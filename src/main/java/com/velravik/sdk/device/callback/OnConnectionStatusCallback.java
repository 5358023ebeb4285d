package com.velravik.sdk.device.callback;

/**
 * Told when the connection to a device changes.
 */
public interface OnConnectionStatusCallback {
    int onChanged(String devId, int connStatus);
}
