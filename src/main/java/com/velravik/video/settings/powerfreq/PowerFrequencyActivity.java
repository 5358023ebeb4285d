/*
 * Lets the user choose a mains power frequency of 50Hz or 60Hz for one device. onCreate reads the
 * device id, creates the presenter with a fresh model and this view, asks it to load the current
 * value, and then fills the list with two entries. The presenter answers through the PowerFreqView
 * methods: onGetPowerFreq moves the check mark, and onSetPowerfreqSucc shows a toast and closes
 * the screen. Tapping an entry turns its position into a PowerFrequency and sends it through the
 * presenter.
 */
package com.velravik.video.settings.powerfreq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.device.constant.PowerFrequency;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.OnSingleCheckSelectCallback;
import com.velravik.video.settings.SingleCheckAdapter;
import com.velravik.video.settings.powerfreq.model.PowerFreqModelImpl;
import com.velravik.video.settings.powerfreq.presenter.PowerFreqPresenter;
import com.velravik.video.settings.powerfreq.presenter.PowerFreqPresenterImpl;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.util.ToastUtil;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.List;

public class PowerFrequencyActivity extends BaseActivity implements PowerFreqView, OnSingleCheckSelectCallback {
    /**
     * The extra key is the plain string "deviceId", which startActivity and loadIntent both use.
     */
    private static final String KEY_DEVICE_ID = "deviceId";
    @BindView(R.id.velravik_setting_device_power_freq_lv)
    ListView powerLv;

    PowerFreqPresenter mPresenter;
    private String mDeivceId;
    public static void startActivity(Activity from, String deviceId) {
        Intent i = new Intent(from, PowerFrequencyActivity.class);
        i.putExtra(KEY_DEVICE_ID, deviceId);
        from.startActivity(i);
    }
    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack(){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_frequency);
        ButterKnife.bind(this);
        loadIntent();
        mPresenter = new PowerFreqPresenterImpl(new PowerFreqModelImpl(), this);
        mPresenter.loadData(mDeivceId);
        List<String> list = new ArrayList<>();
        list.add("50Hz");
        list.add("60Hz");
        // Index 0 (50Hz) is checked until the loaded value arrives. The order of the list entries
        // must match the index mapping in onGetPowerFreq and onSelect.
        powerLv.setAdapter(new SingleCheckAdapter(this,
                                                  list, 0,
                                                  this));
    }

    /**
     * Reads the device id into mDeivceId. A missing intent or an empty id calls finish().
     */
    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        String deviceID = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceID)) {
            finish();
        }
        mDeivceId = deviceID;
    }

    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void showError(String err) {
        // The error dialog is shown only while the activity is not paused.
        if(!isActivityPaused()){
            ErrorDialog.create(this, err).show();
        }
    }

    @Override
    public void onGetPowerFreq(PowerFrequency powerFrequency) {
        ListAdapter adapter = powerLv.getAdapter();
        // Does nothing if no adapter is set yet.
        if(adapter!=null){
            SingleCheckAdapter scAdapter = (SingleCheckAdapter) adapter;
            // _60HZ maps to index 1, and every other value maps to 0 (the 50Hz row).
            scAdapter.setSelectItem(powerFrequency == PowerFrequency._60HZ ? 1 : 0);
        }
    }

    @Override
    public void onSetPowerfreqSucc() {
        ToastUtil.showToast(getApplicationContext(), R.string.success);
        // The screen closes after a successful save.
        finish();

    }

    @Override
    public void onSelect(View view, String item, int position) {
        PowerFrequency pw;
        // Position 0 sends _50HZ and any other position sends _60HZ. For example, tapping "60Hz"
        // at position 1 sends _60HZ.
        if (0 == position) {
            pw = PowerFrequency._50HZ;
        } else {
            pw = PowerFrequency._60HZ;
        }
        mPresenter.setPowerFreq(mDeivceId, pw);
    }

}
