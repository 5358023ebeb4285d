/*
 * The platform's answer to removing a sharer; it adds no fields to BaseResponse.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.BaseResponse;

public class DelDeviceSharerResponseV4 extends BaseResponse {
}
