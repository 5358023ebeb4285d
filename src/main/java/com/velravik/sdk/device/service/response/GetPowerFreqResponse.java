/*
 * getFreq maps the stored int to PowerFrequency, so 50 gives _50HZ and 55 gives null.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.PowerFrequency;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetPowerFreqResponse extends BaseCmdResponse {
    int freq;

    public PowerFrequency getFreq() {
        return PowerFrequency.getPowerFrequency(freq);
    }
}
