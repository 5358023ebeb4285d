package com.velravik.sdk.platform.constant.cloud;

/**
 * Kind of device a cloud service is for.
 */
public enum ServiceType {

    IPCAM(1),
    DOORBELL(2),
    GARAGE_DOOR(3),
    DVR_NVR(4);

    private final int value;

    ServiceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static ServiceType getType(int value) {
        for (ServiceType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
