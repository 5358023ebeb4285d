package com.velravik.sdk.platform.constant.cloud;

/**
 * Site a cloud service saves to.
 */
public enum SaveSite {

    DEFAULT(0),
    OTHER(1);

    private final int value;

    SaveSite(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static SaveSite getType(int value) {
        for (SaveSite t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
