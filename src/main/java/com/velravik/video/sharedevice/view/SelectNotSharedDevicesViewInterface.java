/*
 * Callbacks a device-selection screen receives: the devices to list, and the outcome or failure of
 * sharing them.
 */
package com.velravik.video.sharedevice.view;

import com.velravik.video.sharedevice.model.SimpleDeviceInfo;

import java.util.List;

public interface SelectNotSharedDevicesViewInterface {

    void onShowDevices(List<SimpleDeviceInfo> deviceSimpleInfos);

    void onShareDevicesException(Throwable t);

    void onShareDevicesResult(boolean success);
}
