package com.velravik.sdk.iotdevice.func.constraint;

import java.util.List;

/**
 * The arguments one supported command takes, and how other commands' values limit them.
 */
public class IotDeviceConstraint {

    private List<Arg> argList;
    public List<RelateCmdInfo> mRelateCmdInfo;

    public IotDeviceConstraint(List<Arg> argList, List<RelateCmdInfo> relateCmdInfo) {
        this.argList = argList;
        this.mRelateCmdInfo = relateCmdInfo;
    }

    public List<Arg> getArgList() {
        return argList;
    }
}
