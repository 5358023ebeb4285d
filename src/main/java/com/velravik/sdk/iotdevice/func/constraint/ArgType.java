package com.velravik.sdk.iotdevice.func.constraint;

public enum ArgType {
    ENUM(1), //value is an EnumArgValue
    DOUBLE(2); //value is a DoubleArgValue

    int type;

    ArgType(int t) {
        this.type = t;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Returns null for an unknown code.
     */
    public static ArgType getArgType(int type) {
        for (ArgType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
