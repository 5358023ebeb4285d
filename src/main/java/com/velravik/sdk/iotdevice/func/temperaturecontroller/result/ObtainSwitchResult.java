/*
 * Reads whether the thermostat is on or off from the answer's first long arg, as a Switch for
 * getCurrentSwitch.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ObtainSwitchResult extends IotRunResult {

    private Switch currentSwitch;

    public ObtainSwitchResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        Long value = longArg(cmdResult, 0);
        // The code is narrowed to int before lookup; a null arg, or any code but 0 (CLOSE) or 1
        // (OPEN), gives null.
        currentSwitch = value == null ? null : Switch.getSwitch(value.intValue());
    }

    public Switch getCurrentSwitch() {
        return currentSwitch;
    }
}
