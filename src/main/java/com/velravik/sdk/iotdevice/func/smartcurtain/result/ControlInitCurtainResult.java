/*
 * Result of re-measuring a curtain's travel; fillData reads nothing, so only what IotRunResult
 * provides is carried.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlInitCurtainResult extends IotRunResult {

    public ControlInitCurtainResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
    }
}
