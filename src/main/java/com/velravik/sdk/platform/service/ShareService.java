/*
 * Sends three sharing commands to the platform and hands each answer back as an rx Observable of a
 * typed result: share or cancel per entry, list the users devices are shared with, and remove one
 * such user. Every method follows the same steps. It builds a V4 request that carries the caller's
 * requestId, calls the matching method on a fresh ShareServiceInterface proxy, and lets a
 * PlatformObservableWrapper turn the response into the result. The single instance, made lazily by
 * getInstance, is the only state.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.ShareServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.share.DelDeviceSharerRequestV4;
import com.velravik.sdk.platform.share.DelDeviceSharerResponseV4;
import com.velravik.sdk.platform.share.DelDeviceSharerResultV4;
import com.velravik.sdk.platform.share.ListDeviceSharerRequestV4;
import com.velravik.sdk.platform.share.ListDeviceSharerResponseV4;
import com.velravik.sdk.platform.share.ListDeviceSharerResultV4;
import com.velravik.sdk.platform.share.UserDeviceShareRequestV4;
import com.velravik.sdk.platform.share.UserDeviceShareResponseV4;
import com.velravik.sdk.platform.share.UserDeviceShareResultV4;

import java.util.List;

import rx.Observable;

/**
 * Sharing devices with other users and the list of those users.
 */
public class ShareService extends ModuleService {
    /**
     * Volatile, so that under double-checked locking another thread never sees a half-built
     * instance.
     */
    private static volatile ShareService mInstance;

    public static ShareService getInstance() {
        if (mInstance == null) {
            synchronized (ShareService.class) {
                if (mInstance == null) {
                    mInstance = new ShareService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds a new Retrofit proxy on each call; no proxy is cached between requests.
     */
    private ShareServiceInterface getRxCallService() {
        return new PlatformApiRetrofit<>(ShareServiceInterface.class).getRxCallService();
    }

    /**
     * The shares list becomes the request body as given; each Share names a user, a device and an
     * action.
     */
    public Observable<UserDeviceShareResultV4> shareOrCancelDevices(int requestId, List<UserDeviceShareRequestV4.Share> shares) {
        UserDeviceShareRequestV4 req = new UserDeviceShareRequestV4(requestId, shares);
        return new PlatformObservableWrapper<UserDeviceShareResponseV4, UserDeviceShareResultV4>(getRxCallService().shareOrCancelDevices(req),
                req, true) {
        }.get();
    }

    /**
     * Takes no arguments beyond requestId; the platform works out whose sharers to list.
     */
    public Observable<ListDeviceSharerResultV4> getDeviceSharedUserList(int requestId) {
        ListDeviceSharerRequestV4 req = new ListDeviceSharerRequestV4(requestId);
        return new PlatformObservableWrapper<ListDeviceSharerResponseV4, ListDeviceSharerResultV4>(getRxCallService()
                .getDeviceSharedUserList(req), req, true) {
        }.get();
    }

    /**
     * The account is sent as body.user_name of a DEL_DEVICE_SHARER request.
     */
    public Observable<DelDeviceSharerResultV4> delDeviceShared(int requestId, String account) {
        DelDeviceSharerRequestV4 req = new DelDeviceSharerRequestV4(requestId, account);
        // The empty braces create an anonymous subclass, so the two type arguments stay readable
        // at runtime through its generic superclass.
        return new PlatformObservableWrapper<DelDeviceSharerResponseV4, DelDeviceSharerResultV4>(getRxCallService().delDeviceShared(req), req,
                true) {
        }.get();
    }
}
