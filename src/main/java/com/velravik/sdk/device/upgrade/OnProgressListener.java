package com.velravik.sdk.device.upgrade;

/**
 * Bytes of the firmware file sent to the device so far, out of total.
 */
public interface OnProgressListener {
    void onProgress(long current, long total);
}
