/*
 * Reads the temperature unit code from the answer's first long arg and maps it through
 * TemperatureUnit.getTemperatureUnit for getCurrentTemperatureUnit.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ObtainTemperatureUnitResult extends IotRunResult {

    private TemperatureUnit currentTemperatureUnit;

    public ObtainTemperatureUnitResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        Long value = longArg(cmdResult, 0);
        // Null when longArg gives null; otherwise the code, narrowed to int, becomes whatever
        // getTemperatureUnit returns for it.
        currentTemperatureUnit = value == null ? null : TemperatureUnit.getTemperatureUnit(value.intValue());
    }

    public TemperatureUnit getCurrentTemperatureUnit() {
        return currentTemperatureUnit;
    }
}
