package com.velravik.video.cloud.constant;

/**
 * Cloud storage state of a device.
 */
public enum CloudDetailState {
    NOT_SUPPORT,
    NOT_OPEN,
    OPENED_NORMAL,
    NEAR_EXPIRE,
    HAS_EXPIRED
}
