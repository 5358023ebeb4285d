/*
 * Hands the rename screen the device to rename, as an Rx stream.
 */
package com.velravik.video.settings.rename.model;

import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public interface RenameModel {
    Observable<Device> getDevice(String deviceId);
}
