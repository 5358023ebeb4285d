package com.velravik.video.hub.view;

/**
 * How a request to start or stop adding sub devices ended.
 */
public enum Result {
    SUCCESS,
    FAIL
}
