/*
 * Sends one suspend command for a device to the platform and hands the answer back as an
 * Observable of SetSuspendResult. Unlike the other services, it builds the
 * PlatformDeviceServiceInterface proxy inline in the call instead of through a helper. The single
 * instance comes from a lazily created, double-checked getInstance.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.PlatformDeviceServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.SetSuspendRequest;
import com.velravik.sdk.platform.response.device.SetSuspendResponse;
import com.velravik.sdk.platform.result.device.SetSuspendResult;

import rx.Observable;

/**
 * Puts a device to sleep (suspend) or wakes it, through the platform.
 */
public class SuspendService extends ModuleService {
    /**
     * Volatile for safe publication under double-checked locking.
     */
    private static volatile SuspendService mInstance;

    public static SuspendService getInstance() {
        if (mInstance == null) {
            synchronized (SuspendService.class) {
                if (mInstance == null) {
                    mInstance = new SuspendService();
                }
            }
        }
        return mInstance;
    }

    public Observable<SetSuspendResult> setSuspend(int requestId, String deviceId, SuspendLevel level) {
        // The level travels as its getType() value. A null level throws NullPointerException here,
        // before any request is built or sent.
        SetSuspendRequest req = new SetSuspendRequest(requestId, deviceId, level.getType());
        return new PlatformObservableWrapper<SetSuspendResponse, SetSuspendResult>(new PlatformApiRetrofit<>(PlatformDeviceServiceInterface
                .class).getRxCallService().setSuspend(req), req, true) {
        }.get();
    }
}
