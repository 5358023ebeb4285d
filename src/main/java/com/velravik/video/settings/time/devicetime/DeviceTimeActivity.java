/*
 * Shows a device's date and time, lets the user change them with platform pickers, and returns the
 * result to the activity that launched it. startActivity passes the device id and a time in
 * seconds. loadIntent converts that time to milliseconds, splits it into year, month, day, hour
 * and minute fields, and fills the two labels. The picker callbacks overwrite those fields and
 * refresh the labels. finish always returns the five fields with RESULT_OK, so leaving the screen
 * by any route hands back the values shown at that moment.
 */
package com.velravik.video.settings.time.devicetime;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.util.DateTimeUtil;
import com.momentum.video.R;

import java.util.Calendar;

public class DeviceTimeActivity extends BaseActivity implements DeviceTimeView,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    private static final String KEY_DEVICE_ID = DeviceTimeActivity.class.getName() + ".KEY_DEVICE_ID";
    private static final String KEY_DEVICE_TIME = DeviceTimeActivity.class.getName() + ".KEY_DEVICE_TIME";

    @BindView(R.id.velravik_setting_device_time_date_tv)
    TextView dateTv;
    @BindView(R.id.velravik_setting_device_time_time_tv)
    TextView timeTv;
    /**
     * Holds the launch time in milliseconds once loadIntent runs. The pickers are always seeded
     * from this value, not from values picked since.
     */
    private long time;
    private int month;
    private int hour;
    private int minute;
    private int year;
    private int day;
    private String mDeivceId;


    /**
     * Request code 0; time is in seconds, because loadIntent multiplies it by 1000.
     */
    public static void startActivity(Activity context, String mDeviceId, long time) {
        Intent i = new Intent(context, DeviceTimeActivity.class);
        i.putExtra(KEY_DEVICE_ID, mDeviceId);
        i.putExtra(KEY_DEVICE_TIME, time);
        context.startActivityForResult(i, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_time);
        ButterKnife.bind(this);
        loadIntent();

    }

    private void loadIntent() {
        Intent intent = this.getIntent();
        if (intent == null) {
            finish();
        }
        String deviceID = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceID)) {
            finish();
        }
        mDeivceId = deviceID;
        // A missing extra gives 0, which stays 0 after scaling. For example, 1,600,000,000 seconds
        // becomes 1,600,000,000,000 milliseconds.
        time = intent.getLongExtra(KEY_DEVICE_TIME, 0);
        time *= 1000;
        year = DateTimeUtil.getYear(time);
        month = DateTimeUtil.getMonth(time);
        day = DateTimeUtil.getDayOfMonth(time);
        hour = DateTimeUtil.getHour(time);
        minute = DateTimeUtil.getMinute(time);
        // Fills both labels from the fields just derived.
        onGetDate(year, month, day);
        onGetTime(hour, minute);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        this.finish();
    }

    @OnClick(R.id.velravik_setting_device_time_date_rl)
    void onClickDate() {
        int year = DateTimeUtil.getYear(time);
        int month = DateTimeUtil.getMonth(time);
        int day = DateTimeUtil.getDayOfMonth(time);
        new DatePickerDialog(this, this, year, month, day).show();
    }

    @OnClick(R.id.velravik_setting_device_time_time_rl)
    void onClickTime() {
        int hour = DateTimeUtil.getHour(time);
        int minute = DateTimeUtil.getMinute(time);
        // true asks the platform dialog for a 24-hour clock, matching the "HH:mm" label.
        new TimePickerDialog(this, this, hour, minute, true).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        // The platform DatePicker gives a zero-based month (0 is January), which is the form
        // Calendar.set expects in onGetDate and onGetTime.
        this.month = monthOfYear;
        this.day = dayOfMonth;
        onGetDate(year, monthOfYear, dayOfMonth);
    }


    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int mminute) {
        this.hour = hourOfDay;
        this.minute = mminute;
        this.onGetTime(hour, minute);
    }

    @Override
    public void onGetDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set with only a date keeps the current time of day, but only the date is
        // formatted.
        calendar.set(year, month, day);
        String timeYMD = DateTimeUtil.getTimeString(calendar.getTimeInMillis(), "yyyy-MM-dd");
        dateTv.setText(timeYMD);
    }

    @Override
    public void onGetTime(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Uses the stored year, month and day fields, so the time label is computed on the date
        // most recently picked or loaded.
        calendar.set(year, month, day, hour, minute);
        String timeYMD = DateTimeUtil.getTimeString(calendar.getTimeInMillis(), "HH:mm");
        timeTv.setText(timeYMD);
    }

    @Override
    public void finish() {
        Intent i = new Intent();
        i.putExtra("year",year);
        i.putExtra("month",month);
        i.putExtra("day",day);
        i.putExtra("hour",hour);
        i.putExtra("minute",minute);
        // "from" carries this class's name so the caller can tell which screen sent the result.
        i.putExtra("from", this.getClass().getName());
        setResult(RESULT_OK,i);
        super.finish();
    }

}
