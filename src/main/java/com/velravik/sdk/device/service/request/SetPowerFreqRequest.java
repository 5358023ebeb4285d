/*
 * Holds a channel and the anti-flicker frequency. setFreq stores the enum's int, so _60HZ is sent
 * as 60, and null throws a NullPointerException.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.PowerFrequency;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetPowerFreqRequest extends BaseCmdRequest {
    int ch_no;
    int freq;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setFreq(PowerFrequency freq) {
        this.freq = freq.intVal();
    }
}
