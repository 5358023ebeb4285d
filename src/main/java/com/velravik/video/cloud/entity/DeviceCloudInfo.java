/*
 * Plain holder that pairs a device with its graded cloud state and the service behind that state.
 * CloudHelper builds these objects and DeviceCloudCache keeps them.
 */
package com.velravik.video.cloud.entity;

import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.cloud.constant.CloudDetailState;

/**
 * A device's cloud state and the cloud service it is based on (null when there is none).
 */
public class DeviceCloudInfo {

    private String deviceId;
    /**
     * Set again by CloudHelper on every read, cached entries included.
     */
    private Device device;
    private CloudDetailState cloudState;
    /**
     * The device's latest-ending service; DeviceCloudCache keeps only entries where this is
     * non-null.
     */
    private UserCloudInfo cloudInfo;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public CloudDetailState getCloudState() {
        return cloudState;
    }

    public void setCloudState(CloudDetailState cloudState) {
        this.cloudState = cloudState;
    }

    public UserCloudInfo getCloudInfo() {
        return cloudInfo;
    }

    public void setCloudInfo(UserCloudInfo cloudInfo) {
        this.cloudInfo = cloudInfo;
    }
}
