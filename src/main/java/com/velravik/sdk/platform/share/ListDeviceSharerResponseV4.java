/*
 * The platform's answer listing sharers; body holds one DeviceSharedUserInfo per user.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class ListDeviceSharerResponseV4 extends BaseResponse {

    public List<ListDeviceSharerResultV4.DeviceSharedUserInfo> body;
}
