/*
 * Gives the title of a product type's category and two Observables of that type's devices, one
 * read locally and one fetched remotely.
 */
package com.velravik.video.mainpage.devicelist.model;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.mvp.IBaseModel;

import java.util.List;

import rx.Observable;

public interface MainListModel extends IBaseModel {

    /**
     * The title of the list of type's category.
     */
    String getText(ProductType type);

    Observable<List<Device>> getDevicesByProductType(ProductType type);

    Observable<List<Device>> getDevicesByProductTypeRemote(ProductType type);
}
