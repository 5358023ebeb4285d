/*
 * Declares the Retrofit calls to the cloud service. Every method posts its request object as the
 * body to the same path, so the operations differ only by request type and body content. Each call
 * returns an RxJava Observable of its typed response, which callers such as the auto-pay check
 * subscribe to on their own schedulers.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * These class-level annotations apply to every method below, since all of them share one path and
 * differ only in their request and response types.
 */
@ApiVersion(value = ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface CloudServiceInterface {

    /**
     * 获取服务列表信息
     */
    @POST("/apiv5/dana_cloud_service?token=")
    Observable<GetActivityServiceListResponse> getActivityServiceList(
            @Body GetActivityServiceListRequest getActivityServiceListRequest);

    /**
     * 查询帐号是否支持订阅支付
     */
    @POST("/apiv5/dana_cloud_service?token=")
    Observable<AutoPaySupportResponse> checkSupportAutoPay(@Body AutoPaySupportRequest authPayRequest);

    /**
     * 查询帐号的免费服务状态
     */
    @POST("/apiv5/dana_cloud_service?token=")
    Observable<GetFreeServiceStateResponse> getFreeServiceState(
            @Body GetFreeServiceStateRequest freeServiceStateRequest);

    /**
     * Paid cloud services of the given devices.
     */
    @POST("/apiv5/dana_cloud_service?token=")
    Observable<GetUserCloudInfoResponse> getUserCloudInfo(@Body GetUserCloudInfoRequest userCloudInfoRequest);

    /**
     * 获取支付客户端令牌
     */
    @POST("/apiv5/dana_cloud_service?token=")
    Observable<GetClientTokenResponse> getClientToken(@Body GetClientTokenRequest clientTokenRequest);
}
