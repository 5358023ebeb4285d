/*
 * Two-state night mode switch whose int code travels in command args; getNightModeSwitch turns a
 * received code back into a constant by scanning every constant in declaration order.
 */
package com.velravik.sdk.iotdevice.func.base.constants;

public enum NightModeSwitch {
    CLOSE(0),
    OPEN(1);

    int type;

    NightModeSwitch(int t) {
        this.type = t;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Returns null for a code that names no constant.
     */
    public static NightModeSwitch getNightModeSwitch(int type) {
        for (NightModeSwitch value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
