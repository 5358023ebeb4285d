/*
 * Screen that shows a device's motion and sound alarm levels for one channel and lets the user
 * change them. onResume and each channel pick ask the presenter to load levels for
 * mChannelSelected. The presenter reports back through the view callbacks, which store the levels
 * and set the texts. Tapping a level row opens AlarmDialog preselected with the stored level;
 * confirming sends the new level for the current channel through the presenter.
 */
package com.velravik.video.settings.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.security.model.SettingSecurityModelImpl;
import com.velravik.video.settings.security.presenter.SettingSecurityPresenter;
import com.velravik.video.settings.security.presenter.SettingSecurityPresenterImpl;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.widget.PopupWindowForListView;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Motion and sound alarm levels of a device; NVRs pick the channel first.
 */
public class SettingSecurityActivity extends BaseActivity implements SettingSecurityView, View.OnClickListener {
    /**
     * The class-name prefix keeps the extra key unique.
     */
    private static final String KEY_DEVICE_ID = SettingSecurityActivity.class.getName() + ".KEY_DEVICE_ID";

    private String deviceId;
    /**
     * Channels are numbered from 1. The default 1 is used even when the channel row is hidden.
     */
    private int mChannelSelected = 1;
    /**
     * Last level read for each kind. It stays null until the first result, and a null level leaves
     * the dialog with nothing checked.
     */
    private AlarmLevel motionDetection;
    private AlarmLevel soundDetection;
    private SettingSecurityPresenter mPresenter;

    private TextView channelTv;
    private TextView motionTv;
    private TextView soundTv;

    public static void startActivity(Context context, String deviceId) {
        Intent i = new Intent(context, SettingSecurityActivity.class);
        i.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_security);
        deviceId = getIntent().getStringExtra(KEY_DEVICE_ID);
        channelTv = (TextView) findViewById(R.id.velravik_setting_security_channel_tv);
        motionTv = (TextView) findViewById(R.id.velravik_setting_security_motion_tv);
        soundTv = (TextView) findViewById(R.id.velravik_setting_security_sound_tv);
        View channelRl = findViewById(R.id.velravik_setting_security_channel_rl);
        // The device must be in the cache here with at least one product type. The channel row
        // shows only when the first type is NVR.
        channelRl.setVisibility(DeviceCache.getInstance().getDevice(deviceId).getProductTypes().get(0) == ProductType.NVR
                ? View.VISIBLE : View.GONE);
        channelTv.setText(String.valueOf(mChannelSelected));
        channelRl.setOnClickListener(this);
        findViewById(R.id.velravik_setting_security_motion_rl).setOnClickListener(this);
        findViewById(R.id.velravik_setting_security_sound_rl).setOnClickListener(this);
        findViewById(R.id.velravik_socket_title_back).setOnClickListener(this);
        // Loading is left to onResume, so the levels are read again every time the screen returns
        // to the front.
        mPresenter = new SettingSecurityPresenterImpl(new SettingSecurityModelImpl(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.loadData(deviceId, mChannelSelected);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.velravik_setting_security_channel_rl) {
            showChannnelPopWindow();
        } else if (id == R.id.velravik_setting_security_motion_rl) {
            showAlarmDialog(R.string.setting_security_motion, motionDetection, true);
        } else if (id == R.id.velravik_setting_security_sound_rl) {
            showAlarmDialog(R.string.setting_security_sound, soundDetection, false);
        } else if (id == R.id.velravik_socket_title_back) {
            finish();
        }
    }

    /**
     * motion picks which presenter setter OK calls. The channel is read when OK is pressed, not
     * when the dialog opens.
     */
    private void showAlarmDialog(int title, AlarmLevel current, final boolean motion) {
        AlarmDialog.create(this, getString(title))
                .setOnDialogCallback(new AlarmDialog.OnDialogCallback() {
                    @Override
                    public void onRadioChosen(AlarmDialog dialog, int which, AlarmLevel alarmLevel) {
                    }

                    @Override
                    public void onEnsure(AlarmDialog dialog, int which, AlarmLevel alarmLevel) {
                        // The dialog is closed before the request, because AlarmDialog leaves
                        // closing to onEnsure.
                        dialog.dismiss();
                        if (motion) {
                            mPresenter.setMotionDetectionLevel(deviceId, alarmLevel, mChannelSelected);
                        } else {
                            mPresenter.setSoundDetectionLevel(deviceId, alarmLevel, mChannelSelected);
                        }
                    }
                })
                .selectWhich(current == null ? -1 : current.getIntVal())
                .show();
    }

    @Override
    public void showChannnelPopWindow() {
        List<Integer> channels = new ArrayList<>();
        // Builds 1 to channelNum from the cached device. For example, 4 channels give [1, 2, 3,
        // 4], and 0 gives an empty list.
        for (int i = 1; i <= DeviceCache.getInstance().getDevice(deviceId).getChannelNum(); i++) {
            channels.add(i);
        }
        // Sized to the full screen width and height, with the current channel passed in.
        final PopupWindowForListView popupWindow = new PopupWindowForListView(this,
                View.inflate(this, R.layout.list_channel_num, null),
                getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels,
                true, channels, mChannelSelected);
        popupWindow.setOnChannelSelectedListener(new PopupWindowForListView.OnChannelSelectedListener() {
            @Override
            public void onSelected(Integer channel) {
                // The new channel is stored before the reload, so loadData and later OK presses
                // use it.
                mChannelSelected = channel;
                channelTv.setText(String.valueOf(channel));
                popupWindow.dismiss();
                mPresenter.loadData(deviceId, mChannelSelected);
            }
        });
        popupWindow.showAsDropDown(findViewById(R.id.velravik_setting_security_channel_rl), 0, 0);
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
        // Errors that arrive while the screen is paused are dropped instead of shown.
        if (!isActivityPaused()) {
            ErrorDialog.create(this, err).show();
        }
    }

    @Override
    public void onGetMotionDetection(AlarmLevel motionDetection) {
        // A null level leaves the previous value and text in place.
        if (motionDetection != null) {
            this.motionDetection = motionDetection;
            motionTv.setText(levelText(motionDetection));
        }
    }

    @Override
    public void onGetSoundDetection(AlarmLevel soundDetection) {
        if (soundDetection != null) {
            this.soundDetection = soundDetection;
            soundTv.setText(levelText(soundDetection));
        }
    }

    /**
     * Maps a level to its string resource; any level other than the three listed gets the close
     * text.
     */
    private static int levelText(AlarmLevel level) {
        switch (level) {
            case Low:
                return R.string.alarm_level_low;
            case Medium:
                return R.string.alarm_level_medium;
            case High:
                return R.string.alarm_level_high;
            default:
                return R.string.alarm_level_close;
        }
    }
}
