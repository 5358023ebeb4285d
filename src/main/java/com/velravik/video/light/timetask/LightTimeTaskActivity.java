/*
 * Edit screen of one light time task. onCreate fills the time picker, seven weekday boxes and the
 * action from the task at the given position of the cached list; when adding, it uses the current
 * time with every day checked. The status row opens LightTimeTaskChooseStatusActivity, and its
 * result replaces the action, brightness and colour. save builds a new task from the screen and
 * puts it into a copy of the cached list, replacing at the position or appending. It sends that
 * list to the light and, only after success, stores it as the cached list and finishes; a failed
 * send shows a toast and keeps the screen open.
 */
package com.velravik.video.light.timetask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.light.model.LightModelImpl;
import com.velravik.video.light.timetask.list.LightTimeTaskChooseStatusActivity;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adds a timed task to a light or changes one: time, weekdays and what the light does. Saving
 * sends the light's whole task list; RESULT_OK once the light took it.
 */
public class LightTimeTaskActivity extends BaseActivity {

    private static final String EXTRA_DEVICE_ID = "deviceId";
    private static final String EXTRA_POSITION = "position";
    /**
     * Request code of the status picker, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_STATUS = 10094;

    private String mDeviceId;
    private int mPosition;
    private LightModelImpl mModel = new LightModelImpl();

    private TimePicker mTimePicker;
    private CheckBox[] mDayCbs = new CheckBox[7];
    private TextView mStatusTv;

    /**
     * Defaults for a new task: power on at full brightness, enabled. mColor gets its default in
     * onCreate, where resources can be read.
     */
    private PowerStatus mAction = PowerStatus.ON;
    private int mBrightness = 100;
    private int mColor;
    private boolean mEnable = true;

    /**
     * Position -1 is what marks an add.
     */
    public static void startAcitivtyByAdd(Activity activity, int requestCode, String deviceId) {
        startActivityByModify(activity, requestCode, deviceId, -1);
    }

