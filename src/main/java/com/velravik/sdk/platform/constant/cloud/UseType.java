package com.velravik.sdk.platform.constant.cloud;

/**
 * Whether a cloud service is in use.
 */
public enum UseType {

    NOT_USED(0),
    USED(1);

    private final int value;

    UseType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static UseType getType(int value) {
        for (UseType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
