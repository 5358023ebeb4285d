/*
 * Holds the last known state of one temperature controller as app-side extend data: the unit and
 * the units offered, a current, maximum and minimum value for heat and for cold, mode, wind speed,
 * power switch and scene mode, plus deadTemperature and stepLength. Each value has its own setter
 * and is stored as given, with no range checks, so nothing here keeps a minimum at or below the
 * current value or the current value at or below a maximum.
 */
package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.SceneMode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;

import java.util.List;

/**
 * Last known state of a temperature controller.
 */
public class TemperatureExtendData extends DeviceExtendData {

    private TemperatureUnit unit;
    /**
     * The list passed to setUnitList is kept itself and handed back unchanged by getUnitList.
     */
    private List<TemperatureUnit> unitList;
    /**
     * Floats start at 0 and enum fields at null until their setter runs, so an unset temperature
     * cannot be told from a real zero.
     */
    private float curTemperatureHeat;
    private float maxTemperatureHeat;
    private float minTemperatureHeat;
    private float curTemperatureCold;
    private float maxTemperatureCold;
    private float minTemperatureCold;
    private Mode mode;
    private WindSpeed speed;
    private Switch powerStatus;
    private SceneMode sceneMode;
    private float deadTemperature;
    /**
     * Taken as given; a zero or negative value is not rejected here.
     */
    private float stepLength;

    public TemperatureUnit getUnit() {
        return unit;
    }

    public void setUnit(TemperatureUnit unit) {
        this.unit = unit;
    }

    public List<TemperatureUnit> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<TemperatureUnit> unitList) {
        this.unitList = unitList;
    }

    public void setCurTemperatureHeat(float curTemperatureHeat) {
        this.curTemperatureHeat = curTemperatureHeat;
    }

    public void setMaxTemperatureHeat(float maxTemperatureHeat) {
        this.maxTemperatureHeat = maxTemperatureHeat;
    }

    public void setMinTemperatureHeat(float minTemperatureHeat) {
        this.minTemperatureHeat = minTemperatureHeat;
    }

    public void setCurTemperatureCold(float curTemperatureCold) {
        this.curTemperatureCold = curTemperatureCold;
    }

    public void setMaxTemperatureCold(float maxTemperatureCold) {
        this.maxTemperatureCold = maxTemperatureCold;
    }

    public void setMinTemperatureCold(float minTemperatureCold) {
        this.minTemperatureCold = minTemperatureCold;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setSpeed(WindSpeed speed) {
        this.speed = speed;
    }

    public void setPowerStatus(Switch powerStatus) {
        this.powerStatus = powerStatus;
    }

    public void setSceneMode(SceneMode sceneMode) {
        this.sceneMode = sceneMode;
    }

    public void setDeadTemperature(float deadTemperature) {
        this.deadTemperature = deadTemperature;
    }

    public void setStepLength(float stepLength) {
        this.stepLength = stepLength;
    }
}
