package com.velravik.sdk.platform.constant.device;

/**
 * Suspend (sleep) level set on a device.
 */
public enum SuspendLevel {

    CANCEL_SUSPEND(0);

    private final int value;

    SuspendLevel(int value) {
        this.value = value;
    }

    public int getType() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static SuspendLevel getSuspendLevel(int value) {
        for (SuspendLevel t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
