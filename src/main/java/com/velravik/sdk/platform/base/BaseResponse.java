package com.velravik.sdk.platform.base;

/**
 * {code, body}: code 0 is success. Not abstract, because the converter reads every reply as a
 * plain BaseResponse first to check the code.
 */
public class BaseResponse {

    protected int code;

    public int getCode() {
        return code;
    }

    public Class<? extends BaseRequest> getRelateRequestClass() {
        return null;
    }
}
