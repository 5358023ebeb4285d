/*
 * Reads the hub's guard mode from the first long arg of its answer.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.hub.GuardModel;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ObtainGuardModelResult extends IotRunResult {

    private GuardModel guardModel;

    public ObtainGuardModelResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        Long value = longArg(cmdResult, 0);
        // A missing arg or a code whose int value is not 0 or 1 leaves guardModel null, so callers
        // must check it before use.
        guardModel = value == null ? null : GuardModel.getGuardModel(value.intValue());
    }

    public GuardModel getGuardModel() {
        return guardModel;
    }
}
