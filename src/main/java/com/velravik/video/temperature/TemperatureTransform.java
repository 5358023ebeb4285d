/*
 * Converts the thermostat screen's own enums into the SDK's enums of the same meaning, with one
 * static method per kind. Each method compares the value against the app constants in turn and
 * returns the matching SDK constant. For Mode, Fan and Scene, every constant shown has a branch,
 * so null is returned only for a null argument. Callers must still handle a null result.
 */
package com.velravik.video.temperature;

import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.SceneMode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.video.temperature.model.Fan;
import com.velravik.video.temperature.model.Mode;
import com.velravik.video.temperature.model.Scene;
import com.velravik.video.temperature.model.Switch;

/**
 * The screen's values to the SDK's, with the pairs TempPresenterImpl uses; null stays null.
 */
public class TemperatureTransform {

    /**
     * HEAT maps to HEATING, COOL to REFRIGETATION, HEAT_COOL to AUTO and AERATION to BLAST.
     */
    public static com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode appMode2SdkMode(Mode mode) {
        if (mode == Mode.HEAT) {
            return com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.HEATING;
        } else if (mode == Mode.COOL) {
            return com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.REFRIGETATION;
        } else if (mode == Mode.HEAT_COOL) {
            return com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.AUTO;
        } else if (mode == Mode.AERATION) {
            return com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.BLAST;
        }
        return null;
    }

    /**
     * Each fan speed maps to the SDK speed of the same name.
     */
    public static WindSpeed appWind2SdkWind(Fan fan) {
        if (fan == Fan.AUTO) {
            return WindSpeed.AUTO;
        } else if (fan == Fan.HIGH) {
            return WindSpeed.HIGH;
        } else if (fan == Fan.MIDDLE) {
            return WindSpeed.MIDDLE;
        } else if (fan == Fan.LOW) {
            return WindSpeed.LOW;
        } else if (fan == Fan.OPEN) {
            return WindSpeed.OPEN;
        }
        return null;
    }

    /**
     * ON maps to OPEN and OFF to CLOSE.
     */
    public static com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch appSwitch2SdkSwitch(Switch s) {
        if (s == Switch.ON) {
            return com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch.OPEN;
        } else if (s == Switch.OFF) {
            return com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch.CLOSE;
        }
        return null;
    }

    /**
     * ECT maps to ENERGY_CONSERVATION, AWAY to LEAVE_HOME and EXIT_SCENE to EXIT_SCENE.
     */
    public static SceneMode appScene2SdkScene(Scene scene) {
        if (scene == Scene.ECT) {
            return SceneMode.ENERGY_CONSERVATION;
        } else if (scene == Scene.AWAY) {
            return SceneMode.LEAVE_HOME;
        } else if (scene == Scene.EXIT_SCENE) {
            return SceneMode.EXIT_SCENE;
        }
        return null;
    }
}
