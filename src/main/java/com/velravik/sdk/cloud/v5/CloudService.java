/*
 * Gives one shared object for three v5 cloud-service calls: automatic payment support, the
 * promotion list for a device, and users' cloud information per device. Each call builds its
 * request with the caller's requestId and gets a fresh Retrofit service. It then wraps the
 * resulting call in a PlatformObservableWrapper, whose get() supplies the Observable of the typed
 * result.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse;
import com.velravik.sdk.platform.result.cloud.GetUserCloudInfoResult;

import java.util.List;

import rx.Observable;

/**
 * Cloud-service calls of the v5 platform: automatic payment support and promotions.
 */
public class CloudService extends ModuleService {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile CloudService mInstance;

    public static CloudService getInstance() {
        if (mInstance == null) {
            synchronized (CloudService.class) {
                if (mInstance == null) {
                    mInstance = new CloudService();
                }
            }
        }
        return mInstance;
    }

    private CloudServiceInterface getRxCallService() {
        return new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
    }

    public Observable<AutoPaySupportResult> checkSupportAutoPay(int requestId) {
        AutoPaySupportRequest req = new AutoPaySupportRequest(requestId);
        // The empty braces make an anonymous subclass, which records the response and result types
        // in its generic superclass, where reflection can read them.
        return new PlatformObservableWrapper<AutoPaySupportResponse, AutoPaySupportResult>(getRxCallService().checkSupportAutoPay(req), req,
                true) {
        }.get();
    }

    public Observable<GetActivityServiceListResult> getActivityServiceList(int requestId, String deviceId, String lang) {
        GetActivityServiceListRequest req = new GetActivityServiceListRequest(requestId, deviceId, lang);
        return new PlatformObservableWrapper<GetActivityServiceListResponse, GetActivityServiceListResult>(getRxCallService()
                .getActivityServiceList(req), req, true) {
        }.get();
    }

    public Observable<GetUserCloudInfoResult> getUserCloudInfo(int requestId, List<String> deviceIds) {
        GetUserCloudInfoRequest req = new GetUserCloudInfoRequest(requestId, deviceIds);
        return new PlatformObservableWrapper<GetUserCloudInfoResponse, GetUserCloudInfoResult>(getRxCallService()
                .getUserCloudInfo(req), req, true) {
        }.get();
    }
}
