package com.velravik.sdk.platform.constant.base;

/**
 * Kind of client app.
 */
public enum AppType {

    ANDROID(1);

    private final int value;

    AppType(int value) {
        this.value = value;
    }

    public int getNum() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static AppType getAppType(int value) {
        for (AppType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
