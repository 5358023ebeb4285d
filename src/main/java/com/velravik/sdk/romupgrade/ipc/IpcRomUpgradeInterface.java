/*
 * Retrofit interface for the two camera firmware orders. Each posts its request object as the body
 * and parses the answer into the matching response type.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface IpcRomUpgradeInterface {

    /**
     * Both methods post to the same path; only the request type, and the command it carries, tells
     * the two calls apart.
     */
    @POST("/v5/device?token=")
    Observable<IpcRomDownloadResponse> orderIpcDownloadRom(@Body IpcRomDownloadRequest request);

    @POST("/v5/device?token=")
    Observable<IpcRomUpdateResponse> orderIpcUpdateRom(@Body IpcRomUpdateRequest request);
}
