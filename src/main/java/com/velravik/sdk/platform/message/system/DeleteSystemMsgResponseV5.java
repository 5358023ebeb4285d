/*
 * Response to the delete command; it adds no fields to BaseResponse.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.BaseResponse;

public class DeleteSystemMsgResponseV5 extends BaseResponse {
}
