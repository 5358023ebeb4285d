/*
 * Enumerates device categories with integer codes, grouped as 0 to 9, 100, 60004 to 60005 and
 * 64444 to 64446, plus a catch-all at -1. Its lookup never returns null: any code it can't match
 * resolves to Unknown_type.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

public enum DeviceType {

    ALL(0),           //全部设备
    IPC(1),
    DVR(2),
    NVR(3),
    DVR_NO_MIX_NO_MULTI_CHANNEL(4),
    NVR_NO_MIX_NO_MULTI_CHANNEL(5),
    DVR_NO_MIX_MULTI_CHANNEL(6),
    NVR_NO_MIX_MULTI_CHANNEL(7),
    DVR_SPLIT(8),      //已分解的DVR
    NVR_SPLIT(9),      //已分解的NVR

    DANALENVR(100),

    RING(60004),
    GARAGE_DOOR_OPENER_WITH_CAMERA(60005),

    IPC_HUB(64444),
    FISH_EYE_IPC(64445),
    DV(64446),        //DV机
    /**
     * Fallback constant that getDeviceType returns for unmatched codes or a read failure. Its own
     * code of -1 also matches directly.
     */
    Unknown_type(-1),;

    private final int device_type;

    private DeviceType(int device_type) {
        this.device_type = device_type;
    }

    public int intVal() {
        return device_type;
    }

    /**
     * Scans the public fields for constants of this enum and returns the one whose code equals
     * val, e.g. 3 gives NVR. A value such as 10 or 60003 falls through to Unknown_type.
     */
    public static DeviceType getDeviceType(int val) {
        DeviceType type = Unknown_type;
        Field[] fields = DeviceType.class.getFields();

        for (Field f : fields) {
            if (f.getDeclaringClass() == DeviceType.class && f.isEnumConstant()) {
                try {
                    // The object handed to get is ignored for a static field, so this reads the
                    // constant just as get(null) would.
                    type = (DeviceType) f.get(Unknown_type);
                    if (type != null && type.intVal() == val) {
                        return type;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return Unknown_type;
                }
            }
        }
        return Unknown_type;
    }
}
