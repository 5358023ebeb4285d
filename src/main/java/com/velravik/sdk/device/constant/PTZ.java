/*
 * Gives the int codes PtzCtrlRequest sends: 1 up, 2 down, 3 left, 4 right.
 */
package com.velravik.sdk.device.constant;

/**
 * Pan/tilt commands.
 */
public enum PTZ {
    MOVE_UP(1),
    MOVE_DOWN(2),
    MOVE_LEFT(3),
    MOVE_RIGHT(4);

    private final int intVal;

    PTZ(int intVal) {
        this.intVal = intVal;
    }

    public int intVal() {
        return intVal;
    }
}
