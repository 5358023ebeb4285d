package com.velravik.sdk.platform.base;

/**
 * Common part of every platform request: Gson sends the command name and the request id beside
 * the subclass's body, and the platform dispatches on cmd.
 */
public abstract class BaseRequest {

    protected String cmd;
    protected int request_id;

    public BaseRequest(String cmd, int requestId) {
        this.cmd = cmd;
        this.request_id = requestId;
    }

    /**
     * Checked by PlatformObservableWrapper before the call is made.
     */
    public boolean verifyParameters() {
        return true;
    }
}
