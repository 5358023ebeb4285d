/*
 * Reads and sets the user's message push status through PushManagerInterface, returning each reply
 * as an Observable built by PlatformObservableWrapper. One shared instance is created lazily by
 * getInstance, while each call builds its own Retrofit proxy.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.PushManagerInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.push.GetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.push.SetMsgPushStatusRequest;
import com.velravik.sdk.platform.response.push.GetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.push.SetMsgPushStatusResponse;
import com.velravik.sdk.platform.result.push.GetMsgPushStatusResult;
import com.velravik.sdk.platform.result.push.SetMsgPushStatusResult;

import rx.Observable;

public class PushStatusService extends ModuleService {
    /**
     * volatile, so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile PushStatusService mInstance = null;

    private PushStatusService() {

    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static PushStatusService getInstance() {
        if (mInstance == null) {
            synchronized (PushStatusService.class) {
                if (mInstance == null) {
                    mInstance = new PushStatusService();
                }
            }
        }
        return mInstance;
    }

    public Observable<GetMsgPushStatusResult> getMsgPushStatus(int requestId) {
        PushManagerInterface pmInterface = new PlatformApiRetrofit<>(PushManagerInterface
                .class).getRxCallService();
        final GetMsgPushStatusRequest req = new GetMsgPushStatusRequest(requestId);
        return new PlatformObservableWrapper<GetMsgPushStatusResponse, GetMsgPushStatusResult>(pmInterface.getMsgPushStatus(req), req, true) {
        }.get();
    }

    public Observable<SetMsgPushStatusResult> setMsgPushStatus(int requestId, PushStatus status) {
        PushManagerInterface pmInterface = new PlatformApiRetrofit<>(PushManagerInterface
                .class).getRxCallService();
        // The PushStatus constant is reduced to its value through getStatus() before it goes into
        // the request, so status must not be null.
        final SetMsgPushStatusRequest req = new SetMsgPushStatusRequest(requestId, status.getStatus());
        return new PlatformObservableWrapper<SetMsgPushStatusResponse, SetMsgPushStatusResult>(pmInterface.setMsgPushStatus(req), req, true) {
        }.get();
    }

}
