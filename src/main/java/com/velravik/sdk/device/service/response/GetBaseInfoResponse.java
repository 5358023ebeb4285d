package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * SD card size and free space in MB; a size of 0 means no card.
 */
public class GetBaseInfoResponse extends BaseCmdResponse {
    long sdc_size;
    long sdc_free;

    public long getSdc_size() {
        return sdc_size;
    }

    public long getSdc_free() {
        return sdc_free;
    }
}
