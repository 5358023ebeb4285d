/*
 * Fills the product screen from two independent streams, each observed on the Android main thread
 * so the callbacks can touch views. The first stream takes the cached device and reports its id,
 * its owner alias and a product type name. The second stream fetches base info and reports the
 * factory name as the producer. Both streams ignore errors, and nothing fixes which stream answers
 * first.
 */
package com.velravik.video.settings.product.presenter;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.mainpage.util.MainUtil;
import com.velravik.video.settings.product.SettingProductView;
import com.velravik.video.settings.product.model.SettingProductModel;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SettingIotProductPresenterImpl implements SettingIotProductPresenter {

  SettingProductModel model;
  SettingProductView view;

  public SettingIotProductPresenterImpl(SettingProductModel model, SettingProductView view) {
    this.model = model;
    this.view = view;
  }

  @Override
  public void loadInfos(final String deviceId) {

    model.getDevice(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Device>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable throwable) {

      }

      @Override
      public void onNext(Device device) {
        // The view may be null, so every callback checks it before use.
        if (view != null) {
          // Reports the id the caller passed in, not one read from the device object.
          view.onGetDeviceId(deviceId);
          view.onGetOwner(DeviceHelper.getDeviceOwnerAlias(device));

          List<ProductType> productTypeList = device.getProductTypes();
          // Only the first product type is shown. The code assumes the list holds at least one
          // entry.
          ProductType productType = productTypeList.get(0);

          String categoryName = MainUtil.getSpecificProductName(productType);
          view.onGetProductType(categoryName);

        }
      }
    });

    // Subscribed right after the first stream without waiting for it, so the producer may appear
    // before or after the other fields.
    model.getDeviceBaseInfo(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DeviceBaseInfo>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable throwable) {

      }

      @Override
      public void onNext(DeviceBaseInfo deviceBaseInfo) {
        if (view != null) {
          view.onGetProducer(deviceBaseInfo.getFactoryName());
        }
      }
    });
  }
}
