/*
 * Retrofit interface for the firmware check. The request object is posted as the body, and the
 * answer is parsed into RomCheckResponse.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface RomUpgradeCheckInterface {

    /**
     * This path is the same one the IPC firmware calls post to.
     */
    @POST("/v5/device?token=")
    Observable<RomCheckResponse> getRomCheck(@Body RomCheckRequest request);
}
