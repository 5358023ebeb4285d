package com.galvotra.fisheye.exception;

/**
 * Thrown when a GL program or shader of the fisheye renderer can't be built.
 */
public class FishEyeException extends RuntimeException {

    public FishEyeException(String message) {
        super(message);
    }
}
