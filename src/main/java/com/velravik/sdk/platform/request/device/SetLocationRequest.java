/*
 * Builds one command that sets the same location text on every device id in the list; the list is
 * placed in the body by reference, so later changes to the caller's list show in the body.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class SetLocationRequest extends V5BaseRequest {

    public SetLocationRequest(int requestId, List<String> deviceIds, String location) {
        super(PlatformCmd.V5_SET_LOCATION, requestId);
        body.device_ids = deviceIds;
        body.location = location;
    }

    public class Body {
        public List<String> device_ids;
        public String location;
    }

    public Body body = new Body();
}
