package com.velravik.sdk.platform.message.system;

/**
 * How the receiver answered a share invitation; the platform sends the ordinal.
 */
public enum SdkSysMsgHandleStatus {
    UNHANDLED,
    AGREED,
    REFUSED,
    TIMEOUT;

    public static SdkSysMsgHandleStatus status(int code) {
        return code >= 0 && code < values().length ? values()[code] : null;
    }
}
