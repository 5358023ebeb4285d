package com.velravik.sdk.device.service;

/**
 * A device's answer to a command; code 0 is success.
 */
public class BaseCmdResponse {
    int code;

    public int getCode() {
        return code;
    }
}
