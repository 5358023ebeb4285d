package com.velravik.sdk.platform.constant.device;

/**
 * Favourite mark of a device.
 */
public enum CollectionType {

    CANCEL(0),
    COLLECT(1);

    private final int value;

    CollectionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static CollectionType getCollectionType(int value) {
        for (CollectionType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
