/*
 * Shows a device's owner, id, producer and product type on a settings screen. onCreate inflates
 * the layout, binds the views, reads the device id from the launching intent, and builds the
 * presenter with a model and this activity as its view. On every resume the activity asks the
 * presenter to load. The presenter then pushes values back through the four onGet callbacks, and
 * each callback writes one TextView.
 */
package com.velravik.video.settings.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.product.model.SettingProductModelImpl;
import com.velravik.video.settings.product.presenter.SettingIotProductPresenter;
import com.velravik.video.settings.product.presenter.SettingIotProductPresenterImpl;
import com.momentum.video.R;

public class SettingProductActivity extends BaseActivity implements SettingProductView {

  /**
   * Extra name that startActivity writes and loadIntent reads back, so both sides must keep using
   * this constant.
   */
  public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

  @BindView(R.id.velravik_setting_iot_product_owner_tv)
  TextView ownerTv;
  @BindView(R.id.velravik_setting_iot_product_deviceid)
  TextView deviceIdTv;
  @BindView(R.id.velravik_setting_iot_product_producer)
  TextView producerTv;
  @BindView(R.id.velravik_setting_iot_product_product_type)
  TextView productTypeTv;
  @BindView(R.id.velravik_socket_title_text)
  TextView titleTv;

  private String mDeviceId;


  SettingIotProductPresenter mPresenter;

  @OnClick(R.id.velravik_socket_title_back)
  void onClickBack() {
    finish();
  }

  public static void startActivity(Context context, String deviceID) {
    Intent i = new Intent();
    i.setClass(context, SettingProductActivity.class);
    i.putExtra(KEY_DEVICE_ID, deviceID);
    context.startActivity(i);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting_iot_product);
    // Binding must follow setContentView, because the bound ids are looked up in the layout that
    // call inflates.
    ButterKnife.bind(this);
    loadIntent();
    mPresenter = new SettingIotProductPresenterImpl(new SettingProductModelImpl(), this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Loading again on each resume refreshes the four fields whenever the screen comes back to the
    // foreground. If the extra was absent, mDeviceId is null and is passed on unchanged.
    mPresenter.loadInfos(mDeviceId);
  }

  private void loadIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      mDeviceId = intent.getStringExtra(KEY_DEVICE_ID);
    } else {
      // Calling finish from inside onCreate makes Android go straight to onDestroy, so onResume
      // and its load do not run.
      finish();
    }
  }

  @Override
  public void onGetOwner(String owerAccount) {
    ownerTv.setText(owerAccount);
  }

  @Override
  public void onGetDeviceId(String deviceID) {
    deviceIdTv.setText(deviceID);
  }

  @Override
  public void onGetProducer(String producer) {
    producerTv.setText(producer);
  }

  @Override
  public void onGetProductType(String productType) {
    productTypeTv.setText(productType);
  }


}
