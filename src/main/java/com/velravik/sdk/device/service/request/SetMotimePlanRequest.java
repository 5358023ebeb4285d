/*
 * Holds a channelNo and the full array of time plans. The array is stored as passed, so later
 * changes to it also change the request.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.SingleTimePlan;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetMotimePlanRequest extends BaseCmdRequest {
    int channelNo;
    SingleTimePlan[] plans;

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setPlans(SingleTimePlan[] plans) {
        this.plans = plans;
    }
}
