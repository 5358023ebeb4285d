/*
 * Classifies and orders Device objects. It decides ownership against the logged-in user held in
 * UserCache, resolves sub-devices to their hub through DeviceCache, tests product types and
 * features, and maps video product types to a cloud ServiceType. A device counts as a sub-device
 * whenever its hub id differs from its own id, and a sub-device whose hub is cached is owned by
 * that hub's owner. DeviceComparator combines online state, ownership and device id to order the
 * lists given to sortVideoDevice.
 */
package com.velravik.sdk.utils.device;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;

public class DeviceHelper {
    /**
     * Reads the current account from UserCache on every call. TextUtils.equals is used, so two
     * null account names count as a match.
     */
    public static boolean isMyDevice(Device device) {
        if (device == null) {
            return false;
        }
        String currentAccount = UserCache.getCache().getUser().getAccountName();
        String devOwnerAccount;
        // A sub-device whose hub is not in DeviceCache falls back to its own owner field.
        if (isSubDevice(device) && getHubDevice(device) != null) {
            devOwnerAccount = getHubDevice(device).getOwnerAccount();
        } else {
            devOwnerAccount = device.getOwnerAccount();
        }
        return TextUtils.equals(currentAccount, devOwnerAccount);
    }

    /**
     * 根据DeviceId获取网关设备
     */
    public static Device getHubDevice(Device device) {
        // Returns null for any device that is not a sub-device, including null.
        if (isSubDevice(device)) {
            String hubDeviceId = device.getHubDeviceId();
            return DeviceCache.getInstance().getDevice(hubDeviceId);
        }
        return null;
    }

    /**
     * Because TextUtils.equals is used, a null hub id paired with a non-null device id also makes
     * the device a sub-device.
     */
    public static boolean isSubDevice(Device device) {
        if (device == null) {
            return false;
        }
        String hubDeviceId = device.getHubDeviceId();
        String deviceId = device.getDeviceId();
        return !TextUtils.equals(hubDeviceId, deviceId);
    }

