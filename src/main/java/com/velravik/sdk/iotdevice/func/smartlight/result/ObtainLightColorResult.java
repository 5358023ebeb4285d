/*
 * Builds a LightColor from the first long arg of a light's answer, or leaves color null when there
 * is none.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * The colour travels as its ARGB int in a long arg.
 */
public class ObtainLightColorResult extends IotRunResult {

    private LightColor color;

    public ObtainLightColorResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        Long value = longArg(cmdResult, 0);
        if (value != null) {
            color = new LightColor();
            // intValue keeps the low 32 bits, so a long of -65536 becomes the ARGB int 0xFFFF0000
            // again.
            color.setColor(value.intValue());
        }
    }

    public LightColor getColor() {
        return color;
    }
}
