/*
 * Holds the flip mode as an int. getFlip_type maps it to FlipType and returns null for unknown
 * values such as 4.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetFlipResponse extends BaseCmdResponse {
    int flip_type;

    public FlipType getFlip_type() {
        return FlipType.getFlipType(flip_type);
    }
}
