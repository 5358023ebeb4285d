package com.velravik.sdk.platform.constant.base;

/**
 * Platform API generation the app is built for (manifest meta-data "api_type").
 */
public enum ApiType {

    V3(3),
    V4(4),
    V5(5);

    private final int value;

    ApiType(int value) {
        this.value = value;
    }

    public int getNum() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static ApiType getApiType(int value) {
        for (ApiType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
