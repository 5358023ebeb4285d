/*
 * Request under USER_DEVICE_SHARE_V4 whose body is the list of Share entries itself rather than a
 * wrapper object.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Shares (action 1) or cancels (action 2) devices with users, one entry each.
 */
public class UserDeviceShareRequestV4 extends V5BaseRequest {

    public List<Share> body;

    public UserDeviceShareRequestV4(int requestId, List<Share> shares) {
        super(PlatformCmd.USER_DEVICE_SHARE_V4, requestId);
        // Keeps the caller's list, not a copy, so later changes to that list change this body too.
        body = shares;
    }

    public static class Share {
        public String user_name;
        public String device_id;
        /**
         * Takes the per-entry code documented on the class; the code here does not check its
         * value.
         */
        public int action;
    }
}
