package com.velravik.sdk.device.constant;

/**
 * Image orientation of a camera.
 */
public enum FlipType {
    UPRIGHT(0),
    HORIZONTAL(1),
    VERTICAL(2),
    TURN180(3);

    private final int intVal;

    FlipType(int intVal) {
        this.intVal = intVal;
    }

    public int intVal() {
        return intVal;
    }

    /**
     * Returns null for a value no constant has.
     */
    public static FlipType getFlipType(int val) {
        for (FlipType type : values()) {
            if (type.intVal == val) {
                return type;
            }
        }
        return null;
    }
}
