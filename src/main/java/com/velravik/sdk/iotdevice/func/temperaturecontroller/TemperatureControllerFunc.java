/*
 * Thermostat commands: each method pairs one SupportControlCmd with the result class its answer
 * becomes, and sends both through the inherited run. run takes three arg slots in a fixed order:
 * long, double and string. Enum setters fill the first with the enum's getType code, temperature
 * setters fill the second, and the timer setter fills the third with JSON; queries leave all three
 * null. Results read the answer back the same way: a code turned into an enum, a double per
 * setpoint, or a JSON string per timer.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.SceneMode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlAutoModeTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlDefiniteTimeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlSceneModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlSwitchResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureUnitResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlWindSpeedResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainAutoModeTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainDefiniteTimeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainIndoorTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainSceneModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainSwitchResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureUnitResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainWindSpeedResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;

import java.util.List;

import rx.Observable;

/**
 * Thermostat. Enum values travel as their codes in long args, temperatures as double args.
 */
public class TemperatureControllerFunc extends BaseFunc {

    public TemperatureControllerFunc() {
        super(ProductType.TEMPERATURE_CONTROL);
    }

    public Observable<ObtainSwitchResult> obtainSwitch(int requestId) {
        // Queries pass null in all three arg slots; the answer's first long arg carries the Switch
        // code.
        return run(requestId, SupportControlCmd.OBTAIN_TEMPERATURE_CONTROLLER_SWITCH, ObtainSwitchResult.class, null, null, null);
    }

    /**
     * sw must not be null: its code is read before run is called, so a null throws
     * NullPointerException in the caller's thread.
     */
    public Observable<ControlSwitchResult> controlSwitch(int requestId, Switch sw) {
        return run(requestId, SupportControlCmd.CONTROL_TEMPERATURE_CONTROLLER_SWITCH, ControlSwitchResult.class,
                longArgs(sw.getType()), null, null);
    }

    public Observable<ObtainModeResult> obtainMode(int requestId) {
        // The mode comes back as a code in the first long arg and becomes a Mode, or null for an
        // unknown code.
        return run(requestId, SupportControlCmd.OBTAIN_MODE_SELECTION, ObtainModeResult.class, null, null, null);
    }

    public Observable<ControlModeResult> controlMode(int requestId, Mode mode) {
        // Sends the Mode code, e.g. AUTO goes as 3, which ObtainModeResult maps back through
        // Mode.getMode.
        return run(requestId, SupportControlCmd.CONTROL_MODE_SELECTION, ControlModeResult.class,
                longArgs(mode.getType()), null, null);
    }

    public Observable<ObtainWindSpeedResult> obtainWindSpeed(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_WIND_SPEED, ObtainWindSpeedResult.class, null, null, null);
    }

    public Observable<ControlWindSpeedResult> controlWindSpeed(int requestId, WindSpeed windSpeed) {
        // WindSpeed codes run from AUTO 0 to OPEN 4; the code sent is the one
        // ObtainWindSpeedResult maps back.
        return run(requestId, SupportControlCmd.CONTROL_WIND_SPEED, ControlWindSpeedResult.class,
                longArgs(windSpeed.getType()), null, null);
    }

    public Observable<ObtainSceneModeResult> obtainSceneMode(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_SCENE_MODE, ObtainSceneModeResult.class, null, null, null);
    }

    public Observable<ControlSceneModeResult> controlSceneMode(int requestId, SceneMode sceneMode) {
        // EXIT_SCENE goes as 0, so zero is a valid code here.
        return run(requestId, SupportControlCmd.CONTROL_SCENE_MODE, ControlSceneModeResult.class,
                longArgs(sceneMode.getType()), null, null);
    }

    public Observable<ObtainTemperatureUnitResult> obtainTemperatureUnit(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_TEMPERATURE_UNIT, ObtainTemperatureUnitResult.class, null, null, null);
    }

    public Observable<ControlTemperatureUnitResult> controlTemperatureUnit(int requestId, TemperatureUnit unit) {
        // The code comes from TemperatureUnit's getType; the answer to OBTAIN_TEMPERATURE_UNIT
        // maps it back with getTemperatureUnit.
        return run(requestId, SupportControlCmd.CONTROL_TEMPERATURE_UNIT, ControlTemperatureUnitResult.class,
                longArgs(unit.getType()), null, null);
    }

    public Observable<ObtainIndoorTemperatureResult> obtainIndoorTemperature(int requestId) {
        // Answered as one double, which ObtainIndoorTemperatureResult reads from index 0; this
        // class has no matching setter.
        return run(requestId, SupportControlCmd.OBTAIN_INDOOR_TEMPERATURE, ObtainIndoorTemperatureResult.class, null, null, null);
    }

    /**
     * Setpoint of the heating or the refrigeration mode.
     */
    public Observable<ObtainTemperatureResult> obtainTemperature(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_TEMPERATURE, ObtainTemperatureResult.class, null, null, null);
    }

    public Observable<ControlTemperatureResult> controlTemperature(int requestId, double temperature) {
        // The long slot stays null and the temperature goes in the double slot as given; nothing
        // here converts or range-checks it.
        return run(requestId, SupportControlCmd.CONTROL_TEMPERATURE, ControlTemperatureResult.class,
                null, doubleArgs(temperature), null);
    }

    public Observable<ObtainAutoModeTemperatureResult> obtainAutoModeTemperature(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_AUTO_MODE_TEMPERATURE, ObtainAutoModeTemperatureResult.class, null, null, null);
    }

    /**
     * Both setpoints of the auto mode, refrigeration first.
     */
    public Observable<ControlAutoModeTemperatureResult> controlAutoModeTemperature(int requestId, double refrigeraTemperature,
                                                                                   double heatingTemperature) {
        // Arg order is refrigeration then heating, matching indices 0 and 1 as
        // ObtainAutoModeTemperatureResult reads them; e.g. a call with 26 and 20 sends 26 first.
        return run(requestId, SupportControlCmd.CONTROL_AUTO_MODE_TEMPERATURE, ControlAutoModeTemperatureResult.class,
                null, doubleArgs(refrigeraTemperature, heatingTemperature), null);
    }

    /**
     * The thermostat's timers: at each task's time it switches on or off.
     */
    public Observable<ObtainDefiniteTimeResult> obtainDefiniteTime(int requestId) {
        // The answer is typed as ObtainDefiniteTimeResult, which decodes each JSON string arg as a
        // SmartSocketTimeTask.
        return run(requestId, SupportControlCmd.OBTAIN_TEMPERATURE_DEFINITE_TIME, ObtainDefiniteTimeResult.class, null, null, null);
    }

    /**
     * Replaces the timers with the given list, one JSON string arg per task.
     */
    public Observable<ControlDefiniteTimeResult> controlDefiniteTime(int requestId, List<SmartSocketTimeTask> tasks) {
        // Timers use SmartSocketTimeTask, the same type ObtainDefiniteTimeResult decodes, so a
        // list read by obtainDefiniteTime has the type this method takes.
        return run(requestId, SupportControlCmd.CONTROL_TEMPERATURE_DEFINITE_TIME, ControlDefiniteTimeResult.class,
                null, null, jsonArgs(tasks));
    }
}
