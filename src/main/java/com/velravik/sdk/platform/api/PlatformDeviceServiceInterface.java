/*
 * Retrofit service for managing single devices: delete, alias, like/collection setting and list,
 * sharing and share lists, deleteOtherSharedDevice, suspend and location. Every method posts to
 * the same device path as DeviceServiceInterface and DeviceInfoServiceInterface, so only the
 * request body type separates them.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.device.SetLocationRequest;
import com.velravik.sdk.platform.request.device.SetSuspendRequest;
import com.velravik.sdk.platform.request.device.UserDeleteSharedDevRequest;
import com.velravik.sdk.platform.request.device.UserDeviceDelRequest;
import com.velravik.sdk.platform.request.device.UserDeviceEditRequest;
import com.velravik.sdk.platform.request.device.UserDeviceShareRequest;
import com.velravik.sdk.platform.request.device.UserDevicesShareListRequest;
import com.velravik.sdk.platform.request.device.UserGetLikeRequest;
import com.velravik.sdk.platform.request.device.UserSetLikeRequest;
import com.velravik.sdk.platform.response.device.SetLocationResponse;
import com.velravik.sdk.platform.response.device.SetSuspendResponse;
import com.velravik.sdk.platform.response.device.UserDeleteSharedDevResponse;
import com.velravik.sdk.platform.response.device.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.device.UserDeviceEditResponse;
import com.velravik.sdk.platform.response.device.UserDeviceShareResponse;
import com.velravik.sdk.platform.response.device.UserDevicesShareListResponse;
import com.velravik.sdk.platform.response.device.UserGetLikeResponse;
import com.velravik.sdk.platform.response.device.UserSetLikeResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface PlatformDeviceServiceInterface {

    /**
     * Deletes on the server only; DeviceCache.removeDevice and DeviceDao.deleteDevice change the
     * local copies separately.
     */
    @POST("/v5/device?token=")
    Observable<UserDeviceDelResponse> deleteDevice(@Body UserDeviceDelRequest request);

    /**
     * Changes the alias on the server only; the cached Device keeps its old alias until
     * DeviceCache.updateDeviceAlias runs.
     */
    @POST("/v5/device?token=")
    Observable<UserDeviceEditResponse> setDeviceAlias(@Body UserDeviceEditRequest request);

    @POST("/v5/device?token=")
    Observable<UserSetLikeResponse> setDeviceCollection(@Body UserSetLikeRequest request);

    @POST("/v5/device?token=")
    Observable<UserGetLikeResponse> getDeviceCollectionList(@Body UserGetLikeRequest request);

    /**
     * This call and shareOrCancelDevices in ShareServiceInterface are separate calls, with
     * different request types sent to different paths.
     */
    @POST("/v5/device?token=")
    Observable<UserDeviceShareResponse> shareDevice(@Body UserDeviceShareRequest request);

    @POST("/v5/device?token=")
    Observable<UserDevicesShareListResponse> getDeviceShareToUserList(@Body UserDevicesShareListRequest request);

    @POST("/v5/device?token=")
    Observable<UserDeleteSharedDevResponse> deleteOtherSharedDevice(@Body UserDeleteSharedDevRequest request);

    @POST("/v5/device?token=")
    Observable<SetSuspendResponse> setSuspend(@Body SetSuspendRequest request);

    /**
     * Like every method here, it returns a cold Observable that sends one request per
     * subscription.
     */
    @POST("/v5/device?token=")
    Observable<SetLocationResponse> setLocation(@Body SetLocationRequest request);
}
