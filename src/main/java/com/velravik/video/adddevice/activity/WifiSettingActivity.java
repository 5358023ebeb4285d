/*
 * Collects a Wi-Fi SSID and password and sends the user to the next add-device step. On each
 * resume the presenter loads the current Wi-Fi info and calls onShowSsid and onShowPassword to
 * prefill the fields. Next, or the keyboard's done action on the password field, first requires a
 * Wi-Fi connection. It then builds a WifiInfoEntity and lets the presenter verify it, with errors
 * coming back through onSsidError or onPasswordError. A valid entity opens SearchDevActivity when
 * no device id was passed, or ConnectDevActivity with that id. Back closes this screen and every
 * other open add-device screen found in ActivityStack.
 */
package com.velravik.video.adddevice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.video.adddevice.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.velravik.video.adddevice.entity.WifiInfoEntity;
import com.velravik.video.adddevice.presenter.IWifiSettingPresenter;
import com.velravik.video.adddevice.presenter.WifiSettingPresenterImpl;
import com.velravik.video.adddevice.util.WifiUtil;
import com.velravik.video.adddevice.view.IWifiSettingView;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.util.ActivityStack;
import com.velravik.video.util.ToastUtil;
import com.momentum.video.R;

import java.util.List;

/**
 * 输入wifi账号、密码的页面
 */
public class WifiSettingActivity extends BaseActivity implements IWifiSettingView {

  @BindView(R.id.imgbtn_action_bar_left)
  ImageView mBackBtn;
  @BindView(R.id.btn_next)
  Button mNextBtn;
  @BindView(R.id.et_ssid)
  EditText mSsidEditText;
  @BindView(R.id.et_wifi_psd)
  EditText mWifiPwdEditText;
  @BindView(R.id.tv_action_bar_title)
  TextView mTitle;
  @BindView(R.id.iv_eye_control)
  ImageView mEyeControlBtn;
  @BindView(R.id.wire_added)
  View wireAddView;

  private IWifiSettingPresenter mPresenter;
  /**
   * initData overwrites this and mIntentType with the intent extras, so these initial values last
   * only until onCreate.
   */
  private ConnectionMode mMode = ConnectionMode.WIFI;
  private IntentType mIntentType = IntentType.ADD_DEVICE;
  private boolean mIsPwdVisible = false;
  /**
   * A non-null id selects the path for an existing device: the wired option is hidden and Next
   * goes to ConnectDevActivity.
   */
  private String mDevId;

  /**
   * 跳转到输入wifi,Ap账号密码页面
   */
  public static void startActivity(Context context, ConnectionMode mode) {
    // This overload sets no device id, so Next from the opened screen leads to SearchDevActivity.
    Intent it = new Intent(context, WifiSettingActivity.class);
    it.putExtra("connection_mode", mode);
    it.putExtra("scan_type", IntentType.ADD_DEVICE);
    context.startActivity(it);
  }

