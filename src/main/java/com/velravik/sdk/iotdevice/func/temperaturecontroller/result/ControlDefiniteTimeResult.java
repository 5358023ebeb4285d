/*
 * Answer to replacing the thermostat's timers; fillData ignores the answer's args and keeps
 * nothing of its own.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlDefiniteTimeResult extends IotRunResult {

    public ControlDefiniteTimeResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
    }
}
