/*
 * A callback with no arguments, so it carries no reason for the failure.
 */
package com.velravik.sdk.device.upgrade;

public interface OnUpgradeFailedListener {
    void onFailed();
}
