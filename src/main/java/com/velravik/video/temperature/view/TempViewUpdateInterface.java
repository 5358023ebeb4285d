/*
 * Callbacks that push single current values to the view: power, mode, fan, scene, unit and indoor
 * temperature, plus either one setpoint or a heat and cool pair.
 */
package com.velravik.video.temperature.view;

import com.velravik.video.temperature.model.Fan;
import com.velravik.video.temperature.model.Mode;
import com.velravik.video.temperature.model.Scene;
import com.velravik.video.temperature.model.Switch;
import com.velravik.video.temperature.model.Unit;

/**
 * Current state of the thermostat, polled or put back after a failed change.
 */
public interface TempViewUpdateInterface {

    void onUpdateSwitch(Switch s);

    void onUpdateMode(Mode mode);

    void onUpdateFan(Fan fan);

    void onUpdateScene(Scene scene);

    void onUpdateUnit(Unit unit);

    void onUpdateHeatOrCool(float temp);

    void onUpdateHeatAndCool(float heat, float cool);

    void onUpdateIndoorTemp(float indoorTemp);
}
