/*
 * Callbacks a device list screen gets from its presenter: the product type it lists, its title,
 * the devices or an empty or failed load, loading state, and opening a device page.
 */
package com.velravik.video.mainpage.devicelist;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.mvp.IBaseView;

import java.util.List;

public interface MainListView extends IBaseView {

    ProductType getProductType();

    void setTitle(String title);

    void onGetDevices(List<Device> devices);

    void onGetOneDeviceOnline(Device dev);

    void onDeviceEmpty();

    void showLoadedFailed(String msg);

    void showLoading();

    void hideLoading();

    void showDevicePage(Device dev);

    void notifyToDevicePage();
}
