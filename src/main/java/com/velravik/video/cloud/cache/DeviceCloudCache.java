package com.velravik.video.cloud.cache;

import com.velravik.video.cloud.entity.DeviceCloudInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The cloud states last fetched, by device id.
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

    public synchronized void put(DeviceCloudInfo info) {
        mInfos.put(info.getDeviceId(), info);
    }
}
