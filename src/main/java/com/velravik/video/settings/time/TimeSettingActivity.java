/*
 * Lets the user view and set a device's clock and time zone. The device id comes from the intent
 * extra under KEY_DEVICE_ID, and onCreate makes a presenter that loads the current values and
 * calls back onGetTime and onGetTimeZone, which cache them in time, timeZone and timeZoneNum and
 * show them. Picker screens opened from the rows return edits through onActivityResult, which goes
 * through the same callbacks, so the cached fields hold the pending values. Ensure sends those
 * values, Sync sends the phone's clock with the cached zone, and a successful set reloads the data
 * from the device.
 */
package com.velravik.video.settings.time;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.time.aqiseason.SelectSeasonActivity;
import com.velravik.video.settings.time.devicetime.DeviceTimeActivity;
import com.velravik.video.settings.time.devicezone.DeviceTimeZoneActivity;
import com.velravik.video.settings.time.model.TimeSettingModelImpl;
import com.velravik.video.settings.time.presenter.TimeSettingPresenter;
import com.velravik.video.settings.time.presenter.TimeSettingPresenterImpl;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.tip.InfoDialog;
import com.velravik.video.util.DateTimeUtil;
import com.velravik.video.util.ToastUtil;
import com.momentum.video.R;

public class TimeSettingActivity extends BaseActivity implements TimeSettingView {
  /**
   * Prefixing the key with the class name keeps it from clashing with other extras in the same
   * intent.
   */
  private static final String KEY_DEVICE_ID = TimeSettingActivity.class.getName() + ".KEY_DEVICE_ID";
  @BindView(R.id.velravik_setting_aqi_season_rl)
  RelativeLayout selectSeasonRl;
  @BindView(R.id.velravik_setting_device_time_rl)
  RelativeLayout deviceTimeRl;
  @BindView(R.id.velravik_setting_device_time_tv)
  TextView timeTv;
  @BindView(R.id.velravik_setting_device_zone_tv)
  TextView zoneTv;
  @BindView(R.id.tv_sync_device_time)
  TextView tvSyncDevTime;
  private String mDeivceId;
  private TimeSettingPresenter mPresenter;

  /**
   * Seconds since the epoch: onGetTime multiplies by 1000 for display, and the sync path divides
   * the phone's milliseconds by 1000.
   */
  long time = 0;
  String timeZone = "";
  int timeZoneNum;
  @OnClick(R.id.velravik_socket_title_back)
  void onClickBack() {
    finish();
  }

