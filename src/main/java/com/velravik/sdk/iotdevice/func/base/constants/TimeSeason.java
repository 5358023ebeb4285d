/*
 * Summer or winter time setting carried as an int code; getTimeSeason maps a received code back by
 * scanning the constants, so the first one with a matching code wins.
 */
package com.velravik.sdk.iotdevice.func.base.constants;

public enum TimeSeason {
    SUMMER(0),
    WINTER(1);

    int type;

    TimeSeason(int t) {
        this.type = t;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Returns null for a code that names no constant.
     */
    public static TimeSeason getTimeSeason(int type) {
        for (TimeSeason value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
