/*
 * Result of a download order; it adds nothing to PlatformApiResult.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class IpcRomDownloadResult extends PlatformApiResult<IpcRomDownloadResponse> {

    public IpcRomDownloadResult(IpcRomDownloadResponse response) {
        super(response);
    }
}
