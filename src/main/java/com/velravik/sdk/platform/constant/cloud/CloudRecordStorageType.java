package com.velravik.sdk.platform.constant.cloud;

/**
 * How a cloud record is stored.
 */
public enum CloudRecordStorageType {

    FILE_STORAGE(1),
    STREAM_STORAGE(2);

    private final int value;

    CloudRecordStorageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static CloudRecordStorageType getStorageType(int value) {
        for (CloudRecordStorageType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
