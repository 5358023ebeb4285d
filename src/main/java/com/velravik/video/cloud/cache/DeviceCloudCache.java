package com.velravik.video.cloud.cache;

import com.velravik.video.cloud.entity.DeviceCloudInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The cloud states last fetched of devices with a cloud service, by device id.
 */
public class DeviceCloudCache {

    private static final DeviceCloudCache sInstance = new DeviceCloudCache();

    private final Map<String, DeviceCloudInfo> mInfos = new HashMap<>();

    public static DeviceCloudCache getInstance() {
        return sInstance;
    }

    public synchronized DeviceCloudInfo getCloudInfoByDeviceId(String deviceId) {
        return mInfos.get(deviceId);
    }

    /**
     * Keeps the state of a device that has a cloud service; a device without one leaves the cache
     * (readers take a cached state's service as present).
     */
    public synchronized void put(DeviceCloudInfo info) {
        if (info.getCloudInfo() == null) {
            mInfos.remove(info.getDeviceId());
        } else {
            mInfos.put(info.getDeviceId(), info);
        }
    }
}
