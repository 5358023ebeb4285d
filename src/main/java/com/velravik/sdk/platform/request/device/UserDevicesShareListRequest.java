/*
 * Builds a paged share-list query over several devices at once; the id list is stored by reference
 * alongside page and pageSize, and none of the three is checked.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class UserDevicesShareListRequest extends V5BaseRequest {

    public UserDevicesShareListRequest(int requestId, List<String> deviceIds, int page, int pageSize) {
        super(PlatformCmd.USER_DEVICES_SHARE_LIST, requestId);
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
