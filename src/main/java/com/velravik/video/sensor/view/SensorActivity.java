/*
 * Shows one sensor's name and online state, read from DeviceCache by the id given to
 * startActivity, with a back button and a button to its settings page. onCreate sets up the layout
 * and buttons once. onResume refreshes the texts each time the page comes back, and closes the
 * page when the device is no longer cached. Subclasses can swap the layout through getLayoutId.
 */
package com.velravik.video.sensor.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.SettingActivity;
import com.momentum.video.R;

/**
 * Page of a motion, smoke or door sensor: its state, and its settings.
 */
public class SensorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Protected, so subclasses can use the same extra key.
     */
    protected static final String KEY_DEVICE_ID = "device_id";

    private String mDeviceId;

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, SensorActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId is called here, so any layout a subclass returns must still contain the
        // back, settings, title and state views looked up below and in onResume.
        setContentView(getLayoutId());
        mDeviceId = getIntent().getStringExtra(KEY_DEVICE_ID);
        findViewById(R.id.imgbtn_back).setOnClickListener(this);
        findViewById(R.id.imgbtn_settings).setOnClickListener(this);
    }

    /**
     * The page's layout; the air quality page adds its chart.
     */
    protected int getLayoutId() {
        return R.layout.activity_sensor;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume: the settings page may have renamed or deleted the device.
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        if (device == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(device.getAlias());
        ((TextView) findViewById(R.id.device_state_tv)).setText(device.getOnlineType() == OnlineType.ONLINE
                ? R.string.main_card_online : R.string.main_card_offline);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgbtn_back) {
            finish();
        } else if (v.getId() == R.id.imgbtn_settings) {
            // Passes the same id on. Coming back runs onResume again, which shows any new name.
            SettingActivity.toSettingActivity(this, mDeviceId);
        }
    }
}
