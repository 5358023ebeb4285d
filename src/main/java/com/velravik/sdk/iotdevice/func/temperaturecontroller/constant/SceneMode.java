/*
 * Thermostat scene modes with their integer codes. EXIT_SCENE is code 0, so zero is a real value;
 * getSceneMode maps a code back or gives null.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

public enum SceneMode {
    EXIT_SCENE(0),
    ENERGY_CONSERVATION(1),
    LEAVE_HOME(2);

    int type;

    SceneMode(int t) {
        this.type = t;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Returns null for a code that names no constant.
     */
    public static SceneMode getSceneMode(int type) {
        for (SceneMode value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
