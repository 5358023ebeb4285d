/*
 * Response to the read-mark command, adding no fields to BaseResponse.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.BaseResponse;

public class SetSysMsgReadResponseV5 extends BaseResponse {
}
