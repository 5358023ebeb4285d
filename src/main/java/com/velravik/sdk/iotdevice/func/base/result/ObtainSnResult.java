/*
 * Takes sn from the first string arg of a command's answer.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ObtainSnResult extends IotRunResult {

    private String sn;

    public ObtainSnResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        // Each check guards the next call: a null answer, a null list or an empty list all leave
        // sn null, and any strings after the first are ignored.
        if (cmdResult != null && cmdResult.getStringArgs() != null && !cmdResult.getStringArgs().isEmpty()) {
            sn = cmdResult.getStringArgs().get(0);
        }
    }

    public String getSn() {
        return sn;
    }
}
