/*
 * Reads a light's power status from the first long arg of its answer.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ObtainLightPowerResult extends IotRunResult {

    private PowerStatus powerStatus;

    public ObtainLightPowerResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        Long value = longArg(cmdResult, 0);
        // The long is narrowed with intValue and looked up in PowerStatus; a missing arg leaves
        // powerStatus null without calling the lookup.
        powerStatus = value == null ? null : PowerStatus.getPowerStatus(value.intValue());
    }

    public PowerStatus getPowerStatus() {
        return powerStatus;
    }
}
