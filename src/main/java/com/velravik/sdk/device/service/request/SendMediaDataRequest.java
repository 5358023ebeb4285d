package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Carries one talk-back audio frame to the device.
 */
public class SendMediaDataRequest extends BaseCmdRequest {
    AvData data;

    public void setData(AvData data) {
        this.data = data;
    }
}
