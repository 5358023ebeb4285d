package com.velravik.video.sharedevice.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Device ids and icons for the share and message screens, read from DeviceCache.
 */
public class ShareUtil {

    /**
     * Ids of the devices the current account owns and may share (sub-devices go with their hub).
     */
    public static ArrayList<String> getAllMyDeviceIdList() {
        ArrayList<String> ids = new ArrayList<>();
        for (Device device : DeviceCache.getInstance().getAllDevices()) {
            if (DeviceHelper.isMyDevice(device) && !DeviceHelper.isSubDevice(device)) {
                ids.add(device.getDeviceId());
            }
        }
        return ids;
    }

    /**
     * My shareable devices that are not among sharedDeviceIds.
     */
    public static ArrayList<String> getNotSharedDeviceIds(List<String> sharedDeviceIds) {
        ArrayList<String> ids = getAllMyDeviceIdList();
        if (sharedDeviceIds != null) {
            ids.removeAll(sharedDeviceIds);
        }
        return ids;
    }

    /**
     * Ids of every cached device that reports alarm messages: cameras, bells, garage doors and
     * sensors (not the switches, lights, curtains and thermostats).
     */
    public static List<String> getAllAlarmDeviceIdList() {
        List<String> ids = new ArrayList<>();
        for (Device device : DeviceCache.getInstance().getAllDevices()) {
            List<ProductType> types = device.getProductTypes();
            if (DeviceHelper.isVideoDevice(device) || types.contains(ProductType.SENSOR_BELL)
                    || types.contains(ProductType.SMOKE_DETECTOR) || types.contains(ProductType.DOOR_MAGNET)
                    || types.contains(ProductType.HUMAN_BODY_SENSER) || types.contains(ProductType.BODY_SENSING)) {
                ids.add(device.getDeviceId());
            }
        }
        return ids;
    }

    /**
     * Icon resource of a product type; null or an unlisted type gives the default product icon.
     */
    @DrawableRes
    public static int getDeviceIconByType(ProductType type, Context context) {
        if (type == null) {
            return R.drawable.default_product_circle;
        }
        switch (type) {
            case IPC:
            case DV:
            case NVR:
            case DVR:
                return R.drawable.ipc_front;
            case DOORBELL:
            case SENSOR_BELL:
                return R.drawable.card_bell;
            case VISUAL_GARAGE_DOOR:
                return R.drawable.card_garage;
            default:
                return R.drawable.default_product_circle;
        }
    }

    public static Drawable getProductIconByType(ProductType type, Context context) {
        return context.getResources().getDrawable(getDeviceIconByType(type, context));
    }
}
