/*
 * The platform's answer to an install order; it adds no fields to BaseResponse.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.BaseResponse;

public class IpcRomUpdateResponse extends BaseResponse {
}
