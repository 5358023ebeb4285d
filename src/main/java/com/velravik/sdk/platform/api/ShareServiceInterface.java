/*
 * Retrofit service for the V4-named share requests: sharing or cancelling device shares, listing
 * the users a device is shared with, and deleting a share. All three post to a share path that is
 * separate from the device path.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.share.DelDeviceSharerRequestV4;
import com.velravik.sdk.platform.share.DelDeviceSharerResponseV4;
import com.velravik.sdk.platform.share.ListDeviceSharerRequestV4;
import com.velravik.sdk.platform.share.ListDeviceSharerResponseV4;
import com.velravik.sdk.platform.share.UserDeviceShareRequestV4;
import com.velravik.sdk.platform.share.UserDeviceShareResponseV4;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface ShareServiceInterface {

    /**
     * A single method both shares and cancels; nothing in its signature separates the two, so the
     * request body must.
     */
    @POST("/v5/share?token=")
    Observable<UserDeviceShareResponseV4> shareOrCancelDevices(@Body UserDeviceShareRequestV4 request);

    @POST("/v5/share?token=")
    Observable<ListDeviceSharerResponseV4> getDeviceSharedUserList(@Body ListDeviceSharerRequestV4 request);

    @POST("/v5/share?token=")
    Observable<DelDeviceSharerResponseV4> delDeviceShared(@Body DelDeviceSharerRequestV4 request);
}
