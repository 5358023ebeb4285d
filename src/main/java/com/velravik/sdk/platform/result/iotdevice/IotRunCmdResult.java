/*
 * Copies the long, double and string argument lists of a run-command response body into fields
 * that the getters return.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse;

import java.util.List;

/**
 * The arguments a device answered one IoT command with; each list is null when absent.
 */
public class IotRunCmdResult extends PlatformApiResult<IotRunCmdResponse> {

    private List<Long> longArgs;
    private List<Double> doubleArgs;
    private List<String> stringArgs;

    public IotRunCmdResult(IotRunCmdResponse response) {
        super(response);
    }

    @Override
    public void createBy(IotRunCmdResponse response) {
        // With a null response or body every field stays null. Otherwise each field refers to the
        // body's own list object.
        if (response != null && response.body != null) {
            longArgs = response.body.long_args;
            doubleArgs = response.body.double_args;
            stringArgs = response.body.string_args;
        }
    }

    public List<Long> getLongArgs() {
        return longArgs;
    }

    public List<Double> getDoubleArgs() {
        return doubleArgs;
    }

    public List<String> getStringArgs() {
        return stringArgs;
    }
}
