/*
 * Holds only ch_no, which is sent as 0 unless setCh_no is called.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class GetTimeRequest extends BaseCmdRequest {
    int ch_no;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}
