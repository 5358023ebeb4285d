/*
 * Declares no fields; the reply holds only what BaseResponse defines.
 */
package com.velravik.sdk.platform.response.push;

import com.velravik.sdk.platform.base.BaseResponse;

public class SetMsgPushStatusResponse extends BaseResponse {
}
