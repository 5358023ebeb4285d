/*
 * Holds a channel, the array of channels to send, and their count. The count is set separately
 * from the array, so callers keep them in step, for example chans {1, 3} with chans_count 2.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Picks the channels an NVR/DVR sends in its stream.
 */
public class SetChanRequest extends BaseCmdRequest {
    int ch_no;
    int[] chans;
    int chans_count;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setChans(int[] chans) {
        this.chans = chans;
    }

    public void setChans_count(int chans_count) {
        this.chans_count = chans_count;
    }
}
