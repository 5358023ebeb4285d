/*
 * Binds a night-mode switch to an air sensor through an SDK function object installed for that
 * device. On start it reads the current night mode of channel 1 and sets the switch. Each later
 * tap sends the new mode for channel 1 and toasts success. On failure it sets the switch back to
 * its previous state and toasts the failure. Replies are observed on the main thread, so the
 * switch and toasts are touched only there.
 */
package com.velravik.video.settings.aqinight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvotra.toggle.SmoothToggleButton;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.base.constants.NightModeSwitch;
import com.velravik.sdk.iotdevice.func.base.result.ObtainNightModeSwitchResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.util.ToastUtil;
import com.momentum.video.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Turns the night mode of an air sensor on or off; a failed change puts the switch back.
 */
public class AqiNightActivity extends BaseActivity {
    private static final String KEY_DEVICE_ID = AqiNightActivity.class.getName() + ".KEY_DEVICE_ID";

    private SmoothToggleButton nightStb;
    private BaseFunc baseFunc;

    public static void startActivity(Context context, String deviceId) {
        Intent i = new Intent(context, AqiNightActivity.class);
        i.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aqi_night);
        // The empty braces make an anonymous subclass, with SYLPH as its product type.
        baseFunc = new BaseFunc(ProductType.SYLPH) {
        };
        try {
            // If the device does not support the function, install throws. The exception is only
            // printed, and the page carries on with the uninstalled object.
            baseFunc.install(DeviceCache.getInstance().getDevice(getIntent().getStringExtra(KEY_DEVICE_ID)));
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
        nightStb = (SmoothToggleButton) findViewById(R.id.aqi_night_mode_stb);
        nightStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, final boolean on) {
                // The 1 is the channel, the same one the read below uses.
                baseFunc.controlNightModeSwitch(1, on ? NightModeSwitch.OPEN : NightModeSwitch.CLOSE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object result) {
                                ToastUtil.showToast(getApplicationContext(), R.string.set_success);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // on is the state the user just switched to, so !on is the state
                                // from before the tap.
                                nightStb.setChecked(!on);
                                ToastUtil.showToast(getApplicationContext(), R.string.set_fail);
                            }
                        });
            }
        });
        findViewById(R.id.velravik_socket_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs once per onCreate. Until it answers, the switch shows whatever state the layout
        // gives it.
        baseFunc.obtainNightModeSwitch(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ObtainNightModeSwitchResult>() {
                    @Override
                    public void call(ObtainNightModeSwitchResult result) {
                        nightStb.setChecked(result.getNightModeSwitch() == NightModeSwitch.OPEN, false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast(getApplicationContext(), R.string.set_fail);
                    }
                });
    }
}
