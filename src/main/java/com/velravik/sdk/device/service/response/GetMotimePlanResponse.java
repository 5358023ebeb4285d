/*
 * A reply that holds the plan array; getPlans returns the stored array itself, not a copy.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.SingleTimePlan;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetMotimePlanResponse extends BaseCmdResponse {
    SingleTimePlan[] plans;

    public SingleTimePlan[] getPlans() {
        return plans;
    }
}
