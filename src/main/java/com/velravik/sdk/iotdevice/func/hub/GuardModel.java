/*
 * Hub guard mode carried as an int code, 0 or 1; getGuardModel maps a received code back by
 * scanning the constants and gives the first that matches.
 */
package com.velravik.sdk.iotdevice.func.hub;

public enum GuardModel {
    OUT_GUARD(0),
    IN_GUARD(1);

    int type;

    GuardModel(int t) {
        this.type = t;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Returns null for a code that names no constant.
     */
    public static GuardModel getGuardModel(int type) {
        for (GuardModel value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
