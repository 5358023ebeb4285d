/*
 * Builds 25 labels in order, so a label's list position minus 12 is its offset in hours. The label
 * matching the zone passed to startActivity is marked as selected. Choosing a row or pressing back
 * both end in the overridden finish. That method packs the held zone, its offset and this class's
 * name under "from" into the result before closing.
 */
package com.velravik.video.settings.time.devicezone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.OnSingleCheckSelectCallback;
import com.velravik.video.settings.SingleCheckAdapter;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a device time zone, whole hours from GMT-12:00 to GMT+12:00. Every exit returns RESULT_OK
 * with the zone held ("timeZone") and its offset in hours ("timeZoneNum"); a tap picks and exits.
 */
public class DeviceTimeZoneActivity extends BaseActivity implements OnSingleCheckSelectCallback {
    private static final String KEY_DEVICE_ID = DeviceTimeZoneActivity.class.getName() + ".KEY_DEVICE_ID";
    private static final String KEY_TIME_ZONE = DeviceTimeZoneActivity.class.getName() + ".KEY_TIME_ZONE";

    private final List<String> zones = new ArrayList<>();
    private String timeZone;
    private int timeZoneNum;

    public static void startActivity(Activity context, String deviceId, String timeZone) {
        Intent i = new Intent(context, DeviceTimeZoneActivity.class);
        i.putExtra(KEY_DEVICE_ID, deviceId);
        i.putExtra(KEY_TIME_ZONE, timeZone);
        // Request code 1; the caller receives the result in its onActivityResult.
        context.startActivityForResult(i, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_time_zone);
        for (int hour = -12; hour <= 12; hour++) {
            // %02d pads the hour to two digits: hour -5 gives GMT-05:00 and hour 0 gives
            // GMT+00:00.
            zones.add(String.format("GMT%s%02d:00", hour < 0 ? "-" : "+", Math.abs(hour)));
        }
        timeZone = getIntent().getStringExtra(KEY_TIME_ZONE);
        // indexOf needs an exact label match; "GMT+08:00" sits at index 20, giving an offset of 8,
        // while a null or unlisted zone gives -1, which is passed to the adapter as is, and an
        // offset of 0.
        int selected = zones.indexOf(timeZone);
        timeZoneNum = selected < 0 ? 0 : selected - 12;
        ((ListView) findViewById(R.id.velravik_setting_device_zone_lv))
                .setAdapter(new SingleCheckAdapter(this, zones, selected, this));
        findViewById(R.id.velravik_socket_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onSelect(View view, String item, int position) {
        timeZone = item;
        // Same position-to-offset rule as onCreate: position 0 is -12 and position 24 is +12.
        timeZoneNum = position - 12;
        finish();
    }

    @Override
    public void finish() {
        Intent i = new Intent();
        // A null zone, when none was passed in and none was picked, is returned as an empty
        // string.
        i.putExtra("timeZone", timeZone == null ? "" : timeZone);
        i.putExtra("timeZoneNum", timeZoneNum);
        i.putExtra("from", getClass().getName());
        setResult(RESULT_OK, i);
        // setResult is called before super.finish so the caller sees the result when the screen
        // closes.
        super.finish();
    }
}
