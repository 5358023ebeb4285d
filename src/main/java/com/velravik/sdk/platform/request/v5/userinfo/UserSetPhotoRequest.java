/*
 * Builds a request whose Body carries the whole portrait as a single string.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Replaces the logged-in user's portrait by a Base64 image.
 */
public class UserSetPhotoRequest extends V5BaseRequest {

    public UserSetPhotoRequest(int requestId, String photo) {
        super(PlatformCmd.V5_USER_SET_PHOTO, requestId);
        // The string is stored as given, so the request grows with the image; nothing here resizes
        // or checks it.
        body.photo = photo;
    }

    public class Body {
        public String photo;
    }

    public Body body = new Body();
}
