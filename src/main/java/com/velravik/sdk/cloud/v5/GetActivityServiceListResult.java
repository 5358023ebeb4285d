/*
 * Typed result for the promotion list; getActivityServiceList returns the response's body as it
 * is, so it is null when the answer carried no body.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetActivityServiceListResult extends PlatformApiResult<GetActivityServiceListResponse> {

    public GetActivityServiceListResult(GetActivityServiceListResponse response) {
        super(response);
    }

    public List<ActivityService> getActivityServiceList() {
        return mResponse.body;
    }

    public static class ActivityService {
        /**
         * Maps the snake_case JSON keys onto these camelCase fields.
         */
        @SerializedName("activity_id")
        public String activityId;
        @SerializedName("image_url")
        public String imageUrl;
    }
}
