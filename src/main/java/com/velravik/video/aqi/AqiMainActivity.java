/*
 * Builds the page of an air quality monitor on top of SensorActivity. onCreate links a horizontal
 * scroll view to the history chart: each scroll change moves the chart's reading point, and the
 * chart reports the minute and value at that point back into a text line. It then installs a
 * BaseFunc on the device taken from DeviceCache and loads the history once. onDestroy cancels that
 * load.
 */
package com.velravik.video.aqi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.base.result.ObtainHistoryDataResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.sensor.view.SensorActivity;
import com.momentum.video.R;

import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Page of an air quality monitor: its state and the 24-hour chart, which scrolls under the dash
 * line; the time and the value under the line show below it.
 */
public class AqiMainActivity extends SensorActivity {

    /**
     * Held only so onDestroy can cancel a history load that is still running.
     */
    private Subscription historySubscription;

    /**
     * The device id is the only extra; the page looks the device up in DeviceCache under
     * KEY_DEVICE_ID.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, AqiMainActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqi_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final HistoryDataView historyView = (HistoryDataView) findViewById(R.id.aqi_history_view);
        final TextView valueTv = (TextView) findViewById(R.id.aqi_history_value_tv);
        final View scrollView = findViewById(R.id.aqi_history_sv);
        historyView.setOnValueChangeListener(new HistoryDataView.OnValueChangeListener() {
            @Override
            public void onValueChange(int minutes, float value) {
                // minutes is split into hours and minutes, and the value is rounded to a whole
                // number; e.g. 605 and 42.6 give "10:05  43".
                valueTv.setText(String.format(Locale.US, "%02d:%02d  %.0f", minutes / 60, minutes % 60, value));
            }
        });
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The horizontal scroll offset is passed on at every scroll change, so the point
                // read on the chart follows the scroll.
                historyView.changeXValue(scrollView.getScrollX());
            }
        });
        // An empty anonymous subclass gives a BaseFunc of this product type, used here only to
        // read history.
        BaseFunc baseFunc = new BaseFunc(ProductType.SYLPH) {
        };
        try {
            // Installs it on the device named by the extra, taken from DeviceCache.
            baseFunc.install(DeviceCache.getInstance().getDevice(getIntent().getStringExtra(KEY_DEVICE_ID)));
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
        historySubscription = baseFunc.obtainHistoryData(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ObtainHistoryDataResult>() {
            @Override
            public void call(ObtainHistoryDataResult result) {
                // The loaded values replace what the chart shows; observeOn delivers them on the
                // main thread.
                historyView.setValues(result.getValues());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed load is shown only as the throwable's text.
                Toast.makeText(AqiMainActivity.this, throwable.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending load so its callbacks do not touch the views of a destroyed activity.
        if (historySubscription != null) {
            historySubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
