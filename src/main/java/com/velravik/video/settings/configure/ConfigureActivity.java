/*
 * A menu page for one device. Each of four rows starts a settings page (network, time, power
 * frequency, device init) with the device id from the intent, and the title's back button closes
 * the page. All five views share one click handler that tells them apart by view id.
 */
package com.velravik.video.settings.configure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.init.InitDeviceActivity;
import com.velravik.video.settings.network.SettingNetworkActivity;
import com.velravik.video.settings.powerfreq.PowerFrequencyActivity;
import com.velravik.video.settings.time.TimeSettingActivity;
import com.momentum.video.R;

/**
 * Device configuration menu: network, time, power frequency, and restart / format / reset.
 */
public class ConfigureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Prefixed with the class name so this extra key does not clash with the keys of other pages.
     */
    private static final String KEY_DEVICE_ID = ConfigureActivity.class.getName() + ".KEY_DEVICE_ID";

    private String mDeviceId;

    public static void toConfigureActivity(Context context, String deviceId) {
        Intent i = new Intent(context, ConfigureActivity.class);
        i.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure);
        // Passed on as is to every page opened from here.
        mDeviceId = getIntent().getStringExtra(KEY_DEVICE_ID);
        findViewById(R.id.velravik_socket_title_back).setOnClickListener(this);
        findViewById(R.id.velravik_configure_network_rl).setOnClickListener(this);
        findViewById(R.id.velravik_configure_time_rl).setOnClickListener(this);
        findViewById(R.id.velravik_configure_power_freq_rl).setOnClickListener(this);
        findViewById(R.id.velravik_configure_init_rl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by id. The only registered view not matched is the back button, which
        // falls to the last branch and closes the page.
        int id = v.getId();
        if (id == R.id.velravik_configure_network_rl) {
            SettingNetworkActivity.startActivity(this, mDeviceId);
        } else if (id == R.id.velravik_configure_time_rl) {
            TimeSettingActivity.startActivity(this, mDeviceId);
        } else if (id == R.id.velravik_configure_power_freq_rl) {
            PowerFrequencyActivity.startActivity(this, mDeviceId);
        } else if (id == R.id.velravik_configure_init_rl) {
            InitDeviceActivity.startActivity(this, mDeviceId);
        } else {
            finish();
        }
    }
}
