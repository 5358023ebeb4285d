package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * The users the logged-in user shares devices with.
 */
public class ListDeviceSharerRequestV4 extends V5BaseRequest {

    public ListDeviceSharerRequestV4(int requestId) {
        super(PlatformCmd.LIST_DEVICE_SHARER, requestId);
    }
}
