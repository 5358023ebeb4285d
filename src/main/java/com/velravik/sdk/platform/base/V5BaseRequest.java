/*
 * Adds an app_did body field, unset until setAppDid is called; the one-argument constructor uses
 * request id 0.
 */
package com.velravik.sdk.platform.base;

public abstract class V5BaseRequest extends BaseRequest {

    protected String app_did;

    public V5BaseRequest(String cmd) {
        this(cmd, 0);
    }

    public V5BaseRequest(String cmd, int requestId) {
        super(cmd, requestId);
    }

    public void setAppDid(String appDid) {
        this.app_did = appDid;
    }
}
