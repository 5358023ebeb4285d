/*
 * Turns a light's answer to a timer query into a list of SmartLightTimeTask, one per JSON string
 * arg, decoded with Gson in arg order; getTaskList then hands that list out.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.google.gson.Gson;
import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One JSON string arg per timer.
 */
public class ObtainLightTimeTaskResult extends IotRunResult {

    private List<SmartLightTimeTask> taskList;

    public ObtainLightTimeTaskResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        // The list is built anew on each fill, so a null answer or null string args leave it empty
        // rather than null.
        taskList = new ArrayList<>();
        if (cmdResult != null && cmdResult.getStringArgs() != null) {
            Gson gson = new Gson();
            for (String task : cmdResult.getStringArgs()) {
                taskList.add(gson.fromJson(task, SmartLightTimeTask.class));
            }
        }
    }

    public List<SmartLightTimeTask> getTaskList() {
        return taskList;
    }
}
