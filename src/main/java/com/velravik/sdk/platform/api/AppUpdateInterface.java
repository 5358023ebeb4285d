/*
 * Retrofit service for the app update check, returning an RxJava 1 Observable.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.app.AppUpdateCheckRequest;
import com.velravik.sdk.platform.response.app.AppUpdateCheckResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V3)
@Host("video-cms.example")
public interface AppUpdateInterface {

    /**
     * The leading slash resolves the path against the host root, not against the base URL's path.
     */
    @POST("/v3/app")
    Observable<AppUpdateCheckResponse> checkAppUpdate(@Body AppUpdateCheckRequest request);
}
