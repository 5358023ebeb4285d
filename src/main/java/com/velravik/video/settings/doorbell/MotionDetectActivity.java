/*
 * Edits a doorbell's motion detection on channel 1 with two presenters. MotionDetectPresenterImpl
 * reads the on/off state and the time plan and sends the plan, while SettingSecurityPresenterImpl
 * reads and sets the alarm level used as sensitivity. onCreate binds the views, clears the week
 * buttons and fires three reads. Their answers come back through the MotionDetectView and
 * SettingSecurityView callbacks and fill in the switches, times and days. The week buttons'
 * selected state holds the plan's days until Save collects them, sends the plan and closes the
 * page.
 */
package com.velravik.video.settings.doorbell;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvotra.toggle.SmoothToggleButton;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.security.AlarmDialog;
import com.velravik.video.settings.security.SettingSecurityView;
import com.velravik.video.settings.security.model.SettingSecurityModelImpl;
import com.velravik.video.settings.security.presenter.SettingSecurityPresenter;
import com.velravik.video.settings.security.presenter.SettingSecurityPresenterImpl;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.view.ClickImageView;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Doorbell motion detection on channel 1: the detection time plan (start, end, week days) and the
 * sensitivity, which is the motion alarm level.
 */
public class MotionDetectActivity extends BaseActivity implements MotionDetectView, SettingSecurityView {
    private static final String KEY_DEVICE_ID = MotionDetectActivity.class.getName() + ".KEY_DEVICE_ID";
    /**
     * Every read and write on this page uses channel 1.
     */
    private static final int CHANNEL = 1;

    @BindView(R.id.activity_motion_detect)
    View mParent;
    @BindView(R.id.motion_detect_title_back)
    ClickImageView titleBack;
    @BindView(R.id.motion_detect_mode_stb)
    SmoothToggleButton detectStb;
    @BindView(R.id.motion_detect_sensitivity_rl)
    RelativeLayout sensitivityRl;
    @BindView(R.id.motion_detect_time_rl)
    RelativeLayout detectTimeRl;
    @BindView(R.id.motion_detect_plan_rl)
    LinearLayout detectPlanRl;
    @BindView(R.id.motion_detect_time_stb)
    SmoothToggleButton motionTimeStb;
    @BindView(R.id.motion_detect_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_motion_detect_end_time)
    TextView tvEndTime;
    @BindView(R.id.btn_motion_sun)
    Button btnSun;
    @BindView(R.id.btn_motion_mon)
    Button btnMon;
    @BindView(R.id.btn_motion_tue)
    Button btnTue;
    @BindView(R.id.btn_motion_wed)
    Button btnWed;
    @BindView(R.id.btn_motion_thu)
    Button btnThu;
    @BindView(R.id.btn_motion_fri)
    Button btnFri;
    @BindView(R.id.btn_motion_sat)
    Button btnSat;

    private String mDeviceId;
    private IMotionDetectPresenter mPresenter;
    private SettingSecurityPresenter mSecurityPresenter;
    /**
     * The last level reported by the security presenter, null until it arrives.
     */
    private AlarmLevel motionLevel;
    /**
     * Index 0 is Sunday, as in the plan's week list.
     */
    private Button[] dayButtons;

