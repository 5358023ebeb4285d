/*
 * Result of removing a sharer; it only passes the response to PlatformApiResult and adds nothing
 * of its own.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class DelDeviceSharerResultV4 extends PlatformApiResult<DelDeviceSharerResponseV4> {

    public DelDeviceSharerResultV4(DelDeviceSharerResponseV4 response) {
        super(response);
    }
}
