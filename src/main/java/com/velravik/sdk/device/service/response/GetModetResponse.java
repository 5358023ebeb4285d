/*
 * A reply that carries an int status alongside the inherited code.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetModetResponse extends BaseCmdResponse {
    int status;

    public int getStatus() {
        return status;
    }
}
