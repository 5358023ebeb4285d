package com.velravik.sdk.platform.constant.device;

/**
 * Share or cancel a device share.
 */
public enum ShareActionType {

    SHARE(1),
    CANCEL_SHARE(2);

    private final int value;

    ShareActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static ShareActionType getShareActionType(int value) {
        for (ShareActionType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
