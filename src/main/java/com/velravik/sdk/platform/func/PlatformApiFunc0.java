package com.velravik.sdk.platform.func;

/**
 * Side effect run with a platform response before its result is built.
 */
public interface PlatformApiFunc0<T> {
    void doWithResponse(T response);
}
