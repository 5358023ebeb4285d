/*
 * Retrofit service for device messages: device share handling, message abstracts and lists, and
 * the message read time. All four methods post to one message path, and the body alone decides the
 * operation.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.message.GetDevMsgAbstractRequest;
import com.velravik.sdk.platform.request.message.GetDevMsgListRequest;
import com.velravik.sdk.platform.request.message.HandleUserDeviceShareRequest;
import com.velravik.sdk.platform.request.message.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.response.message.GetDevMsgAbstractResponse;
import com.velravik.sdk.platform.response.message.GetDevMsgListResponse;
import com.velravik.sdk.platform.response.message.HandleUserDeviceShareResponse;
import com.velravik.sdk.platform.response.message.SetDevMsgReadTimeResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface MessageServiceInterface {

    /**
     * This is the same path PushManagerInterface posts to.
     */
    @POST("/v5/msg?token=")
    Observable<HandleUserDeviceShareResponse> handleDeviceShare(@Body HandleUserDeviceShareRequest request);

    @POST("/v5/msg?token=")
    Observable<GetDevMsgAbstractResponse> getDevMsgAbstract(@Body GetDevMsgAbstractRequest request);

    @POST("/v5/msg?token=")
    Observable<GetDevMsgListResponse> getDevMsgList(@Body GetDevMsgListRequest request);

    /**
     * A failed HTTP status reaches the subscriber through onError, not as a delivered response.
     */
    @POST("/v5/msg?token=")
    Observable<SetDevMsgReadTimeResponse> setDevMsgReadTime(@Body SetDevMsgReadTimeRequest request);
}
