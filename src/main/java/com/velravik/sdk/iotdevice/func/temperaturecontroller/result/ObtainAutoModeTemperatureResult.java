/*
 * Reads the auto mode's two setpoints by index from the answer's double args and holds them for
 * the getters.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * The auto mode's two setpoints, answered refrigeration first, heating second.
 */
public class ObtainAutoModeTemperatureResult extends IotRunResult {

    private double currentRefrigeraTemperature;
    private double currentHeatingTemperature;

    public ObtainAutoModeTemperatureResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        // Same index order that controlAutoModeTemperature sends in, e.g. args 26.0 and 20.0 give
        // refrigeration 26.0 and heating 20.0.
        currentRefrigeraTemperature = doubleArg(cmdResult, 0);
        currentHeatingTemperature = doubleArg(cmdResult, 1);
    }

    public double getCurrentRefrigeraTemperature() {
        return currentRefrigeraTemperature;
    }

    public double getCurrentHeatingTemperature() {
        return currentHeatingTemperature;
    }
}
