/*
 * Reply holding one Body of maker and product details per device, which DeviceBaseInfoResultV4
 * turns into DeviceBaseInfo objects.
 */
package com.velravik.sdk.platform.response.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class DeviceInfoResponse extends BaseResponse {

    public List<Body> body;

    /**
     * product_types are ProductType names, supported_nets NetworkConfigureMethod codes.
     */
    public class Body {
        public String device_id;
        public String photo_path;
        public String product_mode;
        public String factory_name;
        public String factory_website;
        public String factory_mall_site;
        public String factory_logo_path;
        /**
         * Names with no match here, and codes with no match in supported_nets, are dropped by
         * DeviceBaseInfoResultV4.
         */
        public List<String> product_types;
        public List<Integer> supported_nets;
        public boolean is_media;
    }
}
