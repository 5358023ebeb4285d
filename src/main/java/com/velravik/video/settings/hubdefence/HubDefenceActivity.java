/*
 * Shows and changes the guard mode of the hub a device belongs to. The device id from the intent
 * is looked up in DeviceCache to find its hub id, and the hub's device is handed to
 * HubSecurityPresenterImpl. The switch sends IN_GUARD or OUT_GUARD, and the presenter answers
 * through onObtainGuardModel and onControlGuardMode.
 */
package com.velravik.video.settings.hubdefence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvotra.toggle.SmoothToggleButton;
import com.velravik.sdk.iotdevice.func.hub.GuardModel;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.hubsecurity.HubSecurityPresenter;
import com.velravik.video.settings.hubsecurity.HubSecurityPresenterImpl;
import com.velravik.video.settings.hubsecurity.HubSecurityView;
import com.velravik.video.util.ToastUtil;
import com.momentum.video.R;

/**
 * Arms or disarms the hub the given device belongs to.
 */
public class HubDefenceActivity extends BaseActivity implements HubSecurityView {
    private static final String KEY_DEVICE_ID = HubDefenceActivity.class.getName() + ".KEY_DEVICE_ID";

    private SmoothToggleButton guardStb;
    private HubSecurityPresenter mPresenter;

    public static void startActivity(Context context, String deviceId) {
        Intent i = new Intent(context, HubDefenceActivity.class);
        i.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hub_defence);
        String deviceId = getIntent().getStringExtra(KEY_DEVICE_ID);
        // Two cache lookups: first the device passed in, then the hub named by its hub id. The
        // presenter works on the hub, not on the device.
        mPresenter = new HubSecurityPresenterImpl(this,
                DeviceCache.getInstance().getDevice(DeviceCache.getInstance().getDevice(deviceId).getHubDeviceId()));
        guardStb = (SmoothToggleButton) findViewById(R.id.hub_security_mode_stb);
        guardStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean on) {
                // On means IN_GUARD, off means OUT_GUARD.
                mPresenter.controlGuardMode(on ? GuardModel.IN_GUARD : GuardModel.OUT_GUARD);
            }
        });
        findViewById(R.id.velravik_socket_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The read runs after the listener is in place; its answer sets the switch in
        // onObtainGuardModel.
        mPresenter.obtainGuardModel();
    }

    @Override
    public void onObtainGuardModel(GuardModel model) {
        // Any mode other than IN_GUARD shows as off.
        guardStb.setChecked(model == GuardModel.IN_GUARD);
    }

    @Override
    public void onControlGuardMode() {
        ToastUtil.showToast(getApplicationContext(), R.string.set_security_success);
    }
}
