package com.velravik.video.util;

import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

/**
 * The kind of cloud service a device can have.
 */
public class ServiceTypeUtil {

    /**
     * From the first of its product types that has cloud service; null when none has.
     */
    public static ServiceType getServiceType(Device device) {
        if (device == null || device.getProductTypes() == null) {
            return null;
        }
        for (ProductType type : device.getProductTypes()) {
            if (type == ProductType.IPC || type == ProductType.DOORBELL || type == ProductType.VISUAL_GARAGE_DOOR
                    || type == ProductType.DVR || type == ProductType.NVR) {
                return DeviceHelper.getServiceType(type);
            }
        }
        return null;
    }
}
