/*
 * Sends the garage-door command for one channel of the device given at construction and logs how
 * it went; callers get no result back. Each call builds a fresh platform service, sends on an IO
 * thread and logs on the main thread.
 */
package com.velravik.video.player.presenter.impl;

import android.util.Log;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.video.player.model.api.PlayerServiceInterface;
import com.velravik.video.player.presenter.IActionPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Works a device's garage door through the platform, which passes the command on to the device.
 * The page keeps the door's look itself, so the answer is only logged.
 */
public class ActionPresenter implements IActionPresenter {

    private static final String TAG = "ActionPresenter";
    /**
     * Request id placed in every garage-door request this presenter sends.
     */
    private static final int REQUEST_ID = 1301;

    private final String deviceId;

    public ActionPresenter(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void controlGarageDoor(int channel) {
        // Nothing is kept or cancelled between calls: each call sends its own request, so two
        // quick taps send two commands.
        new PlatformApiRetrofit<>(PlayerServiceInterface.class).getRxCallService()
                .controlGarageDoor(new PlayerServiceInterface.GarageDoorControlRequest(REQUEST_ID, deviceId, channel))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        Log.d(TAG, "garage door of " + deviceId + " worked");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is logged with the throwable's message only; the caller is not
                        // told.
                        Log.e(TAG, "garage door of " + deviceId + " failed: " + throwable.getMessage());
                    }
                });
    }
}
