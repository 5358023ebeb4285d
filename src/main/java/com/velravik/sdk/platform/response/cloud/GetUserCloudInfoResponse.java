/*
 * Reply holding one flat Body per cloud-storage service, with ids, state codes, sizes, a start and
 * an expiry time, a storage location and payment fields.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Cloud-storage services of devices; times in seconds.
 */
public class GetUserCloudInfoResponse extends BaseResponse {

    /**
     * Has no initializer, so it stays null unless the reply supplied a list; check it before
     * iterating.
     */
    public List<Body> body;

    public class Body {
        public long id;
        public long cloud_id;
        public String order_id;
        public String service_id;
        public int service_type;
        public int service_state;
        public String service_name;
        public String desc;
        public long space_size;
        public long used_space_size;
        public long time_len;
        public String device_id;
        public int chan_no;
        public int b_used;
        public int country;
        public long start_time;
        public long expire_time;
        public String site_path;
        public int save_site;
        public String cloud_url;
        public String cloud_bucket;
        public String photo_param;
        public String photo_url;
        public String cycle_id;
        public int auto_pay;
        public int dana_type;
    }
}
