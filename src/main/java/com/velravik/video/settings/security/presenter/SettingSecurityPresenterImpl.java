/*
 * Drives the security settings view from SettingSecurityModel. Each call shows loading and runs an
 * Rx chain observed on the main thread. That chain then hides loading and gives the view either
 * levels or an error message. Loading reads both detection levels in one getAlarm call. Both
 * setters share setLevels, which reads the current alarm state and writes all six detection values
 * back with only the chosen level replaced.
 */
package com.velravik.video.settings.security.presenter;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.video.settings.security.SettingSecurityView;
import com.velravik.video.settings.security.model.SettingSecurityModel;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Motion and sound alarm levels of one channel. A set reads the device's levels first, so the
 * levels not changed are sent back as they are.
 */
public class SettingSecurityPresenterImpl implements SettingSecurityPresenter {
    private SettingSecurityModel model;
    private SettingSecurityView view;

    public SettingSecurityPresenterImpl(SettingSecurityModel model, SettingSecurityView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadData(String deviceId, int channelNo) {
        view.showLoading();
        // The response is moved to the main thread before the view is touched; onCompleted does
        // nothing because onNext and onError already clear the loading state.
        model.getAlarm(deviceId, channelNo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetAlarmResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Both onError and onNext hide the loading indicator, so it clears whichever way
                // the request ends.
                if (view != null) {
                    view.hideLoading();
                    view.showError(e.getMessage());
                }
            }

            @Override
            public void onNext(GetAlarmResponse response) {
                if (view != null) {
                    view.hideLoading();
                    view.onGetMotionDetection(response.getMotion_detection());
                    view.onGetSoundDetection(response.getOpensound_detection());
                }
            }
        });
    }

    @Override
    public void setMotionDetectionLevel(String deviceId, AlarmLevel level, int channelNo) {
        // A null sound level makes setLevels keep the sound level the device reports.
        setLevels(deviceId, channelNo, level, null);
    }

    @Override
    public void setSoundDetectionLevel(String deviceId, AlarmLevel level, int channelNo) {
        setLevels(deviceId, channelNo, null, level);
    }

    /**
     * A null level keeps the device's.
     */
    private void setLevels(final String deviceId, final int channelNo, final AlarmLevel motion, final AlarmLevel sound) {
        view.showLoading();
        // flatMap chains the write after the read, so the set request is built only once the
        // current levels have arrived; a failure in either step reaches the same onError.
        model.getAlarm(deviceId, channelNo).flatMap(new Func1<GetAlarmResponse, Observable<BaseCmdResponse>>() {
            @Override
            public Observable<BaseCmdResponse> call(GetAlarmResponse old) {
                SetAlarmRequest request = new SetAlarmRequest();
                request.setCh_no(channelNo);
                request.setMotion_detection(motion != null ? motion : old.getMotion_detection());
                request.setOpensound_detection(sound != null ? sound : old.getOpensound_detection());
                // The four detection kinds this screen does not edit are copied from the read, so
                // the write leaves them as the device had them.
                request.setOpeni2o_detection(old.getOpeni2o_detection());
                request.setSmoke_detection(old.getSmoke_detection());
                request.setShadow_detection(old.getShadow_detection());
                request.setOther_detection(old.getOther_detection());
                return model.setAlarm(deviceId, request);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseCmdResponse>() {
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
                    // Only the level that was changed is reported back; for example
                    // setMotionDetectionLevel calls onGetMotionDetection with the new level and
                    // never onGetSoundDetection.
                    if (motion != null) {
                        view.onGetMotionDetection(motion);
                    }
                    if (sound != null) {
                        view.onGetSoundDetection(sound);
                    }
                }
            }
        });
    }
}
