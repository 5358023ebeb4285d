/*
 * Declares no fields, so the reply holds only what BaseResponse defines.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;

public class SetLocationResponse extends BaseResponse {
}
