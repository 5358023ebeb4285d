/*
 * Retrofit service that reads and sets message push status, posting to the same message path as
 * MessageServiceInterface.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.push.GetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.push.SetMsgPushStatusRequest;
import com.velravik.sdk.platform.response.push.GetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.push.SetMsgPushStatusResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface PushManagerInterface {

    @POST("/v5/msg?token=")
    Observable<GetMsgPushStatusResponse> getMsgPushStatus(@Body GetMsgPushStatusRequest request);

    /**
     * Get and set differ only by request type; the server's answer arrives through the subscribed
     * Observable.
     */
    @POST("/v5/msg?token=")
    Observable<SetMsgPushStatusResponse> setMsgPushStatus(@Body SetMsgPushStatusRequest request);
}
