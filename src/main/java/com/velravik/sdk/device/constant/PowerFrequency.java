package com.velravik.sdk.device.constant;

/**
 * Mains frequency the image sensor is tuned to against flicker.
 */
public enum PowerFrequency {
    _50HZ(50),
    _60HZ(60);

    private final int intVal;

    PowerFrequency(int intVal) {
        this.intVal = intVal;
    }

    public int intVal() {
        return intVal;
    }

    /**
     * Returns null for a value no constant has.
     */
    public static PowerFrequency getPowerFrequency(int val) {
        for (PowerFrequency type : values()) {
            if (type.intVal == val) {
                return type;
            }
        }
        return null;
    }
}
