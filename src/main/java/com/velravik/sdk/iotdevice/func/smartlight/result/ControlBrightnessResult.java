/*
 * Result of setting a light's brightness; fillData reads nothing, so only what IotRunResult
 * provides is carried.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlBrightnessResult extends IotRunResult {

    public ControlBrightnessResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
    }
}