  @OnClick(R.id.velravik_setting_aqi_season_rl) void onClickSeason(){
    SelectSeasonActivity.startActivity(this, mDeivceId);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_time_setting);
    // loadIntent runs before the device lookup below, because that lookup needs mDeivceId.
    loadIntent();
    ButterKnife.bind(this);
    // Only the first product type of the cached device decides the layout: SYLPH shows the season
    // row and the sync hint, while other types hide the season row and blank the hint text. get(0)
    // throws if the product type list is empty.
    if (DeviceCache.getInstance().getDevice(mDeivceId).getProductTypes().get(0) == ProductType.SYLPH) {
      selectSeasonRl.setVisibility(View.VISIBLE);
      tvSyncDevTime.setVisibility(View.VISIBLE);
    }else{
      selectSeasonRl.setVisibility(View.GONE);
      tvSyncDevTime.setText("");
    }
    mPresenter = new TimeSettingPresenterImpl(new TimeSettingModelImpl(), this);
    mPresenter.loadData(mDeivceId);
  }

  @OnClick(R.id.velravik_setting_sync_phone_rl) void onClickSync(){
    InfoDialog.create(this).hasTitleView(false).setInfoMessage(R.string.if_sync_phone).onDialogClick(
        new InfoDialog.OnDialogClickListener() {
          @Override
          public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
            // The dialog closes on either button, but only OK sends a time to the device.
            dialog.dismiss();
            if (which == InfoDialog.BUTTON.OK) {
              // Dividing by 1000 puts the phone's time in seconds to match the time field; the
              // zone values are the cached ones, unchanged.
              mPresenter.setTime(mDeivceId, System.currentTimeMillis()/1000, timeZone, timeZoneNum);
            }
          }
        }).show();
  }

  @OnClick(R.id.velravik_socket_title_ensure) void onClickEnsure(){
    // Sends whatever was last cached, either from the device or from a picker's result.
    mPresenter.setTime(mDeivceId, time, timeZone, timeZoneNum);
  }

  @Override protected void onResume() {
    super.onResume();

  }

  public static void startActivity(Context context, String mDeviceId) {
    Intent i = new Intent(context, TimeSettingActivity.class);
    i.putExtra(KEY_DEVICE_ID, mDeviceId);
    context.startActivity(i);
  }

  private void loadIntent() {
    Intent intent = getIntent();
    if (intent == null) {
      finish();
    }
    String deviceID = intent.getStringExtra(KEY_DEVICE_ID);
    if (TextUtils.isEmpty(deviceID)) {
      finish();
    }
    mDeivceId = deviceID;
  }

  @OnClick(R.id.velravik_setting_device_time_rl) void onClickDeviceTime() {
    DeviceTimeActivity.startActivity(this, mDeivceId, time);
  }

  @OnClick(R.id.velravik_setting_time_zone_rl) void onClickDeviceTimeZone() {
    DeviceTimeZoneActivity.startActivity(this, mDeivceId, timeZone);
  }

  @Override public void showLoading() {
    loading();
  }

  @Override public void hideLoading() {
    cancelLoading();
  }

  /**
   * No dialog is shown while the activity is paused.
   */
  @Override public void showError(String err) {
    if (!isActivityPaused()) {
      ErrorDialog.create(this, err).show();
    }
  }

  @Override public void onGetTime(long time) {
    this.time = time;
    // Seconds go back to milliseconds for formatting, e.g. a time of 1000 is formatted as 1000000
    // ms.
    timeTv.setText(DateTimeUtil.getTimeStringDefaultPattern(time*1000));
  }

  @Override public void onGetTimeZone(String zone, int timeZoneNum) {
    timeZone = zone;
    this.timeZoneNum = timeZoneNum;
    zoneTv.setText(zone);
    if (zone.isEmpty()){

    }
  }

  @Override public void onSetTimeZoneSucc() {
    ToastUtil.showToast(getApplicationContext(), R.string.set_time_success);
  }

  @Override public void onSetTimeSucc() {
    // Reloading makes the shown time and zone reflect the device's values after the write.
    mPresenter.loadData(mDeivceId);
    ToastUtil.showToast(getApplicationContext(), R.string.set_time_success);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // -1 is Activity.RESULT_OK, so cancelled pickers or results without data leave the cached
    // values as they are.
    if (data != null && resultCode == -1) {
      // The "from" extra names the picker class that produced the result, which selects which
      // fields to read.
      String from = data.getStringExtra("from");
      if (TextUtils.equals(from, DeviceTimeActivity.class.getName())) {
        int year = data.getIntExtra("year", 0);
        int month = data.getIntExtra("month", 0);
        int day = data.getIntExtra("day", 1);
        int hour = data.getIntExtra("hour", 0);
        int min = data.getIntExtra("minute", 0);
        // The picked fields are turned into milliseconds, then divided by 1000 into seconds and
        // passed through onGetTime, so the field and its text change together; the device is not
        // written until Ensure.
        onGetTime(DateTimeUtil.getTimeMillis(year, month, day, hour, min, 0) / 1000);
      } else if (TextUtils.equals(from, DeviceTimeZoneActivity.class.getName())) {
        String timeZone = data.getStringExtra("timeZone");
        int timeZoneStr = data.getIntExtra("timeZoneNum", 0);
        // Going through onGetTimeZone updates both the cached zone values and the zone text in one
        // step.
        onGetTimeZone(timeZone, timeZoneStr);
      }
    }
  }


}
