/*
 * Reads the setpoint from the answer's double arg at index 0, the slot controlTemperature sends
 * in, and holds it for getCurrentTemperature.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ObtainTemperatureResult extends IotRunResult {

    private double currentTemperature;

    public ObtainTemperatureResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        currentTemperature = doubleArg(cmdResult, 0);
    }

    public double getCurrentTemperature() {
        return currentTemperature;
    }
}
