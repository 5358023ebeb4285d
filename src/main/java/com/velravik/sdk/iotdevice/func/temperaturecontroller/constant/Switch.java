/*
 * Thermostat power state as codes for long args, CLOSE 0 and OPEN 1; getSwitch maps a code back,
 * e.g. 1 to OPEN and 2 to null.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

public enum Switch {
    CLOSE(0),
    OPEN(1);

    int type;

    Switch(int t) {
        this.type = t;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Returns null for a code that names no constant.
     */
    public static Switch getSwitch(int type) {
        for (Switch value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
