package com.velravik.sdk.throwable;

/**
 * A request's parameters failed its check; it was not sent.
 */
public class ParameterError extends RuntimeException {

    public ParameterError() {
        super("Request parameters are not valid");
    }
}
