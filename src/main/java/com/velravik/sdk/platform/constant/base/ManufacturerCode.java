package com.velravik.sdk.platform.constant.base;

/**
 * The enterprise (core) code of the app's maker, sent with registration.
 */
public class ManufacturerCode {

    private final String code;

    private ManufacturerCode(String code) {
        this.code = code;
    }

    public static ManufacturerCode getManufacturerCode(String code) {
        return new ManufacturerCode(code);
    }

    public String getCode() {
        return code;
    }
}
