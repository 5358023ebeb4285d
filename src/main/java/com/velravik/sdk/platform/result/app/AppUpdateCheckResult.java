/*
 * Reads the update-check reply through getters over its Body fields that guard against a missing
 * body.
 */
package com.velravik.sdk.platform.result.app;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.app.AppUpdateCheckResponse;

public class AppUpdateCheckResult extends PlatformApiResult<AppUpdateCheckResponse> {

    public AppUpdateCheckResult(AppUpdateCheckResponse response) {
        super(response);
    }

    public int getVersionCode() {
        // With no body this returns 0 and the string getters return null; mResponse itself is not
        // checked, so it must be present.
        return mResponse.body == null ? 0 : mResponse.body.version_code;
    }

    public String getVersionName() {
        return mResponse.body == null ? null : mResponse.body.version_name;
    }

    public String getUrl() {
        return mResponse.body == null ? null : mResponse.body.url;
    }

    public String getDesc() {
        return mResponse.body == null ? null : mResponse.body.desc;
    }
}
