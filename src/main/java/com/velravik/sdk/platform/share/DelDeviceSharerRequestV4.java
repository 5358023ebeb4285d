/*
 * Request that removes one sharer, sent under DEL_DEVICE_SHARER with the requestId. The account
 * travels in body.user_name.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Stops sharing every device with the user.
 */
public class DelDeviceSharerRequestV4 extends V5BaseRequest {

    public DelDeviceSharerRequestV4(int requestId, String account) {
        super(PlatformCmd.DEL_DEVICE_SHARER, requestId);
        // Field initializers run right after super(), so body is already non-null here.
        body.user_name = account;
    }

    public class Body {
        public String user_name;
    }

    public Body body = new Body();
}
