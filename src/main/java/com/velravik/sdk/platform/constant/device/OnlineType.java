package com.velravik.sdk.platform.constant.device;

/**
 * Online state of a device.
 */
public enum OnlineType {

    OFFLINE(0),
    ONLINE(1),
    SUSPEND(2),
    OTHER(3);

    private final int value;

    OnlineType(int value) {
        this.value = value;
    }

    public int getType() {
        return value;
    }

    /**
     * @return the constant of the platform's code, OTHER for an unknown code
     */
    public static OnlineType getOnlineType(int value) {
        for (OnlineType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return OTHER;
    }
}
