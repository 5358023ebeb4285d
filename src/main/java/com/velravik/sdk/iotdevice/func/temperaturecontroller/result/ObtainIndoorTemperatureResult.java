/*
 * Reads the indoor temperature from the answer's double arg at index 0 and holds it for
 * getIndoorTemperature.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ObtainIndoorTemperatureResult extends IotRunResult {

    /**
     * A primitive double, so it reads 0.0 if fillData never set it.
     */
    private double indoorTemperature;

    public ObtainIndoorTemperatureResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        indoorTemperature = doubleArg(cmdResult, 0);
    }

    public double getIndoorTemperature() {
        return indoorTemperature;
    }
}
