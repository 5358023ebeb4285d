package com.velravik.sdk.platform.constant.cloud;

/**
 * State of a cloud service.
 */
public enum ServiceRecordType {

    NOT_OPEN(0),
    IN_USE(1),
    EXPIRED(2);

    private final int value;

    ServiceRecordType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static ServiceRecordType getType(int value) {
        for (ServiceRecordType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
