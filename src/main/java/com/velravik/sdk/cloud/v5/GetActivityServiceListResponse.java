/*
 * The body is the answer's JSON array of promotions, parsed straight into ActivityService items.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetActivityServiceListResponse extends BaseResponse {

    public List<GetActivityServiceListResult.ActivityService> body;
}
