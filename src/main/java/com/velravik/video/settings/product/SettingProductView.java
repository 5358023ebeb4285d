/*
 * Callbacks that receive a device's owner account, id, producer and product type as strings.
 */
package com.velravik.video.settings.product;

public interface SettingProductView {
    void onGetOwner(String ownerAccount);

    void onGetDeviceId(String deviceId);

    void onGetProducer(String producer);

    void onGetProductType(String productType);
}
