/*
 * Lets the user manage a thermostat's timed power on and off tasks through a
 * TemperatureControllerFunc bound to the cached device whose id comes in the intent. The list is
 * loaded with obtainDefiniteTime. Each add, edit, toggle or delete builds a copy of mTasks and
 * sends the whole copy with controlDefiniteTime, and a successful reply makes that copy the new
 * mTasks. Every request goes through show, which runs it on an io thread, drives the refresh
 * spinner, and on the main thread either installs the list or toasts the error. Tasks changed in
 * place are put back from a snapshot when the send fails.
 */
package com.velravik.video.temperature.timetask;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galvotra.toggle.SmoothToggleButton;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.TemperatureControllerFunc;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlDefiniteTimeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainDefiniteTimeResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.velravik.video.timetask.BaseTimeTaskListActivity;
import com.velravik.video.timetask.BaseTimeTaskListAdapter;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Timed power on/off of a thermostat. "+" and a tap pick a time and on or off; the switch
 * enables a task, a long press deletes it. Every change sends the whole list.
 */
public class TemperatureTimeTaskListActivity extends BaseTimeTaskListActivity {

    private static final String KEY_DEVICE_ID = "deviceId";

    /**
     * Bound to one device in onCreate; every load and send goes through it.
     */
    private TemperatureControllerFunc mFunc = new TemperatureControllerFunc();
    /**
     * Only replaced by show, never resized in place; each change works on a copy, so a failed send
     * leaves the list as it was.
     */
    private List<SmartSocketTimeTask> mTasks = new ArrayList<>();
    private TaskAdapter mAdapter = new TaskAdapter();

    /**
     * Opened for a result so the caller can learn through RESULT_OK that at least one change was
     * accepted.
     */
    public static void startActivity(Activity activity, int requestCode, String deviceId) {
        Intent intent = new Intent(activity, TemperatureTimeTaskListActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a device id there is nothing to control, so the screen closes before any
        // request.
        String deviceId = getIntent().getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            finish();
            return;
        }
        try {
            mFunc.install(DeviceCache.getInstance().getDevice(deviceId));
        } catch (NotSupportFuncException e) {
            // commands of an uninstalled function end in NotSupportFuncException, shown as errors
            e.printStackTrace();
        }
        // The adapter is set before the first load so the rows can redraw when onRefresh's result
        // arrives.
        getListView().setAdapter(mAdapter);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The reply is reduced to its task list so loads and sends reach show in the same form.
        show(mFunc.obtainDefiniteTime(9201).map(new Func1<ObtainDefiniteTimeResult, List<SmartSocketTimeTask>>() {
            @Override
            public List<SmartSocketTimeTask> call(ObtainDefiniteTimeResult result) {
                return result.getTaskList();
            }
        }));
    }

    private void send(final List<SmartSocketTimeTask> tasks) {
        show(control(tasks));
    }

    /**
     * A successful send yields the list that was sent, not anything read from the reply, and show
     * then makes that list mTasks.
     */
    private Observable<List<SmartSocketTimeTask>> control(final List<SmartSocketTimeTask> tasks) {
        return mFunc.controlDefiniteTime(9202, tasks).map(new Func1<ControlDefiniteTimeResult, List<SmartSocketTimeTask>>() {
            @Override
            public List<SmartSocketTimeTask> call(ControlDefiniteTimeResult result) {
                // Set only after the device accepted the change.
                setResult(RESULT_OK);
                return tasks;
            }
        });
    }

