/*
 * Wraps the delete response as a platform result, adding nothing beyond what PlatformApiResult
 * provides.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class DeleteSystemMsgResultV5 extends PlatformApiResult<DeleteSystemMsgResponseV5> {

    public DeleteSystemMsgResultV5(DeleteSystemMsgResponseV5 response) {
        super(response);
    }
}
