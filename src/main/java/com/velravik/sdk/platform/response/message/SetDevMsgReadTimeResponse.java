/*
 * Adds nothing to BaseResponse; the reply is read only through inherited members.
 */
package com.velravik.sdk.platform.response.message;

import com.velravik.sdk.platform.base.BaseResponse;

public class SetDevMsgReadTimeResponse extends BaseResponse {
}
