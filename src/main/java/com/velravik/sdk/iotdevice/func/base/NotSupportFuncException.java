package com.velravik.sdk.iotdevice.func.base;

/**
 * The device is not of the product type a function serves, or the function was never installed
 * on a device.
 */
public class NotSupportFuncException extends Exception {

    public NotSupportFuncException(String message) {
        super(message);
    }
}
