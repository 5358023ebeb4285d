/*
 * Sends message requests for share handling, alarm abstracts, message lists and read times. Each
 * request is built from its arguments and sent through a new Retrofit MessageServiceInterface.
 * Each call returns an Observable of the matching result through PlatformObservableWrapper. Enum
 * arguments are sent as their getType() codes. The service is a lazily created singleton obtained
 * through getService. No method here touches the local cache.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.MessageServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.message.GetDevMsgAbstractRequest;
import com.velravik.sdk.platform.request.message.GetDevMsgListRequest;
import com.velravik.sdk.platform.request.message.HandleUserDeviceShareRequest;
import com.velravik.sdk.platform.request.message.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.response.message.GetDevMsgAbstractResponse;
import com.velravik.sdk.platform.response.message.GetDevMsgListResponse;
import com.velravik.sdk.platform.response.message.HandleUserDeviceShareResponse;
import com.velravik.sdk.platform.response.message.SetDevMsgReadTimeResponse;
import com.velravik.sdk.platform.result.message.v3.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.result.message.v3.GetDevMsgListResult;
import com.velravik.sdk.platform.result.message.v3.HandleDeviceShareResult;
import com.velravik.sdk.platform.result.message.v3.SetDevMsgReadTimeResult;

import java.util.List;

import rx.Observable;

/**
 * Answers to share invitations and the devices' alarm messages.
 */
public class MessageService extends ModuleService {
    /**
     * volatile, so the double-checked locking in getService hands other threads a fully
     * constructed instance.
     */
    private static volatile MessageService mService;

    /**
     * Checks once without the lock and again inside it, so two threads passing the first check
     * still create only one service.
     */
    public static MessageService getService() {
        if (mService == null) {
            synchronized (MessageService.class) {
                if (mService == null) {
                    mService = new MessageService();
                }
            }
        }
        return mService;
    }

    /**
     * A new PlatformApiRetrofit is built on every call, so nothing is kept between requests.
     */
    private MessageServiceInterface getRxCallService() {
        return new PlatformApiRetrofit<>(MessageServiceInterface.class).getRxCallService();
    }

    public Observable<HandleDeviceShareResult> handleDeviceShare(int requestId, String deviceId, String msgId, HandleShareType type) {
        // type must be non-null, since getType() is called on it before the request is built.
        HandleUserDeviceShareRequest req = new HandleUserDeviceShareRequest(requestId, deviceId, msgId, type.getType());
        return new PlatformObservableWrapper<HandleUserDeviceShareResponse, HandleDeviceShareResult>(getRxCallService().handleDeviceShare(req),
                req, true) {
        }.get();
    }

    public Observable<GetDevMsgAbstractResult> getDevMsgAbstract(int requestId, List<String> deviceIds, PushMsgType type) {
        // The device id list goes into the request as given, and the type is sent as its getType()
        // code, so a null type throws before sending.
        GetDevMsgAbstractRequest req = new GetDevMsgAbstractRequest(requestId, deviceIds, type.getType());
        return new PlatformObservableWrapper<GetDevMsgAbstractResponse, GetDevMsgAbstractResult>(getRxCallService().getDevMsgAbstract(req),
                req, true) {
        }.get();
    }

    /**
     * Up to num alarm messages of the device created before endTime (ms), newest first.
     */
    public Observable<GetDevMsgListResult> getDevMsgList(int requestId, String deviceId, long endTime, int num) {
        // endTime and num go into the request unchanged.
        GetDevMsgListRequest req = new GetDevMsgListRequest(requestId, deviceId, endTime, num);
        // GetDevMsgListResult turns the response messages into PushMsg objects by reusing the
        // abstract result's conversion.
        return new PlatformObservableWrapper<GetDevMsgListResponse, GetDevMsgListResult>(getRxCallService().getDevMsgList(req),
                req, true) {
        }.get();
    }

    public Observable<SetDevMsgReadTimeResult> setDevMsgReadTime(int requestId, String deviceId, long readTime) {
        // readTime goes into the request unchanged, and the response is wrapped without
        // conversion.
        SetDevMsgReadTimeRequest req = new SetDevMsgReadTimeRequest(requestId, deviceId, readTime);
        // The anonymous subclass records the response and result type arguments in its generic
        // superclass, as in the other calls here.
        return new PlatformObservableWrapper<SetDevMsgReadTimeResponse, SetDevMsgReadTimeResult>(getRxCallService().setDevMsgReadTime(req),
                req, true) {
        }.get();
    }
}
