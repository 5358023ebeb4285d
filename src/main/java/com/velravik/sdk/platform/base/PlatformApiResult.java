package com.velravik.sdk.platform.base;

/**
 * Wraps a response. Subclasses need a public constructor taking their response class, which
 * PlatformObservableWrapper calls by reflection before it calls createBy.
 */
public class PlatformApiResult<T extends BaseResponse> {

    protected T mResponse;

    public PlatformApiResult(T response) {
        mResponse = response;
    }

    public void createBy(T response) {
    }
}
