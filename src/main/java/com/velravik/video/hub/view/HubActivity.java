/*
 * Hosts the detail screen for one hub. startActivity puts a device id into the Intent, and
 * onCreate looks that id up in DeviceCache. If nothing is cached the activity finishes; otherwise
 * it swaps a HubDetailFragment into fl_content. The fragment receives the hub id from
 * getHubDeviceId, while the settings button passes getDeviceId instead. The title is set from the
 * device alias on every resume.
 */
package com.velravik.video.hub.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.view.ClickImageView;
import com.momentum.video.R;

public class HubActivity extends BaseActivity {

    @BindView(R.id.imgbtn_back)
    public ClickImageView mBackBtn;
    @BindView(R.id.tv_title)
    public TextView mTitleTv;
    @BindView(R.id.imgbtn_settings)
    public ClickImageView mSettingsBtn;
    private Device mDevice;

    /**
     * The "device_id" extra written here is the key initData reads back, so the two strings must
     * stay identical.
     */
    public static void startActivity(Activity context, String deviceId) {
        Intent it = new Intent(context, HubActivity.class);
        it.putExtra("device_id", deviceId);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hub);
        // Binding runs before anything touches a view field, including mTitleTv, which
        // refreshTitle reads later in onResume.
        ButterKnife.bind(this);
        initData();
        // The activity is already finishing when the device is unknown
        if (mDevice != null) {
            initViews();
        }
    }

    private void initViews() {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        // The fragment is given the hub id, not the plain device id, and it looks that id up in
        // DeviceCache on its own.
        HubDetailFragment fragment = HubDetailFragment.newInstance(mDevice.getHubDeviceId());
        fm.replace(R.id.fl_content, fragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but then
        // this replace can be lost when that state is restored.
        fm.commitAllowingStateLoss();
    }

    private void initData() {
        String devId = getIntent().getStringExtra("device_id");
        // An id with no cached entry leaves mDevice null, which both onCreate and refreshTitle
        // check before using it.
        mDevice = DeviceCache.getInstance().getDevice(devId);
        if (mDevice == null) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.imgbtn_back)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.imgbtn_settings)
    void onClickSettings() {
        // Settings receives getDeviceId, unlike the fragment, which is built from getHubDeviceId.
        SettingActivity.toSettingActivity(this, mDevice.getDeviceId());
    }

    private void refreshTitle() {
        // The alias is re-read on each resume rather than once in onCreate, so the title shows
        // whatever alias the cached device holds at that moment.
        if (mDevice != null) {
            mTitleTv.setText(mDevice.getAlias());
        }
    }

}
