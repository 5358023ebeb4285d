/*
 * Result of unpairing a sub device; fillData reads no args, leaving only what IotRunResult
 * provides, and HubFunc hooks cache removal on it.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class DeleteSubDeviceResult extends IotRunResult {

    public DeleteSubDeviceResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
    }
}