    public static void startActivity(Context context, String deviceId) {
        Intent i = new Intent(context, MotionDetectActivity.class);
        i.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_detect);
        ButterKnife.bind(this);
        mDeviceId = getIntent().getStringExtra(KEY_DEVICE_ID);
        // Built after ButterKnife.bind, since the button fields are null before binding. The order
        // matches the day numbers 0 Sunday to 6 Saturday, which onGetMotionTime and onClickSave
        // rely on.
        dayButtons = new Button[]{btnSun, btnMon, btnTue, btnWed, btnThu, btnFri, btnSat};
        for (Button day : dayButtons) {
            // All days start unselected, so nothing shows as chosen before the plan arrives.
            selectDay(day, false);
        }
        detectStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean on) {
                // In this code the switch changes only which rows show; onClickSave does not send
                // its state.
                showDetectRows(on);
            }
        });
        motionTimeStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean on) {
                detectPlanRl.setVisibility(on ? View.VISIBLE : View.GONE);
            }
        });
        mPresenter = new MotionDetectPresenterImpl(this);
        mSecurityPresenter = new SettingSecurityPresenterImpl(new SettingSecurityModelImpl(), this);
        mPresenter.getMotionDetect(mDeviceId, CHANNEL);
        mPresenter.getDetectTime(mDeviceId, CHANNEL);
        mSecurityPresenter.loadData(mDeviceId, CHANNEL);
    }

    private void showDetectRows(boolean on) {
        sensitivityRl.setVisibility(on ? View.VISIBLE : View.GONE);
        detectTimeRl.setVisibility(on ? View.VISIBLE : View.GONE);
        // The plan row needs both switches on, so turning detection off hides it even while the
        // time switch stays on.
        detectPlanRl.setVisibility(on && motionTimeStb.isChecked() ? View.VISIBLE : View.GONE);
    }

    private void selectDay(Button day, boolean selected) {
        day.setSelected(selected);
        // The selected flag, not the color, is what onClickSave reads.
        day.setTextColor(getResources().getColor(selected ? R.color.colorPrimary : R.color.gray));
    }

    private void toggleDay(Button day) {
        selectDay(day, !day.isSelected());
    }

    @OnClick(R.id.motion_detect_title_back)
    void onClickTitleBack() {
        finish();
    }

    @OnClick(R.id.motion_detect_sensitivity_rl)
    void onClickSensitivity() {
        // The dialog opens with the current level marked, or with none (-1) when no level has
        // arrived yet. Choosing a radio does nothing until the user confirms.
        AlarmDialog.create(this, getString(R.string.setting_security_motion))
                .setOnDialogCallback(new AlarmDialog.OnDialogCallback() {
                    @Override
                    public void onRadioChosen(AlarmDialog dialog, int which, AlarmLevel alarmLevel) {
                    }

                    @Override
                    public void onEnsure(AlarmDialog dialog, int which, AlarmLevel alarmLevel) {
                        dialog.dismiss();
                        // The dialog closes first, then the chosen level is sent for channel 1.
                        mSecurityPresenter.setMotionDetectionLevel(mDeviceId, alarmLevel, CHANNEL);
                    }
                })
                .selectWhich(motionLevel == null ? -1 : motionLevel.getIntVal())
                .show();
    }

    @OnClick(R.id.btn_motion_sun)
    void onClicksunday() {
        toggleDay(btnSun);
    }

    @OnClick(R.id.btn_motion_mon)
    void onClickMonday() {
        toggleDay(btnMon);
    }

    @OnClick(R.id.btn_motion_tue)
    void onClickTuesday() {
        toggleDay(btnTue);
    }

    @OnClick(R.id.btn_motion_wed)
    void onClickWedndday() {
        toggleDay(btnWed);
    }

    @OnClick(R.id.btn_motion_thu)
    void onClickThursday() {
        toggleDay(btnThu);
    }

    @OnClick(R.id.btn_motion_fri)
    void onClickFriday() {
        toggleDay(btnFri);
    }

    @OnClick(R.id.btn_motion_sat)
    void onClickSaturday() {
        toggleDay(btnSat);
    }

    /**
     * Sends the plan shown (times as "HH:mm:00", the selected week days) and closes.
     */
    @OnClick(R.id.motion_title_save)
    void onClickSave() {
        // Each selected button adds its index. With Monday and Wednesday selected, days is [1, 3],
        // week becomes {1, 3} and weekCount is 2.
        List<Integer> days = new ArrayList<>();
        for (int i = 0; i < dayButtons.length; i++) {
            if (dayButtons[i].isSelected()) {
                days.add(i);
            }
        }
        int[] week = new int[days.size()];
        for (int i = 0; i < week.length; i++) {
            week[i] = days.get(i);
        }
        // The text views hold "HH:mm", so ":00" adds the seconds: "08:30" is sent as "08:30:00".
        mPresenter.setDetectTime(mDeviceId, CHANNEL, tvStartTime.getText() + ":00", tvEndTime.getText() + ":00",
                week, week.length);
        // The page closes right after sending, without waiting for the answer.
        finish();
    }

    @OnClick(R.id.motion_detect_start_time_rl)
    void OnClickStartTime() {
        pickTime(tvStartTime);
    }

    @OnClick(R.id.motion_detect_end_time_rl)
    void OnClickEndTime() {
        pickTime(tvEndTime);
    }

    private void pickTime(final TextView target) {
        // The shown "HH:mm" text gives the dialog its starting time: "08:30" opens at hour 8,
        // minute 30, in 24-hour mode.
        String[] hm = target.getText().toString().split(":");
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The choice is written back zero-padded: 7 and 5 become "07:05".
                target.setText(String.format("%02d:%02d", hourOfDay, minute));
            }
        }, Integer.parseInt(hm[0]), Integer.parseInt(hm[1]), true).show();
    }

    @Override
    public void onGetMotionDetectState(int state) {
        // State 1 means on; any other value shows as off.
        detectStb.setChecked(state == 1, false);
        showDetectRows(state == 1);
    }

    @Override
    public void onGetMotionTimeState(int status) {
        motionTimeStb.setChecked(status == 1, false);
        // Each of the two state callbacks checks the other switch, so the plan row ends up right
        // whichever answer comes first.
        detectPlanRl.setVisibility(status == 1 && detectStb.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetMotionTime(String startTime, String endTime, int[] week) {
        // Keeps the hours and minutes of "HH:mm:ss": "08:30:00" shows as "08:30".
        tvStartTime.setText(startTime.substring(0, 5));
        tvEndTime.setText(endTime.substring(0, 5));
        // Every day is cleared first, so only the days in week end up selected. A null week leaves
        // all of them cleared.
        for (Button day : dayButtons) {
            selectDay(day, false);
        }
        if (week != null) {
            for (int day : week) {
                selectDay(dayButtons[day], true);
            }
        }
    }

    @Override
    public void onGetMotionDetection(AlarmLevel motionDetection) {
        // Only stored here, to preselect the sensitivity dialog.
        motionLevel = motionDetection;
    }

    /**
     * Sound detection and the channel popup play no part on this page, so these two callbacks do
     * nothing.
     */
    @Override
    public void onGetSoundDetection(AlarmLevel soundDetection) {
    }

    @Override
    public void showChannnelPopWindow() {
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
        // No dialog is shown while the page is paused.
        if (!isActivityPaused()) {
            ErrorDialog.create(this, err).show();
        }
    }
}
