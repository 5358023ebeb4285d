package com.velravik.sdk.platform.constant.push;

/**
 * Message push switch of an account.
 */
public enum PushStatus {

    CLOSE(0),
    OPEN(1);

    private final int value;

    PushStatus(int value) {
        this.value = value;
    }

    public int getStatus() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static PushStatus getPushStatus(int value) {
        for (PushStatus t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
