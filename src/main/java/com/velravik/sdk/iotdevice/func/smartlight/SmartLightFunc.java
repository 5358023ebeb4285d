package com.velravik.sdk.iotdevice.func.smartlight;

import com.google.gson.Gson;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightTimeTaskResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SmartLightFunc extends BaseFunc {

    public SmartLightFunc() {
        super(ProductType.SMART_LIGHT);
    }

    /**
     * Replaces the light's timers with the given list, one JSON string arg per task.
     */
    public Observable<ControlLightTimeTaskResult> controlLightTimeTask(int requestId, List<SmartLightTimeTask> tasks) {
        List<String> stringArgs = new ArrayList<>();
        Gson gson = new Gson();
        for (SmartLightTimeTask task : tasks) {
            stringArgs.add(gson.toJson(task));
        }
        return run(requestId, SupportControlCmd.CONTROL_LIGHT_TIME_TASK, ControlLightTimeTaskResult.class, null, null, stringArgs);
    }
}
