/*
 * Retrofit service for device information calls; both methods post to the same path, so only the
 * request body type tells them apart.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.deviceinfo.DeviceCheckIsAddedRequest;
import com.velravik.sdk.platform.request.deviceinfo.DeviceInfoRequest;
import com.velravik.sdk.platform.response.deviceinfo.DeviceCheckIsAddedResponse;
import com.velravik.sdk.platform.response.deviceinfo.DeviceInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface DeviceInfoServiceInterface {

    /**
     * The token query parameter is sent empty in the path itself, and each call runs only when its
     * Observable is subscribed.
     */
    @POST("/v5/device?token=")
    Observable<DeviceCheckIsAddedResponse> getDeviceAddedOnline(@Body DeviceCheckIsAddedRequest request);

    @POST("/v5/device?token=")
    Observable<DeviceInfoResponse> getDeviceBaseInfo(@Body DeviceInfoRequest request);
}
