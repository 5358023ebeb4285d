/*
 * Holds only channelNo, spelled differently from the ch_no most requests use. It defaults to 0.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class GetModetRequest extends BaseCmdRequest {
    int channelNo;

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }
}
