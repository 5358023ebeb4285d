package com.velravik.sdk.throwable;

/**
 * The SDK itself failed (no request, a result class it could not build...).
 */
public class SDKInnerError extends RuntimeException {

    public SDKInnerError(String message) {
        super(message);
    }
}
