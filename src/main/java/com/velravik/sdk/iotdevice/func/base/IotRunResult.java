package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.List;

/**
 * Result of one IoT command, read from the platform's answer. fillData runs inside this
 * constructor, so subclasses must not give their fields initial values.
 */
public abstract class IotRunResult {

    public IotRunResult(IotRunCmdResult cmdResult) {
        fillData(cmdResult);
    }

    protected abstract void fillData(IotRunCmdResult cmdResult);

    /**
     * The long argument at index, or null when the answer has none there.
     */
    protected static Long longArg(IotRunCmdResult cmdResult, int index) {
        List<Long> args = cmdResult == null ? null : cmdResult.getLongArgs();
        return args != null && args.size() > index ? args.get(index) : null;
    }

    /**
     * The double argument at index, or 0 when the answer has none there.
     */
    protected static double doubleArg(IotRunCmdResult cmdResult, int index) {
        List<Double> args = cmdResult == null ? null : cmdResult.getDoubleArgs();
        return args != null && args.size() > index && args.get(index) != null ? args.get(index) : 0;
    }
}
