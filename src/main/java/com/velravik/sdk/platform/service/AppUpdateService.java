/*
 * Builds an update-check request from the given version and client type plus the client id and
 * context from the SDK builder, the channel code from manifest metadata, and device facts from
 * PhoneUtil and Build. It then sends the request through a PlatformObservableWrapper. The service
 * is a lazily created singleton.
 */
package com.velravik.sdk.platform.service;

import android.content.Context;
import android.os.Build;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.AppUpdateInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.app.AppUpdateCheckRequest;
import com.velravik.sdk.platform.response.app.AppUpdateCheckResponse;
import com.velravik.sdk.platform.result.app.AppUpdateCheckResult;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.sdk.utils.PhoneUtil;

import rx.Observable;

/**
 * Asks the platform for the newest version of this app.
 */
public class AppUpdateService extends ModuleService {
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AppUpdateService mInstance = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private AppUpdateService() {
    }

    /**
     * Checks without the lock first and again inside it, so racing threads still create a single
     * instance.
     */
    public static AppUpdateService getInstance() {
        if (mInstance == null) {
            synchronized (AppUpdateService.class) {
                if (mInstance == null) {
                    mInstance = new AppUpdateService();
                }
            }
        }
        return mInstance;
    }

    public Observable<AppUpdateCheckResult> checkAppUpdate(int requestId, String versionName, int versionCode, int clientType) {
        // A new Retrofit service is built for every check.
        AppUpdateInterface updateInterface = new PlatformApiRetrofit<>(AppUpdateInterface.class).getRxCallService();
        Context context = Velravik.get().getBuilder().getContext();
        // The channel code is parsed with Integer.parseInt, so a null or non-numeric value throws
        // NumberFormatException here, before any request is sent. The other fixed arguments are
        // passed as written.
        final AppUpdateCheckRequest req = new AppUpdateCheckRequest(requestId, versionName, versionCode,
                Velravik.get().getBuilder().getClientId(), clientType, new int[0],
                Integer.parseInt(MetaDataUtil.getChannelCode(context)), "", 0, PhoneUtil.getAppDid(),
                Build.MANUFACTURER, PhoneUtil.getModel(), "64", Build.VERSION.RELEASE);
        return new PlatformObservableWrapper<AppUpdateCheckResponse, AppUpdateCheckResult>(updateInterface.checkAppUpdate(req), req, true) {
        }.get();
    }
}
