package com.velravik.video.mainpage.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import app.VelravikApplication;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Device categories of the main page and its fragment switching.
 */
public class MainUtil {

    /**
     * The categories that have a device list page, in the order the category page shows them.
     */
    public static final List<ProductType> CATEGORIES = Arrays.asList(ProductType.IPC, ProductType.DOORBELL,
            ProductType.VISUAL_GARAGE_DOOR, ProductType.HUB, ProductType.SMART_SOCKET, ProductType.SMART_LIGHT,
            ProductType.SMART_CURTAIN, ProductType.TEMPERATURE_CONTROL, ProductType.BODY_SENSING, ProductType.SYLPH);

    /**
     * The category a product type is listed under; a type of no category comes back as it is.
     */
    public static ProductType getSimilarType(ProductType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case DVR:
            case NVR:
            case DV:
                return ProductType.IPC;
            case SMART_SWITCH:
                return ProductType.SMART_SOCKET;
            case HUMAN_BODY_SENSER:
            case SMOKE_DETECTOR:
            case DOOR_MAGNET:
                return ProductType.BODY_SENSING;
            case AIR_QUALITY_DETECTOR:
                return ProductType.SYLPH;
            default:
                return type;
        }
    }

    /**
     * The category of a device, from its first product type; null when it has none.
     */
    public static ProductType getDeviceMajorType(Device device) {
        if (device == null || device.getProductTypes().isEmpty()) {
            return null;
        }
        return getSimilarType(device.getProductTypes().get(0));
    }

    public static boolean isSupported(ProductType category) {
        return CATEGORIES.contains(category);
    }

    /**
     * The devices of the list whose category is that of type.
     */
    public static List<Device> getDevicesOfType(List<Device> devices, ProductType type) {
        List<Device> list = new ArrayList<>();
        ProductType category = getSimilarType(type);
        if (devices != null && category != null) {
            for (Device device : devices) {
                if (getDeviceMajorType(device) == category) {
                    list.add(device);
                }
            }
        }
        return list;
    }

    /**
     * The categories that the devices fill, in CATEGORIES order.
     */
    public static List<ProductType> getCategories(List<Device> devices) {
        List<ProductType> list = new ArrayList<>();
        for (ProductType category : CATEGORIES) {
            if (!getDevicesOfType(devices, category).isEmpty()) {
                list.add(category);
            }
        }
        return list;
    }

    /**
     * Online devices first, then own ones, then by id; the given list is left as it is.
     */
    public static List<Device> sortDevices(List<Device> devices) {
        List<Device> list = devices == null ? new ArrayList<Device>() : new ArrayList<>(devices);
        Collections.sort(list, new DeviceHelper.DeviceComparator());
        return list;
    }

    public static String getSpecificProductName(ProductType type) {
        int res;
        if (type == null) {
            res = R.string.product_unknown;
        } else {
            switch (type) {
                case IPC:
                    res = R.string.product_ipc;
                    break;
                case DVR:
                    res = R.string.product_dvr;
                    break;
                case NVR:
                    res = R.string.product_nvr;
                    break;
                case DV:
                    res = R.string.product_dv;
                    break;
                case DOORBELL:
                    res = R.string.product_doorbell;
                    break;
                case VISUAL_GARAGE_DOOR:
                    res = R.string.product_garage_door;
                    break;
                case HUB:
                    res = R.string.product_hub;
                    break;
                case SMART_SOCKET:
                    res = R.string.product_socket;
                    break;
                case SMART_SWITCH:
                    res = R.string.product_switch;
                    break;
                case SMART_LIGHT:
                    res = R.string.product_light;
                    break;
                case SMART_CURTAIN:
                    res = R.string.product_curtain;
                    break;
                case TEMPERATURE_CONTROL:
                    res = R.string.product_thermostat;
                    break;
                case SENSOR_BELL:
                    res = R.string.product_sensor_bell;
                    break;
                case SMOKE_DETECTOR:
                    res = R.string.product_smoke_detector;
                    break;
                case DOOR_MAGNET:
                    res = R.string.product_door_magnet;
                    break;
                case HUMAN_BODY_SENSER:
                case BODY_SENSING:
                    res = R.string.product_body_sensor;
                    break;
                case AIR_QUALITY_DETECTOR:
                case SYLPH:
                    res = R.string.product_air_quality;
                    break;
                default:
                    res = R.string.product_unknown;
                    break;
            }
        }
        return VelravikApplication.get().getString(res);
    }

    public static void switchFragment(FragmentManager manager, Fragment fragment, int containerId) {
        switchFragment(manager, fragment, containerId, false);
    }

    /**
     * Shows fragment in the container as a new back stack entry, so that popping the entry goes
     * back to the page before. Not to be called from a fragment's lifecycle callback.
     *
     * @param keepCurrent hide the page shown now under the new one instead of replacing it
     */
    public static void switchFragment(FragmentManager manager, Fragment fragment, int containerId, boolean keepCurrent) {
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = manager.findFragmentById(containerId);
        if (keepCurrent && current != null) {
            transaction.hide(current).add(containerId, fragment);
        } else {
            transaction.replace(containerId, fragment);
        }
        transaction.addToBackStack(null).commitAllowingStateLoss();
        // Run now, so that the back stack count the activity reads next is up to date.
        manager.executePendingTransactions();
    }
}