    /**
     * position indexes the tasks in the cached device's LightExtendData; -1 adds a task.
     */
    public static void startActivityByModify(Activity activity, int requestCode, String deviceId, int position) {
        Intent intent = new Intent(activity, LightTimeTaskActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_time_task);
        mDeviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        mPosition = getIntent().getIntExtra(EXTRA_POSITION, -1);
        Device device = mModel.getDevice(mDeviceId);
        // A device missing from the cache closes the screen before any view is set up.
        if (device == null) {
            finish();
            return;
        }
        mTimePicker = (TimePicker) findViewById(R.id.light_time_task_tp);
        mTimePicker.setIs24HourView(true);
        mStatusTv = (TextView) findViewById(R.id.light_time_task_status);
        LinearLayout daysLl = (LinearLayout) findViewById(R.id.light_time_task_days_ll);
        String[] days = getResources().getStringArray(R.array.light_time_task_days);
        // R.array.light_time_task_days needs at least seven entries, one per box. Box i stands for
        // bit i of the weekday mask.
        for (int i = 0; i < mDayCbs.length; i++) {
            mDayCbs[i] = new CheckBox(this);
            mDayCbs[i].setText(days[i]);
            daysLl.addView(mDayCbs[i]);
        }
        mColor = getResources().getColor(R.color.light_color_light);

        List<SmartLightTimeTask> tasks = mModel.getExtendData(device).getTimeTasks();
        // A missing cached list, or a position outside it, is handled as adding a task.
        if (tasks != null && mPosition >= 0 && mPosition < tasks.size()) {
            SmartLightTimeTask task = tasks.get(mPosition);
            // Minutes of the day are split into hour and minute: 605 gives 10 and 5, which is
            // 10:05.
            setTime(task.getMinutesOfDay() / 60, task.getMinutesOfDay() % 60);
            setWeekdays(task.getWeekdays());
            mAction = task.getTaskAction();
            mBrightness = task.getBrightness();
            // A task without a colour keeps the default light colour.
            if (task.getColor() != null) {
                mColor = task.getColor().getColor();
            }
            mEnable = task.isTaskEnable();
        } else {
            // Reset so that save appends rather than replacing an entry.
            mPosition = -1;
            Calendar now = Calendar.getInstance();
            setTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
            // 0x7F sets the low seven bits, which checks every day box.
            setWeekdays(0x7F);
        }
        showStatus();

        findViewById(R.id.light_time_task_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.light_time_task_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mStatusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LightTimeTaskChooseStatusActivity.startActivityForResult(LightTimeTaskActivity.this,
                        REQUEST_CODE_STATUS, mAction, mBrightness, mColor);
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void setTime(int hour, int minute) {
        mTimePicker.setCurrentHour(hour);
        mTimePicker.setCurrentMinute(minute);
    }

    /**
     * One bit a day, bit 0 Monday.
     */
    private void setWeekdays(int weekdays) {
        for (int i = 0; i < mDayCbs.length; i++) {
            // For example, weekdays 5 (bits 0 and 2) checks the first and third boxes and clears
            // the rest.
            mDayCbs[i].setChecked((weekdays & (1 << i)) != 0);
        }
    }

    private int getWeekdays() {
        int weekdays = 0;
        for (int i = 0; i < mDayCbs.length; i++) {
            if (mDayCbs[i].isChecked()) {
                // The reverse of setWeekdays: the first and third boxes checked give 1 | 4 = 5.
                weekdays |= 1 << i;
            }
        }
        return weekdays;
    }

    private void showStatus() {
        // Brightness and colour are shown only for ON. OFF shows plain text on a white background.
        if (mAction == PowerStatus.ON) {
            mStatusTv.setText(getString(R.string.on) + ", " + mBrightness + "%");
            mStatusTv.setTextColor(getResources().getColor(R.color.color222222));
            mStatusTv.setBackgroundColor(mColor);
        } else {
            mStatusTv.setText(R.string.off);
            mStatusTv.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps the current values. Missing brightness or colour
        // extras fall back to the current ones.
        if (requestCode == REQUEST_CODE_STATUS && resultCode == RESULT_OK && data != null) {
            mAction = (PowerStatus) data.getSerializableExtra(LightTimeTaskChooseStatusActivity.EXTRA_ACTION);
            mBrightness = data.getIntExtra(LightTimeTaskChooseStatusActivity.EXTRA_BRIGHTNESS, mBrightness);
            mColor = data.getIntExtra(LightTimeTaskChooseStatusActivity.EXTRA_COLOR, mColor);
            showStatus();
        }
    }

    @SuppressWarnings("deprecation")
    private void save() {
        SmartLightTimeTask task = new SmartLightTimeTask();
        // Hour and minute are turned back into minutes of the day: 23:59 gives 23 * 60 + 59 =
        // 1439.
        task.setMinutesOfDay(mTimePicker.getCurrentHour() * 60 + mTimePicker.getCurrentMinute());
        task.setWeekdays(getWeekdays());
        task.setTaskAction(mAction);
        task.setBrightness(mBrightness);
        LightColor color = new LightColor();
        color.setColor(mColor);
        task.setColor(color);
        task.setTaskEnable(mEnable);

        // Works on a copy, so the cached list stays as it was until the light accepts the new one.
        // If the send fails, nothing cached changes.
        List<SmartLightTimeTask> tasks = new ArrayList<>();
        List<SmartLightTimeTask> cached = mModel.getExtendData(mModel.getDevice(mDeviceId)).getTimeTasks();
        if (cached != null) {
            tasks.addAll(cached);
        }
        // In onCreate, mPosition was either checked against the cached list or reset to -1.
        if (mPosition >= 0) {
            tasks.set(mPosition, task);
        } else {
            tasks.add(task);
        }
        // Every path of the subscriber below ends with cancelLoading.
        loading();
        mModel.setTimeTasks(mDeviceId, tasks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SmartLightTimeTask>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                        Toast.makeText(LightTimeTaskActivity.this, R.string.set_fail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(List<SmartLightTimeTask> tasks) {
                        // The cache is updated before the result is set and the screen finishes,
                        // so a caller reacting to RESULT_OK reads the new list from the cache.
                        mModel.keepTimeTasks(mDeviceId, tasks);
                        cancelLoading();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
