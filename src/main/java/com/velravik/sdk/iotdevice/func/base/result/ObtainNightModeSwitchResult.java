/*
 * Reads the night mode switch a device reports from the first long arg of its answer.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.base.constants.NightModeSwitch;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ObtainNightModeSwitchResult extends IotRunResult {

    private NightModeSwitch nightModeSwitch;

    public ObtainNightModeSwitchResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        Long value = longArg(cmdResult, 0);
        // intValue keeps only the low 32 bits, so a code of 4294967297 maps like 1; a missing arg
        // or an unmatched code leaves the field null.
        nightModeSwitch = value == null ? null : NightModeSwitch.getNightModeSwitch(value.intValue());
    }

    public NightModeSwitch getNightModeSwitch() {
        return nightModeSwitch;
    }
}
