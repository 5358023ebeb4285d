package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Format of the audio the device is about to send.
 */
public class StartAudioResponse extends BaseCmdResponse {
    int sample_rate;
    int track;
    int sample_bit;

    public int getSample_rate() {
        return sample_rate;
    }

    public int getTrack() {
        return track;
    }

    public int getSample_bit() {
        return sample_bit;
    }
}
