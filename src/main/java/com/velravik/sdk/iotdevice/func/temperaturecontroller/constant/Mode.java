/*
 * Thermostat operating modes, each with the integer code that travels in long args; getMode maps a
 * code back to its constant.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

public enum Mode {
    HEATING(1),
    REFRIGETATION(2),
    AUTO(3),
    BLAST(4);

    int type;

    Mode(int t) {
        this.type = t;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Returns null for a code that names no constant.
     */
    public static Mode getMode(int type) {
        // Linear scan over the four constants.
        for (Mode value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
