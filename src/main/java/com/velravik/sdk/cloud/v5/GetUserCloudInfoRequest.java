/*
 * Request for users' cloud information on the listed devices, sent as body.device_ids.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetUserCloudInfoRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetUserCloudInfoRequest(int requestId, List<String> deviceIds) {
        super(PlatformCmd.GET_USER_CLOUD_INFO, requestId);
        // The list is stored by reference, so later changes by the caller show up in the body.
        body.device_ids = deviceIds;
    }

    public class Body {
        public List<String> device_ids;
    }
}
