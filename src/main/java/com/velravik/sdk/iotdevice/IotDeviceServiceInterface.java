/*
 * Retrofit declaration of the IoT endpoints, marked as CMS_V5 and bound to a fixed host.
 */
package com.velravik.sdk.iotdevice;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCmdRequest;
import com.velravik.sdk.platform.request.iotdevice.IotRunCmdRequest;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;
import com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * IoT calls. Both post to one path; the cmd in the body selects the operation.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface IotDeviceServiceInterface {

    /**
     * The token query parameter is written empty into the path, and Retrofit sends that query
     * string exactly as given.
     */
    @POST("/v5/iot?token=")
    Observable<IotRunCmdResponse> iotRunCmd(@Body IotRunCmdRequest request);

    @POST("/v5/iot?token=")
    Observable<GetDeviceCmdResponse> getDeviceCmd(@Body GetDeviceCmdRequest request);
}
