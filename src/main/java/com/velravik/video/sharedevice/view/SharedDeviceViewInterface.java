/*
 * Callbacks for a shared-device list: the rows to show or append, and the outcome of cancelling
 * one device's share.
 */
package com.velravik.video.sharedevice.view;

import com.velravik.video.sharedevice.model.SimpleDeviceInfo;

import java.util.List;

public interface SharedDeviceViewInterface {

    void onShowSharedDeviceList(List<SimpleDeviceInfo> deviceInfos, boolean append);

    void onCancelShareDevice(boolean success, String deviceId, String desc);
}
