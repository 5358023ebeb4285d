/*
 * Answer to a setpoint change; fillData reads no args, so the setpoint now held is read back
 * through ObtainTemperatureResult.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlTemperatureResult extends IotRunResult {

    public ControlTemperatureResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
    }
}
