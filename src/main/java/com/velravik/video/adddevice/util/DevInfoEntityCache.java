package com.velravik.video.adddevice.util;

import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.video.adddevice.entity.DeviceInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Devices found by the LAN searches, by device id, in the order they were first found. Search
 * callbacks arrive on library threads, so every access is synchronized.
 */
public class DevInfoEntityCache {
    private static final DevInfoEntityCache INSTANCE = new DevInfoEntityCache();

    private final Map<String, DeviceInfoEntity> mEntities = new LinkedHashMap<>();

    private DevInfoEntityCache() {
    }

    public static DevInfoEntityCache getInstance() {
        return INSTANCE;
    }

    /**
     * @return null for an id not found yet
     */
    public synchronized DeviceInfoEntity getDeviceInfoEntity(String deviceId) {
        return mEntities.get(deviceId);
    }

    public synchronized void updateDevInfo(DeviceInfoEntity entity) {
        mEntities.put(entity.getDeviceId(), entity);
    }

    /**
     * Replaces the entries of the same ids with these (queried) entities.
     */
    public synchronized void updateSearchDevList(List<DeviceInfoEntity> entities) {
        for (DeviceInfoEntity entity : entities) {
            updateDevInfo(entity);
        }
    }

    /**
     * A new list each call, so callers may change it.
     */
    public synchronized List<DeviceInfoEntity> getDeviceInfoEntityList() {
        return new ArrayList<>(mEntities.values());
    }

    /**
     * Devices nobody has added first, then by device id.
     */
    public void sortList(List<DeviceInfoEntity> list) {
        Collections.sort(list, new Comparator<DeviceInfoEntity>() {
            @Override
            public int compare(DeviceInfoEntity a, DeviceInfoEntity b) {
                boolean freeA = a.getAddedState() == AddedState.NOT_ADDED;
                boolean freeB = b.getAddedState() == AddedState.NOT_ADDED;
                if (freeA != freeB) {
                    return freeA ? -1 : 1;
                }
                return String.valueOf(a.getDeviceId()).compareTo(String.valueOf(b.getDeviceId()));
            }
        });
    }
}
