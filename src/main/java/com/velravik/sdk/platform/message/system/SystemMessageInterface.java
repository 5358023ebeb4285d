/*
 * Retrofit declarations for the four system-message operations, each returning an RxJava
 * Observable of its response. All four POST the same path with an empty token query, so only the
 * type of the request sent as the body tells them apart.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface SystemMessageInterface {

    //获取系统信息（摘要）
    @POST("/v5/msg?token=")
    Observable<GetSysMsgAbstractResponseV5> getSysMsgAbstractV5(@Body GetSysMsgAbstractRequestV5 request);

    //获取系统信息列表
    @POST("/v5/msg?token=")
    Observable<GetSysMsgListResponseV5> getSysMsgListV5(@Body GetSysMsgListRequestV5 request);

    //设置已读（已查看）系统信息
    @POST("/v5/msg?token=")
    Observable<SetSysMsgReadResponseV5> setSysMsgReadV5(@Body SetSysMsgReadRequestV5 request);

    //删除系统信息
    @POST("/v5/msg?token=")
    Observable<DeleteSystemMsgResponseV5> deleteSysMsgV5(@Body DeleteSystemMsgRequestV5 request);
}
