/*
 * Callbacks that tell the view which switch, mode, fan, scene and unit values the thermostat
 * offers, whether indoor temperature and timing exist, and the heat and cool setpoint ranges.
 */
package com.velravik.video.temperature.view;

import com.velravik.video.temperature.model.Fan;
import com.velravik.video.temperature.model.Mode;
import com.velravik.video.temperature.model.Scene;
import com.velravik.video.temperature.model.Switch;
import com.velravik.video.temperature.model.Temp;
import com.velravik.video.temperature.model.Unit;

import java.util.List;

/**
 * What the thermostat supports; a null list means the command is not supported.
 */
public interface TempViewSupportInterface {

    void onSupportedSwitch(List<Switch> switches);

    void onSupportedMode(List<Mode> modes);

    void onSupportedFan(List<Fan> fans);

    void onSupportedScene(List<Scene> scenes);

    void onSupportedUnit(List<Unit> units);

    void onSupportedIndoorTemp(boolean support);

    /**
     * Each Temp carries the bounds and step that the matching setpoint control must keep to.
     */
    void onSupportedTemp(Temp heatTemp, Temp coolTemp);

    void onSupportedTiming(boolean timing);
}
