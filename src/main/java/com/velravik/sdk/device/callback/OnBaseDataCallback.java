package com.velravik.sdk.device.callback;

/**
 * Common type of the callbacks the dispatchers keep per device id.
 */
public interface OnBaseDataCallback {
}