    /**
     * True if any of the six listed product types is present, so a device carrying several types
     * needs only one of them.
     */
    public static boolean isVideoDevice(Device device) {
        return device != null && (
                device.getProductTypes().contains(ProductType.IPC)
                        || device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)
                        || device.getProductTypes().contains(ProductType.DOORBELL)
                        || device.getProductTypes().contains(ProductType.NVR)
                        || device.getProductTypes().contains(ProductType.DVR)
                        || device.getProductTypes().contains(ProductType.DV)
        );
    }

    public static boolean isIpc(Device device) {
        return device != null && device.getProductTypes().contains(ProductType.IPC);
    }

    public static boolean isDvrOrNvr(Device device) {
        return device != null && (
                device.getProductTypes().contains(ProductType.DVR)
                        || device.getProductTypes().contains(ProductType.NVR)
        );
    }

    public static void sortVideoDevice(List<Device> deviceList, Comparator<Device> comparator) {
        Collections.sort(deviceList, comparator);
    }

    /**
     * Puts online devices first, counting SUSPEND as online. Among devices with the same online
     * state, the current account's devices come first, and the rest are ordered by device id
     * ignoring case. For example, an online shared device sorts before an offline owned device,
     * because the online check is decided first.
     */
    public static class DeviceComparator implements Comparator<Device> {
        @Override
        public int compare(Device lhs, Device rhs) {
            int result = 1;
            OnlineType lhsOnlineType = lhs.getOnlineType();
            OnlineType rhsOnlineType = rhs.getOnlineType();

            boolean lhsOnline = (lhsOnlineType == OnlineType.ONLINE || lhsOnlineType == OnlineType.SUSPEND);
            boolean rhsOnline = (rhsOnlineType == OnlineType.ONLINE || rhsOnlineType == OnlineType.SUSPEND);
            boolean lhsIsMyDev = isMyDevice(lhs);
            boolean rhsIsMyDev = isMyDevice(rhs);

            String ldeviceId = lhs.getDeviceId();
            String rdeviceId = rhs.getDeviceId();

            if (lhsOnline && !rhsOnline) {
                result = -1;
            } else if (!lhsOnline && rhsOnline) {
                result = 1;
            } else {
                if (lhsIsMyDev && !rhsIsMyDev) {
                    result = -1;
                } else if (!lhsIsMyDev && rhsIsMyDev) {
                    result = 1;
                } else {
                    // Reached only when online state and ownership tie; device ids must be
                    // non-null here.
                    result = ldeviceId.compareToIgnoreCase(rdeviceId);
                }
            }
            return result;
        }
    }

    /**
     * Returns a new empty list for null or empty input and keeps the input order otherwise.
     */
    public static List<String> getDeviceIdList(List<Device> devices) {
        List<String> ids = new ArrayList<>();
        if (devices != null && !devices.isEmpty()) {
            for (Device device : devices) {
                ids.add(device.getDeviceId());
            }
        }
        return ids;
    }

    /**
     * A sub-device of the current account reports its cached hub's owner. Every other device, and
     * a sub-device whose hub is not cached, reports its own owner field.
     */
    public static String getDeviceOwnerAccount(Device device) {
        String account;
        if (isMyDevice(device)) {
            // 子设备处理
            if (isSubDevice(device)) {
                Device hubDevice = getHubDevice(device);
                account = hubDevice != null ? hubDevice.getOwnerAccount() : device.getOwnerAccount();
            } else {
                account = device.getOwnerAccount();
            }
        } else {
            account = device.getOwnerAccount();
        }
        return account;
    }

    /**
     * Uses the same branching as getDeviceOwnerAccount but reads the alias. Only a sub-device that
     * counts as the current account's and whose hub is cached takes the hub's alias.
     */
    public static String getDeviceOwnerAlias(Device device) {
        String alias;
        if (isMyDevice(device)) {
            // 子设备处理
            if (isSubDevice(device)) {
                Device hubDevice = getHubDevice(device);
                alias = hubDevice != null ? hubDevice.getOwnerAlias() : device.getOwnerAlias();
            } else {
                alias = device.getOwnerAlias();
            }
        } else {
            alias = device.getOwnerAlias();
        }
        return alias;
    }

    public static boolean isFishDevice(Device device) {
        // Either the FISH_EYE_IPC type or a device id containing the literal "f22bb" makes a
        // device count as fisheye. The id check needs a non-null id.
        return device != null && (device.getDeviceType() == DeviceType.FISH_EYE_IPC || device.getDeviceId().contains("f22bb"));
    }

    public static boolean isGarage(Device device) {
        return device != null && device.getDeviceType() == DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA;
    }

    public static boolean isRing(Device device) {
        return device != null && device.getDeviceType() == DeviceType.RING;
    }

    /**
     * Half duplex is decided solely by the REAL_TIME_TALK feature flag.
     */
    public static boolean isHalfDuplex(Device device) {
        return device != null && device.getFeatures().contains(Feature.REAL_TIME_TALK);
    }

    public static boolean isPortraitBell(Device device) {
        return device.getFeatures().contains(Feature.SUPPORT_PORTRAIT);
    }

    /**
     * 是否支持休眠
     */
    public static boolean isSuspend(Device device) {
        return device != null && device.getFeatures().contains(Feature.SUPPORT_SUSPEND);
    }

    /**
     * Throws IllegalArgumentException for any other type, including null. DV is counted by
     * isVideoDevice but has no mapping here, so it also throws.
     */
    public static ServiceType getServiceType(ProductType productType) {
        ServiceType serviceType;
        if (productType == ProductType.IPC)
            serviceType = ServiceType.IPCAM;
        else if (productType == ProductType.DOORBELL)
            serviceType = ServiceType.DOORBELL;
        else if (productType == ProductType.VISUAL_GARAGE_DOOR)
            serviceType = ServiceType.GARAGE_DOOR;
        else if (productType == ProductType.DVR || productType == ProductType.NVR)
            serviceType = ServiceType.DVR_NVR;
        else
            throw new IllegalArgumentException("only video-class device has ServiceType");
        return serviceType;
    }

    /**
     * The response and any error are ignored; subscribing only starts the close request.
     */
    public static void closeAll() {
        Velravik.get().getDeviceSdk().command().closeAllConn()
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
