/*
 * Screen for a hub's security settings that shows the motion and sound detection levels and lets
 * the user change them. It reads the device id from the launching intent and builds a
 * SettingSecurityPresenter. It reloads both levels on every resume. The presenter answers through
 * the SettingSecurityView callbacks, which cache the current level and write its label. Tapping a
 * level row opens an AlarmDialog preselected with the cached level, and confirming sends the new
 * level with the device id and channel. The guard-mode row opens HubDefenceActivity for the same
 * device id.
 */
package com.velravik.video.settings.hubsecurity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.hubdefence.HubDefenceActivity;
import com.velravik.video.settings.security.AlarmDialog;
import com.velravik.video.settings.security.SettingSecurityView;
import com.velravik.video.settings.security.model.SettingSecurityModelImpl;
import com.velravik.video.settings.security.presenter.SettingSecurityPresenter;
import com.velravik.video.settings.security.presenter.SettingSecurityPresenterImpl;
import com.momentum.video.R;

public class HubSecuritySettingActivity extends BaseActivity implements SettingSecurityView {

    /**
     * Last level received from the presenter; it stays null until a load reports one, so the
     * dialog then opens with no preselection.
     */
    private AlarmLevel motion_dection;
    private AlarmLevel sound_detection;

    /**
     * Sent with every presenter call; nothing in this class changes it from 1.
     */
    private int mChannelSelected = 1;

    private SettingSecurityPresenter settingSecurityPresenter;

    /**
     * The hub that the device belongs to, looked up in loadIntent through the device's hub id.
     */
    private Device hubDevice;

    private String deviceId;

    @BindView(R.id.velravik_setting_security_motion_tv)
    TextView motionTv;
    @BindView(R.id.velravik_setting_security_sound_tv)
    TextView soundTv;

    @OnClick(R.id.hub_security_mode_control_rl)
    void onClickDefence() {
        HubDefenceActivity.startActivity(this, deviceId);
    }

    @OnClick(R.id.hub_security_title_back)
    void onClickBack() {
        finish();
    }

    /**
     * The id is stored under the "deviceId" extra that loadIntent reads back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent i = new Intent();
        i.setClass(context, HubSecuritySettingActivity.class);
        i.putExtra("deviceId", deviceId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hub_security_setting);
        ButterKnife.bind(this);
        // loadIntent runs before the presenter exists so that deviceId is set by the time onResume
        // calls loadData.
        loadIntent();
        settingSecurityPresenter = new SettingSecurityPresenterImpl(new SettingSecurityModelImpl(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes both levels each time the screen returns,
        // for example after HubDefenceActivity closes.
        settingSecurityPresenter.loadData(deviceId, mChannelSelected);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            deviceId = intent.getStringExtra("deviceId");
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            // Two lookups: first the device itself, then its hub by the device's hub id. If the
            // device is not cached, hubDevice becomes null instead of the call throwing.
            hubDevice = device != null ? DeviceCache.getInstance().getDevice(device.getHubDeviceId()) : null;
        } else {
            finish();
        }
    }

    @OnClick(R.id.velravik_setting_security_motion_rl)
    void onClickMotion() {
        // -1 goes to selectWhich when no level has been loaded yet; otherwise the level's integer
        // value picks the preselected option.
        int which = -1;
        if (motion_dection != null) {
            which = motion_dection.getIntVal();
        }
        AlarmDialog.create(HubSecuritySettingActivity.this, getResources().getString(R.string.setting_security_motion))
                .setOnDialogCallback(new AlarmDialog.OnDialogCallback() {
                    @Override
                    public void onRadioChosen(AlarmDialog dialog, int which, AlarmLevel alarmLevel) {
                    }

                    @Override
                    public void onEnsure(AlarmDialog dialog, int which, AlarmLevel alarmLevel) {
                        dialog.dismiss();
                        // Only onEnsure acts, so choosing a radio button without confirming sends
                        // nothing. The label is not changed here; it is updated only when the
                        // presenter calls onGetMotionDetection.
                        settingSecurityPresenter.setMotionDetectionLevel(deviceId, alarmLevel, mChannelSelected);
                    }
                })
                .selectWhich(which)
                .show();
    }

    @OnClick(R.id.velravik_setting_security_sound_rl)
    void onClickSound() {
        int which = -1;
        if (sound_detection != null) {
            which = sound_detection.getIntVal();
        }
        AlarmDialog.create(HubSecuritySettingActivity.this, getResources().getString(R.string.setting_security_sound))
                .setOnDialogCallback(new AlarmDialog.OnDialogCallback() {
                    @Override
                    public void onRadioChosen(AlarmDialog dialog, int which, AlarmLevel alarmLevel) {
                    }

                    @Override
                    public void onEnsure(AlarmDialog dialog, int which, AlarmLevel alarmLevel) {
                        dialog.dismiss();
                        // Same flow as the motion row, but for the sound level.
                        settingSecurityPresenter.setSoundDetectionLevel(deviceId, alarmLevel, mChannelSelected);
                    }
                })
                .selectWhich(which)
                .show();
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
    }

    @Override
    public void onGetMotionDetection(AlarmLevel motion_detection) {
        // A null result is ignored, so the previous level and label stay.
        if (motion_detection != null) {
            this.motion_dection = motion_detection;
            motionTv.setText(getAlarmLevelString(motion_detection));
        }
    }

    /**
     * Maps a level to a string resource. Any level other than Low, Medium or High falls through to
     * the alarm_level_close string. Callers pass only non-null levels, since a switch on null
     * would throw.
     */
    private int getAlarmLevelString(AlarmLevel alarmLevel) {
        int i = R.string.alarm_level_close;
        switch (alarmLevel) {
            case Low: i = R.string.alarm_level_low; break;
            case Medium: i = R.string.alarm_level_medium; break;
            case High: i = R.string.alarm_level_high; break;
        }
        return i;
    }

    @Override
    public void onGetSoundDetection(AlarmLevel sound_detection) {
        if (sound_detection != null) {
            this.sound_detection = sound_detection;
            soundTv.setText(getAlarmLevelString(sound_detection));
        }
    }

    @Override
    public void showChannnelPopWindow() {
    }
}
