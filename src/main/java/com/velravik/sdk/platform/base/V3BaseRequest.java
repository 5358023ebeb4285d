/*
 * Adds nothing to BaseRequest; subclasses supply the cmd and the request id.
 */
package com.velravik.sdk.platform.base;

public abstract class V3BaseRequest extends BaseRequest {

    public V3BaseRequest(String cmd, int requestId) {
        super(cmd, requestId);
    }
}
