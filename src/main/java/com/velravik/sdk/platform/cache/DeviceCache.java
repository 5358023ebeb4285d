package com.velravik.sdk.platform.cache;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices of the last device list, by id, in the list's order.
 */
public class DeviceCache {

    private static volatile DeviceCache INSTANCE;

    private final Map<String, Device> mDevices = new LinkedHashMap<>();

    private DeviceCache() {
    }

    public static DeviceCache getInstance() {
        if (INSTANCE == null) {
            synchronized (DeviceCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceCache();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Replaces the cached devices with a new device list. A device that was cached keeps the extend
     * data the app gave it.
     */
    public synchronized void saveDevices(List<Device> devices) {
        Map<String, Device> old = new LinkedHashMap<>(mDevices);
        mDevices.clear();
        if (devices == null) {
            return;
        }
        for (Device device : devices) {
            Device cached = old.get(device.getDeviceId());
            if (cached != null && device.getExtendData() == null) {
                device.setExtendData(cached.getExtendData());
            }
            mDevices.put(device.getDeviceId(), device);
        }
    }

    public synchronized Device getDevice(String deviceId) {
        return mDevices.get(deviceId);
    }

    public synchronized boolean containDevice(String deviceId) {
        return mDevices.containsKey(deviceId);
    }

    public synchronized List<Device> getAllDevices() {
        return new ArrayList<>(mDevices.values());
    }

    public synchronized boolean isEmpty() {
        return mDevices.isEmpty();
    }

    public synchronized void removeDevice(String deviceId) {
        mDevices.remove(deviceId);
    }

    public synchronized void updateDeviceAlias(String deviceId, String alias) {
        Device device = mDevices.get(deviceId);
        if (device != null) {
            device.setAlias(alias);
        }
    }

    public synchronized void release() {
        mDevices.clear();
    }

    /**
     * Devices of one product type, sub-devices and devices shared with the account included.
     */
    public List<Device> getDeviceByProductType(ProductType productType, boolean onlyOnline) {
        return getDeviceByProductType(productType, onlyOnline, true, true);
    }

    /**
     * @param onlyOnline       leave out devices that are not online
     * @param includeSubDevice keep devices that hang on a hub
     * @param includeShared    keep devices other accounts share with this one
     */
    public synchronized List<Device> getDeviceByProductType(ProductType productType, boolean onlyOnline,
                                                            boolean includeSubDevice, boolean includeShared) {
        List<Device> list = new ArrayList<>();
        for (Device device : mDevices.values()) {
            if (device.getProductTypes().contains(productType) && matches(device, onlyOnline, includeSubDevice, includeShared)) {
                list.add(device);
            }
        }
        return list;
    }

    /**
     * Devices of one device type, devices shared with the account included.
     */
    public synchronized List<Device> getDeviceByDeviceType(DeviceType deviceType, boolean onlyOnline, boolean includeSubDevice) {
        List<Device> list = new ArrayList<>();
        for (Device device : mDevices.values()) {
            if (device.getDeviceType() == deviceType && matches(device, onlyOnline, includeSubDevice, true)) {
                list.add(device);
            }
        }
        return list;
    }

    private static boolean matches(Device device, boolean onlyOnline, boolean includeSubDevice, boolean includeShared) {
        if (onlyOnline && device.getOnlineType() != OnlineType.ONLINE) {
            return false;
        }
        if (!includeSubDevice && DeviceHelper.isSubDevice(device)) {
            return false;
        }
        return includeShared || DeviceHelper.isMyDevice(device);
    }
}
