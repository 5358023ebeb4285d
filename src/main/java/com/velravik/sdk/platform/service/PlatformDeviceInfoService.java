/*
 * Sends two device queries to the platform and hands each answer back as an rx Observable of a
 * typed result. Each public method first builds a request object that carries the caller's
 * requestId. It then gets a Retrofit-made DeviceInfoServiceInterface from getRxCallService and
 * passes the resulting call Observable, together with the request, to a PlatformObservableWrapper.
 * The wrapper's get() gives the Observable the caller receives. The class keeps no state apart
 * from its single instance.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.DeviceInfoServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.deviceinfo.DeviceCheckIsAddedRequest;
import com.velravik.sdk.platform.request.deviceinfo.DeviceInfoRequest;
import com.velravik.sdk.platform.response.deviceinfo.DeviceCheckIsAddedResponse;
import com.velravik.sdk.platform.response.deviceinfo.DeviceInfoResponse;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;

import java.util.List;

import rx.Observable;

/**
 * What the platform knows of devices by id, whoever added them.
 */
public class PlatformDeviceInfoService extends ModuleService {
    /**
     * Volatile, so that under double-checked locking another thread never sees a half-built
     * instance.
     */
    private static volatile PlatformDeviceInfoService mInstance;

    /**
     * The outer check skips the lock once the instance exists. The inner check, made under the
     * lock, stops two racing threads from each creating one.
     */
    public static PlatformDeviceInfoService getInstance() {
        if (mInstance == null) {
            synchronized (PlatformDeviceInfoService.class) {
                if (mInstance == null) {
                    mInstance = new PlatformDeviceInfoService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Creates a new PlatformApiRetrofit on every call, so each request builds its own service
     * proxy.
     */
    private DeviceInfoServiceInterface getRxCallService() {
        return new PlatformApiRetrofit<>(DeviceInfoServiceInterface.class).getRxCallService();
    }

    public Observable<DeviceAddedOnlineResultV4> getDeviceAddedOnlineV4(int requestId, List<String> deviceIds, int page, int pageSize) {
        DeviceCheckIsAddedRequest req = new DeviceCheckIsAddedRequest(requestId, deviceIds, page, pageSize);
        // The empty braces make an anonymous subclass, which keeps the response and result type
        // arguments recorded in its generic superclass at runtime.
        return new PlatformObservableWrapper<DeviceCheckIsAddedResponse, DeviceAddedOnlineResultV4>(getRxCallService()
                .getDeviceAddedOnline(req), req, true) {
        }.get();
    }

    public Observable<DeviceBaseInfoResultV4> getDeviceBaseInfoV4(int requestId, List<String> deviceIds) {
        DeviceInfoRequest req = new DeviceInfoRequest(requestId, deviceIds);
        return new PlatformObservableWrapper<DeviceInfoResponse, DeviceBaseInfoResultV4>(getRxCallService().getDeviceBaseInfo(req), req,
                true) {
        }.get();
    }
}
