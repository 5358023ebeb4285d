package com.velravik.sdk.platform.constant.device;

/**
 * Power of a socket, switch or light.
 */
public enum PowerStatus {

    OFF(0),
    ON(1);

    private final int value;

    PowerStatus(int value) {
        this.value = value;
    }

    public int getType() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static PowerStatus getPowerStatus(int value) {
        for (PowerStatus t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
