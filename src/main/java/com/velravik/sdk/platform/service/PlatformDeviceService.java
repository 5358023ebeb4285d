/*
 * Wraps the platform's device endpoints as RxJava Observables. Each public method builds a request
 * object from its arguments, gets a Retrofit-backed proxy and calls the matching endpoint. It then
 * passes the endpoint's Observable to PlatformObservableWrapper, whose get() returns the typed
 * result stream. Three calls also keep local device data in step through a response callback
 * registered with doOnResponseBackFunc0: adding writes to DeviceDao, deleting clears DeviceCache
 * and DeviceDao, and renaming updates DeviceCache. The class declares no fields of its own.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.platform.request.device.SetLocationRequest;
import com.velravik.sdk.platform.response.device.SetLocationResponse;
import com.velravik.sdk.platform.result.device.SetLocationResult;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.DeviceServiceInterface;
import com.velravik.sdk.platform.api.PlatformDeviceServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DbDevice;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.velravik.sdk.platform.constant.device.CollectionType;
import com.velravik.sdk.platform.constant.device.ShareActionType;
import com.velravik.sdk.platform.constant.device.SubscripType;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.GetSubDeviceListRequest;
import com.velravik.sdk.platform.request.device.UserDeleteSharedDevRequest;
import com.velravik.sdk.platform.request.device.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.device.UserDeviceDelRequest;
import com.velravik.sdk.platform.request.device.UserDeviceEditRequest;
import com.velravik.sdk.platform.request.device.UserDeviceListRequest;
import com.velravik.sdk.platform.request.device.UserDeviceShareRequest;
import com.velravik.sdk.platform.request.device.UserDevicesShareListRequest;
import com.velravik.sdk.platform.request.device.UserGetLikeRequest;
import com.velravik.sdk.platform.request.device.UserSetLikeRequest;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeleteSharedDevResponse;
import com.velravik.sdk.platform.response.device.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.device.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.device.UserDeviceEditResponse;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeviceShareResponse;
import com.velravik.sdk.platform.response.device.UserDevicesShareListResponse;
import com.velravik.sdk.platform.response.device.UserGetLikeResponse;
import com.velravik.sdk.platform.response.device.UserSetLikeResponse;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.device.DeleteDeviceResult;
import com.velravik.sdk.platform.result.device.DeleteOtherSharedDev;
import com.velravik.sdk.platform.result.device.GetDeviceCollectionListResult;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.device.GetDeviceShareToUserListResult;
import com.velravik.sdk.platform.result.device.GetSubDeviceListResult;
import com.velravik.sdk.platform.result.device.SetDeviceAliasResult;
import com.velravik.sdk.platform.result.device.SetDeviceCollectionResult;
import com.velravik.sdk.platform.result.device.ShareDeviceResult;

import java.util.List;

import rx.Observable;

public class PlatformDeviceService extends ModuleService {

    /**
     * Private, so outside code gets instances only through getInstance.
     */
    private PlatformDeviceService() {
    }

    /**
     * Returns a new instance on every call rather than a shared one; since the class declares no
     * fields, separate instances behave the same.
     */
    public static PlatformDeviceService getInstance() {
        return new PlatformDeviceService();
    }

    private PlatformDeviceServiceInterface getService() {
        return new PlatformApiRetrofit<>(PlatformDeviceServiceInterface.class).getService();
    }

    /**
     * Creates a new PlatformApiRetrofit on each call, so every request gets its own Rx-call proxy
     * for PlatformDeviceServiceInterface and nothing is kept between calls.
     */
    private PlatformDeviceServiceInterface getRxCallService() {
        return new PlatformApiRetrofit<>(PlatformDeviceServiceInterface.class).getRxCallService();
    }

    /**
     * Fetches one page of the user's devices, passing page and pageSize unchanged. It calls
     * DeviceServiceInterface rather than PlatformDeviceServiceInterface, so it does not use
     * getRxCallService.
     */
    public Observable<GetDeviceListResult> getDeviceList(int requestId, int page, int pageSize) {
        UserDeviceListRequest req = new UserDeviceListRequest(requestId, page, pageSize);

        // The empty braces make an anonymous subclass of PlatformObservableWrapper, whose
        // superclass signature records both type arguments. The request and the true flag travel
        // with the endpoint's Observable, and get() yields the result stream.
        return new PlatformObservableWrapper<UserDeviceListResponse, GetDeviceListResult>(new PlatformApiRetrofit<>(DeviceServiceInterface
                .class).getRxCallService().getDeviceList(req), req, true) {
        }.get();
    }

    /**
     * Lists the devices under the given hub device id, also through DeviceServiceInterface.
     */
    public Observable<GetSubDeviceListResult> getSubDeviceList(int requestId, String hubDeviceId) {
        GetSubDeviceListRequest req = new GetSubDeviceListRequest(requestId, hubDeviceId);
        return new PlatformObservableWrapper<SubDeviceListResponse, GetSubDeviceListResult>(new PlatformApiRetrofit<>(DeviceServiceInterface
                .class).getRxCallService().getSubDeviceList(req), req, true) {
        }.get();
    }

    /**
     * Registers a device with its alias, code, location and subscription type. type must not be
     * null, because its getValue() is read while the request is built.
     */
    public Observable<AddDeviceResult> addDevice(int requestId, final String deviceId, final String likeName, String coreCode, String location,
                                                 SubscripType type) {

        UserDeviceAddRequest req = new UserDeviceAddRequest(requestId, deviceId, likeName, coreCode, location, type.getValue());
        Observable<AddDeviceResult> resultObservable = new PlatformObservableWrapper<UserDeviceAddResponse, AddDeviceResult>(new PlatformApiRetrofit<>(DeviceServiceInterface
                .class).getRxCallService().addDevice(req), req, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceAddResponse>() {
            @Override
            public void doWithResponse(UserDeviceAddResponse userDeviceAddResponse) {
                // This callback does not look at the response or its code. It fills only the
                // device id and alias of a new DbDevice and passes it to saveOrUpdateDevice.
                DbDevice dbDevice = new DbDevice();
                dbDevice.setDeviceid(deviceId);
                dbDevice.setLikename(likeName);
                DeviceDao.getInstance().saveOrUpdateDevice(dbDevice);
            }
        }).get();
        return resultObservable;
    }

    /**
     * Deletes the device on the server and then drops it from both local stores.
     */
    public Observable<DeleteDeviceResult> deleteDevice(int requestId, final String deviceId) {
        UserDeviceDelRequest req = new UserDeviceDelRequest(requestId, deviceId);
        return new PlatformObservableWrapper<UserDeviceDelResponse, DeleteDeviceResult>(getRxCallService().deleteDevice(req), req, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceDelResponse>() {
            @Override
            public void doWithResponse(UserDeviceDelResponse userDeviceDelResponse) {
                // Local removal happens only for a non-null response with code 0, so a rejected
                // delete leaves the cached and stored device in place.
                if (userDeviceDelResponse != null && userDeviceDelResponse.getCode() == 0) {
                    DeviceCache.getInstance().removeDevice(deviceId);
                    DeviceDao.getInstance().deleteDevice(deviceId);
                }
            }
        }).get();
    }

    public Observable<SetDeviceAliasResult> setDeviceAlias(int requestId, final String deviceId, final String likeName) {
        UserDeviceEditRequest req = new UserDeviceEditRequest(requestId, deviceId, likeName);
        return new PlatformObservableWrapper<UserDeviceEditResponse, SetDeviceAliasResult>(getRxCallService().setDeviceAlias(req), req,
                true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceEditResponse>() {
            @Override
            public void doWithResponse(UserDeviceEditResponse userDeviceEditResponse) {
                // On code 0 only the in-memory DeviceCache gets the new alias; DeviceDao is not
                // written by this method.
                if (userDeviceEditResponse != null && userDeviceEditResponse.getCode() == 0) {
                    DeviceCache.getInstance().updateDeviceAlias(deviceId, likeName);
                }
            }
        }).get();
    }

    /**
     * Sends the device id with the chosen CollectionType and returns the result as-is; no local
     * cache is touched.
     */
    public Observable<SetDeviceCollectionResult> setDeviceCollection(int requestId, String deviceId, CollectionType collectionType) {
        UserSetLikeRequest req = new UserSetLikeRequest(requestId, deviceId, collectionType);
        return new PlatformObservableWrapper<UserSetLikeResponse, SetDeviceCollectionResult>(getRxCallService().setDeviceCollection(req), req,
                true) {
        }.get();
    }

    public Observable<GetDeviceCollectionListResult> getDeviceCollectionList(int requestId, int page, int pageSize) {
        UserGetLikeRequest req = new UserGetLikeRequest(requestId, page, pageSize);
        return new PlatformObservableWrapper<UserGetLikeResponse, GetDeviceCollectionListResult>(getRxCallService().getDeviceCollectionList(req)
                , req, true) {
        }.get();
    }

    /**
     * Sends one share action of the given ShareActionType for one device and one user account;
     * local state is left alone.
     */
    public Observable<ShareDeviceResult> shareDevice(int requestId, String deviceId, ShareActionType shareActionType, String userAccount) {
        UserDeviceShareRequest req = new UserDeviceShareRequest(requestId, deviceId, shareActionType, userAccount);
        return new PlatformObservableWrapper<UserDeviceShareResponse, ShareDeviceResult>(getRxCallService().shareDevice(req), req, true) {
        }.get();
    }

    /**
     * Pages through the users that a set of devices is shared with; the whole id list goes into a
     * single request.
     */
    public Observable<GetDeviceShareToUserListResult> getDeviceShareToUserList(int requestId, List<String> deviceIdList, int page, int pageSize) {
        UserDevicesShareListRequest req = new UserDevicesShareListRequest(requestId, deviceIdList, page, pageSize);
        return new PlatformObservableWrapper<UserDevicesShareListResponse, GetDeviceShareToUserListResult>(getRxCallService()
                .getDeviceShareToUserList(req), req, true) {
        }.get();
    }

    public Observable<DeleteOtherSharedDev> deleteOtherSharedDev(int requestId, String deviceId) {
        UserDeleteSharedDevRequest req = new UserDeleteSharedDevRequest(requestId, deviceId);
        return new PlatformObservableWrapper<UserDeleteSharedDevResponse, DeleteOtherSharedDev>(getRxCallService().deleteOtherSharedDevice(req),
                req, true) {
        }.get();
    }

    /**
     * Tells the platform where the devices stand ("longitude,latitude").
     */
    public Observable<SetLocationResult> setLocation(int requestId, List<String> deviceIds, String location) {
        // Builds inline the same kind of proxy that getRxCallService returns.
        PlatformDeviceServiceInterface service = new PlatformApiRetrofit<>(PlatformDeviceServiceInterface.class).getRxCallService();
        SetLocationRequest req = new SetLocationRequest(requestId, deviceIds, location);
        return new PlatformObservableWrapper<SetLocationResponse, SetLocationResult>(service.setLocation(req), req, true) {
        }.get();
    }
}
