/*
 * Loads or rewrites a light's timed tasks through LightModelImpl and passes the answer to the
 * view. Both public methods end in show. It subscribes on an io thread and delivers on the main
 * thread. Each list goes first to mModel.keepTimeTasks and then to the view.
 */
package com.velravik.video.light.timetask.list.presenter;

import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.light.model.LightModelImpl;
import com.velravik.video.light.timetask.list.LightTimeTaskListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LightTimeTaskListPresenterImpl implements LightTimeTaskListPresenter {

    private LightTimeTaskListView mView;
    private LightModelImpl mModel = new LightModelImpl();

    public LightTimeTaskListPresenterImpl(LightTimeTaskListView view) {
        mView = view;
    }

    @Override
    public void loadTimeTasks(String deviceId) {
        show(deviceId, mModel.getTimeTasks(deviceId));
    }

    @Override
    public void removeTimeTask(String deviceId, int position) {
        // An unknown device, or a position outside the list, returns silently before any loading
        // indicator is shown.
        Device device = mModel.getDevice(deviceId);
        if (device == null) {
            return;
        }
        List<SmartLightTimeTask> tasks = mModel.getExtendData(device).getTimeTasks();
        if (tasks == null || position < 0 || position >= tasks.size()) {
            return;
        }
        // The task is removed from a copy, so the list returned by getTimeTasks stays as it was.
        // With three tasks and position 1, left holds the first and the third.
        List<SmartLightTimeTask> left = new ArrayList<>(tasks);
        left.remove(position);
        show(deviceId, mModel.setTimeTasks(deviceId, left));
    }

    private void show(final String deviceId, Observable<List<SmartLightTimeTask>> observable) {
        // showLoading runs before subscribing, and both onNext and onError hide it again.
        mView.showLoading();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SmartLightTimeTask>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        mView.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(List<SmartLightTimeTask> tasks) {
                        // The returned list goes to the model before the view hears of it.
                        mModel.keepTimeTasks(deviceId, tasks);
                        mView.hideLoading();
                        mView.onGetTimeTasks(tasks);
                    }
                });
    }
}
