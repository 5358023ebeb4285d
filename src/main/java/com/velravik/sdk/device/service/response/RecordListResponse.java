/*
 * A reply with the recordings found. getRec_lists returns the stored array itself, with each entry
 * giving a start and a length.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.RecordInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class RecordListResponse extends BaseCmdResponse {
    RecordInfo[] rec_lists;

    public RecordInfo[] getRec_lists() {
        return rec_lists;
    }
}
