/*
 * Builds the command that asks for the newest system message; it needs only a request id and
 * declares no body of its own.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetSysMsgAbstractRequestV5 extends V5BaseRequest {

    public GetSysMsgAbstractRequestV5(int requestId) {
        super(PlatformCmd.V5_GET_SYS_MSG_ABSTRACT, requestId);
    }
}
