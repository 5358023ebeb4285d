/*
 * Converts a cloud-info response into a list of UserCloudInfo entries, mapping coded fields to
 * enums and seconds to milliseconds. The constructor passes the response to the base class and
 * then fills the list through createBy, which the reflective wrapper calls again afterwards.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.Country;
import com.velravik.sdk.platform.constant.cloud.SaveSite;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.UseType;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取云存信息
 * BaseResponse: {@link com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse}
 */
public class GetUserCloudInfoResult extends PlatformApiResult<GetUserCloudInfoResponse> {
    /**
     * Stays null until createBy sees an accepted code with a non-null body; an empty body gives an
     * empty list.
     */
    private List<UserCloudInfo> infos;

    /**
     * Must stay public with exactly this parameter type for the wrapper's getConstructor lookup;
     * the wrapper's second createBy call replaces the list rather than appending to it.
     */
    public GetUserCloudInfoResult(GetUserCloudInfoResponse baseResponse) {
        super(baseResponse);
        createBy(baseResponse);
    }

    public List<UserCloudInfo> getUserCloudInfoList() {
        return infos;
    }

    /**
     * Overwrites whatever createBy built, and a later createBy with an accepted code replaces it
     * again.
     */
    public void setUserCloudInfoList(List<UserCloudInfo> list) {
        this.infos = list;
    }

    @Override
    public void createBy(GetUserCloudInfoResponse response) {

        final List<GetUserCloudInfoResponse.Body> body = response.body;
        int code = response.getCode();
        // Only codes 0 and 7733 build a list; any other code leaves infos as it was, which is null
        // on a first call.
        if (code == 0 || code == 7733) {
            if (body != null) {
                infos = new ArrayList<>();
                for (GetUserCloudInfoResponse.Body r : body) {
                    UserCloudInfo cloudInfo = new UserCloudInfo();
                    cloudInfo.setId(r.id);
                    cloudInfo.setCloudId(r.cloud_id);
                    cloudInfo.setOrderId(r.order_id);
                    cloudInfo.setServiceId(r.service_id);
                    // Numeric codes go through each enum's lookup, while service_state feeds the
                    // record type.
                    cloudInfo.setServiceType(ServiceType.getType(r.service_type));
                    cloudInfo.setServiceRecordType(ServiceRecordType.getType(r.service_state));
                    cloudInfo.setServiceName(r.service_name);
                    cloudInfo.setDesc(r.desc);
                    cloudInfo.setSpaceSize(r.space_size);
                    cloudInfo.setUsedSpaceSize(r.used_space_size);
                    cloudInfo.setTimeLen(r.time_len);
                    cloudInfo.setDeviceId(r.device_id);
                    cloudInfo.setChannel(r.chan_no);
                    cloudInfo.setUseType(UseType.getType(r.b_used));
                    cloudInfo.setCountry(Country.getCountry(r.country));
                    // The long literal makes the product a long, so a value of 3,000,000 seconds
                    // becomes 3,000,000,000 ms instead of overflowing int.
                    cloudInfo.setCreateTime(r.start_time * 1000L);
                    cloudInfo.setExpireTime(r.expire_time * 1000L);
                    cloudInfo.setSitePath(r.site_path);
                    cloudInfo.setSaveSite(SaveSite.getType(r.save_site));
                    cloudInfo.setCloudUrl(r.cloud_url);
                    cloudInfo.setCloudBucket(r.cloud_bucket);
                    cloudInfo.setPhotoParam(r.photo_param);
                    cloudInfo.setPhotoUrl(r.photo_url);
                    cloudInfo.setCycleId(r.cycle_id);
                    // These two are copied raw, without any enum lookup.
                    cloudInfo.setCycleState(r.auto_pay);
                    cloudInfo.setPayMethod(r.dana_type);
                    infos.add(cloudInfo);
                }
            }
        }
    }
}
