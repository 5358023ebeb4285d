/*
 * Contract for loading a device's timed light tasks and deleting one of them by position.
 */
package com.velravik.video.light.timetask.list.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface LightTimeTaskListPresenter extends IBasePresenter {

    void loadTimeTasks(String deviceId);

    /**
     * position indexes the cached task list.
     */
    void removeTimeTask(String deviceId, int position);
}