  /**
   * 跳转到输入wifi,Ap账号密码页面
   */
  public static void startActivity(Context context, ConnectionMode mode, IntentType intentType,
      String devId) {
    // Passing a device id here opens the screen in existing-device mode.
    Intent it = new Intent(context, WifiSettingActivity.class);
    it.putExtra("connection_mode", mode);
    it.putExtra("scan_type", intentType);
    it.putExtra("device_id", devId);
    context.startActivity(it);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wifi_setting);
    ButterKnife.bind(this);
    initView();
    initData();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so fields are refilled after the user returns, replacing anything
    // typed into them.
    mPresenter.loadCurrentWifiInfo();
  }

  private void initView() {
    mBackBtn.setImageResource(R.drawable.icon_return);
    mBackBtn.setVisibility(View.VISIBLE);
    mTitle.setText(R.string.network_settings);
  }

  private void initData() {
    mMode = (ConnectionMode) getIntent().getSerializableExtra("connection_mode");
    mIntentType = (IntentType) getIntent().getSerializableExtra("scan_type");
    mDevId = getIntent().getStringExtra("device_id");
    mPresenter = new WifiSettingPresenterImpl(this);
    // Only the presence of the id matters here, not its value.
    if (mDevId != null) {
      wireAddView.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.imgbtn_action_bar_left)
  void onClickBack() {
    onBackPressed();
  }

  @OnClick(R.id.btn_next)
  void onClickSendWifiAirLink() {
    // Only a Wi-Fi connection counts here; the user gets a dialog instead of any validation.
    if (!NetStateBaseUtil.isWifiConnected()) { // 无网络则弹出对话框
      showNoNetConnectDialog();
    } else {
      // Security capabilities are looked up for the SSID as typed in the field, not for the
      // network the phone is on.
      WifiInfoEntity entity = new WifiInfoEntity(mSsidEditText.getText().toString(),
          mWifiPwdEditText.getText().toString(),
          WifiUtil.getCapabilities(Velravik.get().getBuilder().getContext(),
              mSsidEditText.getText().toString()));
      // On failure the presenter reports through onSsidError or onPasswordError, and nothing is
      // started.
      if (mPresenter.verifyWifiInfo(entity)) {
        if (mDevId == null) {
          SearchDevActivity.startActivity(this, entity, mMode);
        } else {
          ConnectDevActivity.startActivity(this, entity, mMode, mIntentType, mDevId);
        }
      }
    }
  }

  @OnClick(R.id.wire_added)
  void onClickWireAdd() {
    QrScanActivity.startActivity(this, QrScanActivity.ScanType.ADD_DEVICE, ConnectionMode.WIRE);
  }

  @OnEditorAction(R.id.et_wifi_psd)
  boolean onWifiPswInputOk(TextView tv, int actionId, KeyEvent keyEvent) {
    // Only the done action submits, yet every action returns true, so the editor treats all of
    // them as handled.
    switch (actionId) {
      case EditorInfo.IME_ACTION_DONE:
        onClickSendWifiAirLink();
        break;
    }
    return true;
  }

  @OnClick(R.id.iv_eye_control)
  void controlPwdVisibility() {
    if (mIsPwdVisible) {
      mIsPwdVisible = false;
      // Changing the input type moves the cursor, so the selection is set back to the end of the
      // text each time.
      mWifiPwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      mWifiPwdEditText.setSelection(mWifiPwdEditText.getText().length());
      mEyeControlBtn.setImageResource(R.drawable.eye_off);
    } else {
      mIsPwdVisible = true;
      mWifiPwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      mWifiPwdEditText.setSelection(mWifiPwdEditText.getText().length());
      mEyeControlBtn.setImageResource(R.drawable.eye_on);
    }
  }

  @Override
  public void onShowSsid(String ssid) {
    // Android reports "<unknown ssid>" when the name is unavailable; in that case the field keeps
    // its current text.
    if (!"<unknown ssid>".equals(ssid)) {
      mSsidEditText.setText(ssid);
    }
  }

  @Override
  public void onShowPassword(String pwd) {
    mWifiPwdEditText.setText(pwd);
    // The cursor is moved to the end only when some text was set.
    if (!TextUtils.isEmpty(pwd)) {
      mWifiPwdEditText.setSelection(pwd.length());
    }
  }

  @Override
  public void onSsidError(String errorMsg) {
    ToastUtil.showToast(getApplicationContext(), errorMsg);
  }

  @Override
  public void onPasswordError(String errorMsg) {
    ToastUtil.showToast(getApplicationContext(), errorMsg);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only an OK result for request code 1000 closes this screen; any other result is ignored.
    if (requestCode == 1000) {
      if (resultCode == RESULT_OK) {
        finish();
      }
    }
  }

  /**
   * 如果没有网络连接弹出的对话框
   */
  private void showNoNetConnectDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(WifiSettingActivity.this);
    builder.setMessage(R.string.check_net_state);
    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.create().show();
  }

  /**
   * Finishes every instance of the four add-device screens on the stack, including this one, so
   * one back press leaves the whole flow.
   */
  void findAndFinish() {
    Class<? extends Activity>[] clazz = new Class[]{
        ConnectDevActivity.class,
        SearchDevActivity.class,
        OtherWaysToAddActivity.class,
        WifiSettingActivity.class
    };
    for (Class<? extends Activity> aClazz : clazz) {
      List<?> activities = ActivityStack.findActivities(aClazz);
      for (Object activityObj : activities) {
        ((Activity) activityObj).finish();
      }
    }
  }

  @Override public void onBackPressed() {
    findAndFinish();
    // finishAfterTransition exists from API 21 on, so older devices fall back to a plain finish.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      finishAfterTransition();
    } else {
      finish();
    }
  }
}
