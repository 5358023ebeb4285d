/*
 * Reply whose Body carries a version code, a version name, a url and a description, which
 * AppUpdateCheckResult reads.
 */
package com.velravik.sdk.platform.response.app;

import com.velravik.sdk.platform.base.BaseResponse;

public class AppUpdateCheckResponse extends BaseResponse {

    public Body body;

    public class Body {
        public int version_code;
        public String version_name;
        public String url;
        public String desc;
    }
}
