package com.velravik.sdk.platform.constant.deviceinfo;

/**
 * Whether the platform knows a device id.
 */
public enum ExistedState {

    ID_NOT_EXISTED(0),
    ID_EXISTED(1);

    private final int value;

    ExistedState(int value) {
        this.value = value;
    }

    public int getType() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static ExistedState getExistedState(int value) {
        for (ExistedState t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
