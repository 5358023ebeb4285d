/*
 * Shows the timed on/off tasks of one smart light, identified by a device id passed in the intent.
 * A presenter loads and removes tasks and calls back into this view. Every rebuild of the list
 * creates a new adapter that reads the tasks straight from the cached device's LightExtendData.
 * Toggling a row changes the cached task and then sends the whole task list to the device through
 * the SDK. Add and edit open LightTimeTaskActivity, and a RESULT_OK return rebuilds the list from
 * the cache.
 */
package com.velravik.video.light.timetask.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightTimeTaskResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.LightExtendData;
import com.velravik.video.light.timetask.LightTimeTaskActivity;
import com.velravik.video.light.timetask.list.presenter.LightTimeTaskListPresenter;
import com.velravik.video.light.timetask.list.presenter.LightTimeTaskListPresenterImpl;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.velravik.video.timetask.BaseTimeTaskListActivity;
import com.velravik.video.timetask.BaseTimeTaskListAdapter;
import com.momentum.video.R;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class LightTimeTaskListActivity extends BaseTimeTaskListActivity implements LightTimeTaskListView {

    /**
     * Read from the "deviceId" extra; passed to every presenter call and used as the cache key by
     * the adapter.
     */
    private String mDeviceId;
    private LightTimeTaskListPresenter mPresenter;

    /**
     * The two request codes let onActivityResult tell an add result from an edit result.
     */
    private static final int REQUEST_CODE_ADD = 10092;
    private static final int REQUEST_CODE_MODIFY = 10093;

    /**
     * Writes the same "deviceId" extra key that loadIntent reads.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, LightTimeTaskListActivity.class);
        intent.putExtra("deviceId", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadIntent runs before the presenter is built so mDeviceId is already set for the first
        // load.
        loadIntent();
        mPresenter = new LightTimeTaskListPresenterImpl(this);
        mPresenter.loadTimeTasks(mDeviceId);
    }

    /**
     * Finishes the activity when there is no intent or the extra is null or empty, since
     * TextUtils.isEmpty is true for both.
     */
    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            mDeviceId = intent.getStringExtra("deviceId");
            if (TextUtils.isEmpty(mDeviceId)) {
                finish();
            }
        }
    }

    @Override
    public void onClickAdd() {
        LightTimeTaskActivity.startAcitivtyByAdd(this, REQUEST_CODE_ADD, mDeviceId);
    }

    @Override
    protected void onItemClick(BaseTimeTaskListAdapter adapter, int position) {
        // position is passed on as an index into the cached task list that the adapter shows.
        LightTimeTaskActivity.startActivityByModify(this, REQUEST_CODE_MODIFY, mDeviceId, position);
    }

    @Override
    public void onRefresh() {
        mPresenter.loadTimeTasks(mDeviceId);
    }

    @Override
    protected void onLongClickToDelete(BaseTimeTaskListAdapter adapter, int position) {
        // position matches the adapter row, which is the index in the cached task list.
        mPresenter.removeTimeTask(mDeviceId, position);
    }

    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public void hideLoading() {
        // Stops both the swipe-refresh spinner and the loading indicator started by showLoading.
        mRefreshSwl.setRefreshing(false);
        cancelLoading();
    }

    @Override
    public void showError(String err) {
        // Only stops the swipe spinner; a loading indicator shown by showLoading stays until
        // hideLoading.
        mRefreshSwl.setRefreshing(false);
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetTimeTasks(List<SmartLightTimeTask> tasks) {
        mRefreshSwl.setRefreshing(false);
        getListView().setAdapter(new LightTimeTaskListAdapter(this, mDeviceId));
    }

    private class LightTimeTaskListAdapter extends BaseTimeTaskListAdapter {

        private Context context;
        private Device device;
        private LightExtendData led;

        /**
         * Throws if the device is not cached, and replaces a null task list with an empty one so
         * getCount can return 0.
         */
        public LightTimeTaskListAdapter(Context context, String deviceId) {

            this.context = context;

            device = DeviceCache.getInstance().getDevice(deviceId);
            if (device == null) {
                throw new RuntimeException("device not in cache");
            }

            led = (LightExtendData) device.getExtendData();
            if (led.getTimeTasks() == null) {
                led.setTimeTasks(new ArrayList<SmartLightTimeTask>());
            }
        }

        @Override
        protected Context getContext() {
            return context;
        }

        @Override
        protected void fillIn(TextView timeTv, TextView eventTv, SmoothToggleButton toggle, int position) {
            // Fills one row: time text, event summary, and the enable switch set without
            // animation.
            SmartLightTimeTask timeTask = led.getTimeTasks().get(position);
            String time = getTimeString(timeTask.getMinutesOfDay());
            timeTv.setText(time);
            setEvent(eventTv, timeTask);
            toggle.setChecked(timeTask.isTaskEnable(), false);
        }

        private void setEvent(TextView eventTv, SmartLightTimeTask timeTask) {
            StringBuilder sb = new StringBuilder();

            // Builds text such as "<repeat>,<on>,80% " and appends a square swatch of the task
            // colour at the right end.
            String repeat = RepeatBean.getRepeatString(context, timeTask.getWeekdays());
            sb.append(repeat);
            sb.append(",");
            PowerStatus action = timeTask.getTaskAction();
            if (action == PowerStatus.ON) {
                sb.append(context.getString(R.string.on));
            } else {
                sb.append(context.getString(R.string.off));
            }
            sb.append(",");
            sb.append(timeTask.getBrightness()).append("% ");

            eventTv.setText(sb.toString());

            // A ColorDrawable has no intrinsic size, so bounds must be set before
            // setCompoundDrawables, which uses the bounds as given.
            ColorDrawable cb = new ColorDrawable(timeTask.getColor().getColor());
            int square = context.getResources().getDimensionPixelSize(R.dimen.dp12);
            cb.setBounds(0, 0, square, square);
            eventTv.setCompoundDrawables(null, null, cb, null);
        }

        /**
         * Converts minutes since midnight to "HH:mm"; for example 545 gives hour 9 and minute 5,
         * so "09:05".
         */
        private String getTimeString(int min) {
            int hour = min / 60;
            int minute = min % 60;
            String strMinute = String.format("%02d:%02d", hour, minute);
            return strMinute;
        }

        @Override
        protected void onToggleChecked(int position, View v, boolean isChecked) {
            // The cached task object is changed in place, so the list sent by modifyTimeTask
            // already includes the new enable state.
            SmartLightTimeTask timeTask = led.getTimeTasks().get(position);
            timeTask.setTaskEnable(isChecked);
            modifyTimeTask();
        }

        /**
         * Sends the full task list from the device's extend data, not just the toggled task.
         */
        private void modifyTimeTask() {
            if (device == null) {
                return;
            }
            DeviceExtendData extendData = device.getExtendData();
            if (extendData == null || !(extendData instanceof LightExtendData)) {
                return;
            }
            try {
                // If the light does not support this function, NotSupportFuncException is only
                // printed and the cached flag and switch keep the new value.
                Velravik.get().getIotDeviceService()
                        .getSmartLightFunc(device)
                        .controlLightTimeTask(8712, ((LightExtendData) extendData).getTimeTasks())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ControlLightTimeTaskResult>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the message is shown and the presenter is asked to
                                // reload the tasks.
                                LightTimeTaskListActivity.this.showError(e.getMessage());
                                LightTimeTaskListActivity.this.onRefresh();
                            }

                            @Override
                            public void onNext(ControlLightTimeTaskResult controlLightTimeTaskResult) {
                                // On success the rows are redrawn from the cached list.
                                LightTimeTaskListAdapter.this.notifyDataSetChanged();
                            }
                        });
            } catch (NotSupportFuncException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return led.getTimeTasks().size();
        }

        @Override
        public Object getItem(int position) {
            return led.getTimeTasks().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are row positions, so they change when a task above is removed.
            return position;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the list as it is; both request codes rebuild the
        // adapter from the cache.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD) {
                LightTimeTaskListActivity.this.onGetTimeTasks(null);
            } else if (requestCode == REQUEST_CODE_MODIFY) {
                LightTimeTaskListActivity.this.onGetTimeTasks(null);
            }
        }
    }
}
