/*
 * Retrofit service for listing the user's devices and sub-devices and for adding a device; all
 * three methods share one path and differ only in the request body sent.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.device.GetSubDeviceListRequest;
import com.velravik.sdk.platform.request.device.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.device.UserDeviceListRequest;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface DeviceServiceInterface {

    /**
     * Each call returns a cold Observable: nothing is sent until subscription, and each new
     * subscription sends the request again.
     */
    @POST("/v5/device?token=")
    Observable<UserDeviceListResponse> getDeviceList(@Body UserDeviceListRequest request);

    @POST("/v5/device?token=")
    Observable<SubDeviceListResponse> getSubDeviceList(@Body GetSubDeviceListRequest request);

    @POST("/v5/device?token=")
    Observable<UserDeviceAddResponse> addDevice(@Body UserDeviceAddRequest request);
}
