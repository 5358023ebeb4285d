/*
 * Filters MainModelImpl's full device list down to one product type for both the local and the
 * remote read, and names the category through MainUtil.
 */
package com.velravik.video.mainpage.devicelist.model;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.mainpage.main.model.MainModelImpl;
import com.velravik.video.mainpage.util.MainUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The devices of one category, from DeviceCache or from the platform.
 */
public class MainListModelImpl implements MainListModel {

    private MainModelImpl mainModel = new MainModelImpl();

    @Override
    public String getText(ProductType type) {
        // The name is looked up for MainUtil's similar type of type, not for type itself.
        return MainUtil.getSpecificProductName(MainUtil.getSimilarType(type));
    }

    @Override
    public Observable<List<Device>> getDevicesByProductType(ProductType type) {
        return mainModel.getDevices(false).map(ofType(type));
    }

    @Override
    public Observable<List<Device>> getDevicesByProductTypeRemote(ProductType type) {
        return mainModel.getDevices(true).map(ofType(type));
    }

    /**
     * Built per call so each filter keeps its own type; it runs on every list the device
     * Observable emits.
     */
    private static Func1<List<Device>, List<Device>> ofType(final ProductType type) {
        return new Func1<List<Device>, List<Device>>() {
            @Override
            public List<Device> call(List<Device> devices) {
                return MainUtil.getDevicesOfType(devices, type);
            }
        };
    }
}
