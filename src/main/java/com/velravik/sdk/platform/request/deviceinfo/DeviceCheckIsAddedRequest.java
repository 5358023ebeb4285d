/*
 * Builds the check command for a list of device ids, paged by page and pageSize; the list is
 * stored by reference and the numbers are not checked, so an empty list stays empty in the body.
 */
package com.velravik.sdk.platform.request.deviceinfo;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Whether devices exist, who added them and whether they are online.
 */
public class DeviceCheckIsAddedRequest extends V5BaseRequest {

    public DeviceCheckIsAddedRequest(int requestId, List<String> deviceIds, int page, int pageSize) {
        super(PlatformCmd.V4_DEVICE_CHECK_IS_ADDED, requestId);
        body.device_ids = deviceIds;
        body.page = page;
        body.page_size = pageSize;
    }

    public class Body {
        public List<String> device_ids;
        public int page;
        public int page_size;
    }

    public Body body = new Body();
}
