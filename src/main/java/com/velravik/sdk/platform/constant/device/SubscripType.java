package com.velravik.sdk.platform.constant.device;

/**
 * Subscription kind of an added device.
 */
public enum SubscripType {

    NORMAL(0);

    private final int value;

    SubscripType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static SubscripType getSubscripType(int value) {
        for (SubscripType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
