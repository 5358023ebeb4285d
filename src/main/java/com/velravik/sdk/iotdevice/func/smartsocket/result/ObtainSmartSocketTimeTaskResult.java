/*
 * Turns a socket's answer to a timer query into a list of SmartSocketTimeTask, one per JSON string
 * arg in arg order. ObtainDefiniteTimeResult reuses this decoding for a thermostat's timers.
 */
package com.velravik.sdk.iotdevice.func.smartsocket.result;

import com.google.gson.Gson;
import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One JSON string arg per timer.
 */
public class ObtainSmartSocketTimeTaskResult extends IotRunResult {

    private List<SmartSocketTimeTask> taskList;

    public ObtainSmartSocketTimeTaskResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        // Built anew on each fill, so a null answer or null string args give an empty list rather
        // than null.
        taskList = new ArrayList<>();
        if (cmdResult != null && cmdResult.getStringArgs() != null) {
            Gson gson = new Gson();
            for (String task : cmdResult.getStringArgs()) {
                taskList.add(gson.fromJson(task, SmartSocketTimeTask.class));
            }
        }
    }

    public List<SmartSocketTimeTask> getTaskList() {
        return taskList;
    }
}
