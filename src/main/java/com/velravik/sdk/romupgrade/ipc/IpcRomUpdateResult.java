/*
 * Result of an install order; it adds nothing to PlatformApiResult.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class IpcRomUpdateResult extends PlatformApiResult<IpcRomUpdateResponse> {

    public IpcRomUpdateResult(IpcRomUpdateResponse response) {
        super(response);
    }
}
