/*
 * Screen for editing a device's alias. onCreate binds the views, reads the device id from the
 * intent and builds the presenter. Each resume loads the current alias into the edit field. Save
 * sends the field's text to the presenter. On success the screen closes, while the loading and
 * failure callbacks change nothing on screen.
 */
package com.velravik.video.settings.rename;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.rename.model.RenameModelImpl;
import com.velravik.video.settings.rename.presenter.RenamePresenter;
import com.velravik.video.settings.rename.presenter.RenamePresenterImpl;
import com.momentum.video.R;

public class SettingRenameActivity extends BaseActivity implements RenameView {

  public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

  @BindView(R.id.velravik_setting_iot_rename_tv)
  EditText nameTv;

  private String mDeviceId;

  private RenamePresenter mPresenter;

  @OnClick(R.id.velravik_setting_iot_rename_clear)
  void onClickClear() {
    // Only empties the field. Nothing is sent until the user presses save.
    nameTv.setText("");
  }

  @OnClick(R.id.velravik_setting_iot_rename_save)
  void onClickSave() {
    // The text is sent exactly as typed, with no trimming or empty check at this point.
    mPresenter.reName(mDeviceId, nameTv.getText().toString());
  }

  @OnClick(R.id.velravik_socket_title_back)
  void onClickBack() {
    finish();
  }

  public static void startActivity(Context context, String deviceId) {
    Intent i = new Intent(context, SettingRenameActivity.class);
    i.putExtra(KEY_DEVICE_ID, deviceId);
    context.startActivity(i);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting_iot_rename);
    ButterKnife.bind(this);
    loadIntent();
    mPresenter = new RenamePresenterImpl(new RenameModelImpl(), this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Because this runs on every resume, it overwrites any unsaved edit in the field with the
    // stored alias.
    mPresenter.loadData(mDeviceId);
  }

  private void loadIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      mDeviceId = intent.getStringExtra(KEY_DEVICE_ID);
    } else {
      finish();
    }
  }

  @Override
  public void onGetAlias(String alias) {
    nameTv.setText(alias);
    // Places the cursor at the end of the text. For example, the alias "Kitchen" puts the cursor
    // at 7. The alias must be non-null here.
    nameTv.setSelection(alias.length());
  }

  @Override
  public void onRenameLoading() {

  }

  @Override
  public void onRenameSucc() {
    // Closing on success returns to the previous screen, which then resumes.
    finish();
  }

  @Override
  public void onRenameFail() {

  }
}
