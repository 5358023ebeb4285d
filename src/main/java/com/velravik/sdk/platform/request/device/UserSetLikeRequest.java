/*
 * Builds the command that sets a device's like flag; the CollectionType is sent under the key like
 * as the int that getValue returns.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.device.CollectionType;

public class UserSetLikeRequest extends V5BaseRequest {

    public UserSetLikeRequest(int requestId, String deviceId, CollectionType collectionType) {
        super(PlatformCmd.USER_SET_LIKE, requestId);
        body.device_id = deviceId;
        body.like = collectionType.getValue();
    }

    public class Body {
        public String device_id;
        public int like;
    }

    public Body body = new Body();
}
