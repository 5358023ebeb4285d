package com.velravik.video.aqi;

import android.content.Context;
import android.content.Intent;

import com.velravik.video.sensor.view.SensorActivity;
import com.momentum.video.R;

/**
 * Page of an air quality monitor: its state and the 24-hour chart.
 */
public class AqiMainActivity extends SensorActivity {

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, AqiMainActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqi_main;
    }
}
