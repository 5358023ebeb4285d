/*
 * Classifies a device from DeviceCache by how its upgrade applies. A device that is missing, is
 * not a video device or is a hub gets TYPE_ERROR. A video device with the UPGRADE_VIDEO_PT2DEV
 * feature gets TYPE_PT2DEV, and any other gets TYPE_DEV.
 */
package com.velravik.firmupgrade.util;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

public class UpgradeTypeUtil {

    private static final int TYPE_ERROR = 1;
    private static final int TYPE_PT2DEV = 2;
    private static final int TYPE_DEV = 3;

    public static int getUpgradeType(String devId) {
        Device device = DeviceCache.getInstance().getDevice(devId);
        if (device == null || !DeviceHelper.isVideoDevice(device) || device.getProductTypes().contains(ProductType.HUB)) {
            return TYPE_ERROR;
        }

        // A null feature list counts as lacking the feature, so such a video device falls through
        // to TYPE_DEV.
        if (device.getFeatures() != null && device.getFeatures().contains(Feature.UPGRADE_VIDEO_PT2DEV)) {
            return TYPE_PT2DEV;
        }
        return TYPE_DEV;
    }
}
