/*
 * Reads the thermostat's mode code from the answer's first long arg and turns it into a Mode for
 * getCurrentMode.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ObtainModeResult extends IotRunResult {

    private Mode currentMode;

    public ObtainModeResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        Long value = longArg(cmdResult, 0);
        // Null when longArg gives null or the code names no Mode, e.g. 3 gives AUTO and 7 gives
        // null.
        currentMode = value == null ? null : Mode.getMode(value.intValue());
    }

    public Mode getCurrentMode() {
        return currentMode;
    }
}