    /**
     * For tasks edited in place: old holds the earlier time, action and enable flag, which are
     * copied back if the send fails. The restore runs on the main thread and before show's onError
     * redraws the rows, so the row shows the old state again.
     */
    private void sendOrRestore(final List<SmartSocketTimeTask> tasks, final SmartSocketTimeTask task, final SmartSocketTimeTask old) {
        show(control(tasks).observeOn(AndroidSchedulers.mainThread()).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                task.setMinutesOfDay(old.getMinutesOfDay());
                task.setTaskAction(old.getTaskAction());
                task.setTaskEnable(old.isTaskEnable());
            }
        }));
    }

    /**
     * Copies only the three fields an edit here can change; the weekday mask is left out.
     */
    private SmartSocketTimeTask copyState(SmartSocketTimeTask task) {
        SmartSocketTimeTask old = new SmartSocketTimeTask();
        old.setMinutesOfDay(task.getMinutesOfDay());
        old.setTaskAction(task.getTaskAction());
        old.setTaskEnable(task.isTaskEnable());
        return old;
    }

    /**
     * Every load and send ends here: spinner on, work on an io thread, outcome handled on the main
     * thread.
     */
    private void show(Observable<List<SmartSocketTimeTask>> observable) {
        mRefreshSwl.setRefreshing(true);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SmartSocketTimeTask>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRefreshSwl.setRefreshing(false);
                        Toast.makeText(TemperatureTimeTaskListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        // Redraws even on failure so rows reflect any state sendOrRestore put
                        // back.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(List<SmartSocketTimeTask> tasks) {
                        mRefreshSwl.setRefreshing(false);
                        // A null list becomes an empty one so getCount never reads null.
                        mTasks = tasks == null ? new ArrayList<SmartSocketTimeTask>() : tasks;
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClickAdd() {
        SmartSocketTimeTask task = new SmartSocketTimeTask();
        Calendar now = Calendar.getInstance();
        // Defaults to the current time, e.g. 14:35 gives 14 * 60 + 35 = 875.
        task.setMinutesOfDay(now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE));
        task.setWeekdays(0x7F);
        task.setTaskEnable(true);
        edit(task, -1);
    }

    @Override
    protected void onItemClick(BaseTimeTaskListAdapter adapter, int position) {
        edit(mTasks.get(position), position);
    }

    @Override
    protected void onLongClickToDelete(BaseTimeTaskListAdapter adapter, int position) {
        // Removes from a copy so mTasks stays intact until the device accepts the shorter list.
        List<SmartSocketTimeTask> tasks = new ArrayList<>(mTasks);
        tasks.remove(position);
        send(tasks);
    }

    /**
     * Time first, then on or off; position -1 adds the task.
     */
    private void edit(final SmartSocketTimeTask task, final int position) {
        // The picker opens in 24-hour form at the task's time split back into hours and minutes,
        // e.g. 875 gives 14:35.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // e.g. 07:30 gives 7 * 60 + 30 = 450.
                final int minutesOfDay = hourOfDay * 60 + minute;
                String[] actions = {getString(R.string.on), getString(R.string.off)};
                new AlertDialog.Builder(TemperatureTimeTaskListActivity.this)
                        .setItems(actions, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Snapshot taken before the changes below; for an existing row
                                // task is the same object that mTasks holds.
                                SmartSocketTimeTask old = copyState(task);
                                task.setMinutesOfDay(minutesOfDay);
                                // Dialog item 0 is on and item 1 is off, following the order of
                                // actions.
                                task.setTaskAction(which == 0 ? PowerStatus.ON : PowerStatus.OFF);
                                List<SmartSocketTimeTask> tasks = new ArrayList<>(mTasks);
                                // A new task is appended to the copy; an existing one keeps its
                                // slot.
                                if (position < 0) {
                                    tasks.add(task);
                                } else {
                                    tasks.set(position, task);
                                }
                                sendOrRestore(tasks, task, old);
                            }
                        }).show();
            }
        }, task.getMinutesOfDay() / 60, task.getMinutesOfDay() % 60, true).show();
    }

    /**
     * Reads mTasks on every call, so it always shows the list show last installed.
     */
    private class TaskAdapter extends BaseTimeTaskListAdapter {

        @Override
        protected Context getContext() {
            return TemperatureTimeTaskListActivity.this;
        }

        @Override
        protected void fillIn(TextView timeTv, TextView eventTv, SmoothToggleButton toggle, int position) {
            SmartSocketTimeTask task = mTasks.get(position);
            // %02d pads both parts, so 450 reads 07:30.
            timeTv.setText(String.format("%02d:%02d", task.getMinutesOfDay() / 60, task.getMinutesOfDay() % 60));
            // Joins the repeat days text built from the weekday mask with on or off.
            eventTv.setText(RepeatBean.getRepeatString(getContext(), task.getWeekdays()) + ","
                    + getString(task.getTaskAction() == PowerStatus.ON ? R.string.on : R.string.off));
            toggle.setChecked(task.isTaskEnable(), false);
        }

        @Override
        protected void onToggleChecked(int position, View v, boolean isChecked) {
            // The task is changed in place before the send so the row keeps its new state; old
            // undoes the change if the send fails.
            SmartSocketTimeTask task = mTasks.get(position);
            SmartSocketTimeTask old = copyState(task);
            task.setTaskEnable(isChecked);
            sendOrRestore(new ArrayList<>(mTasks), task, old);
        }

        @Override
        public int getCount() {
            return mTasks.size();
        }

        @Override
        public Object getItem(int position) {
            return mTasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, since rows carry no id of their own.
            return position;
        }
    }
}
