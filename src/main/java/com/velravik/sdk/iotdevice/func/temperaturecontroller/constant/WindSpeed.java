/*
 * Thermostat fan speeds with the integer codes sent in long args; getWindSpeed scans values() to
 * map a code back, e.g. 2 to MIDDLE and 5 to null.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

public enum WindSpeed {
    AUTO(0),
    LOW(1),
    MIDDLE(2),
    HIGH(3),
    OPEN(4);

    int type;

    WindSpeed(int t) {
        this.type = t;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Returns null for a code that names no constant.
     */
    public static WindSpeed getWindSpeed(int type) {
        for (WindSpeed value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
