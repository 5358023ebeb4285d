package com.velravik.sdk.platform.constant.deviceinfo;

/**
 * Whether and by whom a device is added.
 */
public enum AddedState {

    NOT_ADDED(0),
    SELF_ADDED(1),
    OTHER_ADDED(2);

    private final int value;

    AddedState(int value) {
        this.value = value;
    }

    public int getType() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static AddedState getAddedState(int value) {
        for (AddedState t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
