package com.velravik.sdk.platform.constant.v3.message;

/**
 * What was done on a doorbell call.
 */
public enum DoorbellAction {

    MISS(0),
    UNLOCK(1);

    private final int value;

    DoorbellAction(int value) {
        this.value = value;
    }

    public int getType() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static DoorbellAction getDoorbellAction(int value) {
        for (DoorbellAction t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
