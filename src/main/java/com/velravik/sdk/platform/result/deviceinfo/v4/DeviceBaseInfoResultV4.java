/*
 * Converts each raw device-info entry into a DeviceBaseInfo, copying the text fields and mapping
 * product type names and network codes to ProductType and NetworkConfigureMethod values, dropping
 * any that the lookups reject.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.response.deviceinfo.DeviceInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class DeviceBaseInfoResultV4 extends PlatformApiResult<DeviceInfoResponse> {

    /**
     * Null until createBy runs. It has no initializer: if createBy is called from the superclass
     * constructor, an initializer would run afterwards and discard the built list.
     */
    private List<DeviceBaseInfo> mInfos;

    public DeviceBaseInfoResultV4(DeviceInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(DeviceInfoResponse response) {
        // The list is created before the null check, so a reply without a body still yields an
        // empty list, not null.
        mInfos = new ArrayList<>();
        if (response.body == null) {
            return;
        }
        for (DeviceInfoResponse.Body body : response.body) {
            DeviceBaseInfo info = new DeviceBaseInfo();
            info.setDeviceId(body.device_id);
            info.setPhotoPath(body.photo_path);
            info.setProductMode(body.product_mode);
            info.setFactoryName(body.factory_name);
            info.setFactoryWebsite(body.factory_website);
            info.setFactoryMallSite(body.factory_mall_site);
            info.setFactoryLogoPath(body.factory_logo_path);
            List<ProductType> types = new ArrayList<>();
            if (body.product_types != null) {
                for (String type : body.product_types) {
                    // Names for which getProductType returns null are skipped; for ["a","b"] with
                    // only "a" known, types holds one entry.
                    if (ProductType.getProductType(type) != null) {
                        types.add(ProductType.getProductType(type));
                    }
                }
            }
            info.setProductTypes(types);
            List<NetworkConfigureMethod> nets = new ArrayList<>();
            if (body.supported_nets != null) {
                // Each Integer is unboxed, so a null element in supported_nets throws
                // NullPointerException.
                for (int net : body.supported_nets) {
                    if (NetworkConfigureMethod.getMethod(net) != null) {
                        nets.add(NetworkConfigureMethod.getMethod(net));
                    }
                }
            }
            info.setSupportedNetSet(nets);
            info.setMedia(body.is_media);
            mInfos.add(info);
        }
    }

    public List<DeviceBaseInfo> getDeviceBaseInfoList() {
        return mInfos;
    }
}
