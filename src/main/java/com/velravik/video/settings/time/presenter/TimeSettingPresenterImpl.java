/*
 * Connects TimeSettingView to TimeSettingModel: loadData reads the device clock and zone, and
 * setTime writes them. Each shows loading first, then waits for the model's Observable, which
 * reports on the main thread. It then hides loading and passes either the result or the error
 * message to the view. The view is held from construction and checked for null in every callback.
 */
package com.velravik.video.settings.time.presenter;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetTimeResponse;
import com.velravik.video.settings.time.TimeSettingView;
import com.velravik.video.settings.time.model.TimeSettingModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TimeSettingPresenterImpl implements TimeSettingPresenter {
    private TimeSettingModel model;
    private TimeSettingView view;

    public TimeSettingPresenterImpl(TimeSettingModel model, TimeSettingView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadData(String deviceId) {
        view.showLoading();
        // observeOn moves delivery to the main thread, since the model subscribes on the io
        // scheduler.
        model.getTime(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetTimeResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The error's message goes straight to showError, and Throwable.getMessage may be
                // null.
                if (view != null) {
                    view.hideLoading();
                    view.showError(e.getMessage());
                }
            }

            @Override
            public void onNext(GetTimeResponse response) {
                if (view != null) {
                    view.hideLoading();
                    view.onGetTime(response.getTime());
                    // A missing zone name is passed as an empty string so the view never receives
                    // null; the offset passes through unchanged.
                    view.onGetTimeZone(response.getTime_zone() == null ? "" : response.getTime_zone(),
                            response.getTime_zone_num());
                }
            }
        });
    }

    @Override
    public void setTime(String deviceId, long time, String timeZone, int timeZoneNum) {
        view.showLoading();
        model.setTime(deviceId, time, timeZone, timeZoneNum).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseCmdResponse response) {
                        if (view != null) {
                            view.hideLoading();
                            view.onSetTimeSucc();
                        }
                    }
                });
    }
}
