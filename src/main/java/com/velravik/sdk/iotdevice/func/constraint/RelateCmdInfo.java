/*
 * Set-once triple built in its constructor and read through getters; IotDeviceConstraint keeps a
 * list of these in its public mRelateCmdInfo field next to its own argument list.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;

/**
 * While relateCmd has enumValue, the constrained command's argument is limited to arg.
 */
public class RelateCmdInfo {

    private SupportControlCmd relateCmd;
    private int enumValue;
    private Arg arg;

    public RelateCmdInfo(SupportControlCmd relateCmd, int enumValue, Arg arg) {
        this.relateCmd = relateCmd;
        this.enumValue = enumValue;
        this.arg = arg;
    }

    public SupportControlCmd getRelateCmd() {
        return relateCmd;
    }

    public int getEnumValue() {
        return enumValue;
    }

    public Arg getArg() {
        return arg;
    }
}
