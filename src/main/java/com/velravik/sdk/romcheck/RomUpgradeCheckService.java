/*
 * Asks the platform for the firmware state of a list of devices and hands back an Observable of
 * RomCheckResult. getRomCheck builds a fresh Retrofit proxy and a RomCheckRequest, then lets a
 * PlatformObservableWrapper turn the response into the result. The only state is the single
 * instance.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import java.util.List;

import rx.Observable;

/**
 * Asks the platform for the newest firmware of devices.
 */
public class RomUpgradeCheckService extends ModuleService {
    /**
     * Volatile for safe publication under double-checked locking.
     */
    private static volatile RomUpgradeCheckService mInstance;

    /**
     * Private, so getInstance is the only way to obtain the service.
     */
    private RomUpgradeCheckService() {
    }

    public static RomUpgradeCheckService getInstance() {
        if (mInstance == null) {
            synchronized (RomUpgradeCheckService.class) {
                if (mInstance == null) {
                    mInstance = new RomUpgradeCheckService();
                }
            }
        }
        return mInstance;
    }

    /**
     * No requestId is taken; deviceType and deviceIds go into the request unchanged.
     */
    public Observable<RomCheckResult> getRomCheck(int deviceType, List<String> deviceIds) {
        RomUpgradeCheckInterface api = new PlatformApiRetrofit<>(RomUpgradeCheckInterface.class).getRxCallService();
        RomCheckRequest req = new RomCheckRequest(deviceType, deviceIds);
        return new PlatformObservableWrapper<RomCheckResponse, RomCheckResult>(api.getRomCheck(req), req, true) {
        }.get();
    }
}
