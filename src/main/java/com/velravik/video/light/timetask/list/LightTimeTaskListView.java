package com.velravik.video.light.timetask.list;

import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.video.base.mvp.IBaseView;

import java.util.List;

public interface LightTimeTaskListView extends IBaseView {

    void showLoading();

    void hideLoading();

    void showError(String err);

    /**
     * The tasks are also in the cached device's LightExtendData by then.
     */
    void onGetTimeTasks(List<SmartLightTimeTask> tasks);
}
