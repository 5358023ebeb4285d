/*
 * Shows and drives one smart socket or switch, identified by the device id in its launch intent.
 * Each resume runs load, which fetches the device and picks the switch or socket path from its
 * product types. It then reads the configured outlet count and the current on/off states. Every
 * answer, whether from that query or from a power command, lands in PowerSubscriber, which redraws
 * the header and the rows. mDevice and mIsSwitch are filled by load and read by every later
 * command, so taps made before the first load finishes do nothing. The list adapter reads mItems,
 * which showPower replaces wholesale on each answer.
 */
package com.velravik.video.socket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.iotdevice.func.smartsocket.entity.SocketProductConfig;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSocketPowerResult;
import com.velravik.sdk.iotdevice.func.smartswitch.entity.SwitchProductConfig;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.socket.model.SocketModel;
import com.velravik.video.socket.model.SocketModelImpl;
import com.velravik.video.tip.ErrorDialog;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * A smart socket or switch: the main power and, for a device with several outlets or ways, one
 * row each. Tapping the power button or a row sends the new state of all of them.
 */
public class SocketActivity extends BaseActivity {

    /**
     * Intent extra key under which startActivity stores the device id and onCreate reads it back.
     */
    private static final String KEY_DEVICE_ID = "deviceId";

    @BindView(R.id.velravik_socket_many_switch_iv)
    ImageView mainIv;
    @BindView(R.id.velravik_socket_many_onoff_iv)
    ImageView onoffIv;
    @BindView(R.id.velravik_socket_many_time_iv)
    ImageView timeIv;
    @BindView(R.id.velravik_socket_many_lv)
    ListView itemLv;
    @BindView(R.id.velravik_socket_title_text)
    TextView titleTextIv;
    @BindView(R.id.velravik_socket_title_share)
    View shareView;
    @BindView(R.id.socket_activity_onoff_ll)
    View onoffLL;

    /**
     * Filled once from the intent in onCreate; every model call and the share and settings screens
     * use it.
     */
    private String mDeviceId;
    /**
     * Null until load's first step runs; showDevice and controlPower return early while it is
     * null.
     */
    private Device mDevice;
    /**
     * True when the device's product types include SMART_SWITCH; it selects the switch or socket
     * SDK path in load and controlPower and hides the timer icon.
     */
    private boolean mIsSwitch;
    private SocketModel mModel = new SocketModelImpl();
    /**
     * Outlet count from the product config; showPower caps the answered sub-item count with it.
     */
    private int mItemNum;
    /**
     * Null until the device first answers; controlPower treats null as OFF and onClickOnOff turns
     * null into ON.
     */
    private PowerStatus mMainStatus;
    /**
     * One entry per outlet row; showPower assigns a new list instead of changing this one, and row
     * taps work on a copy.
     */
    private List<PowerStatus> mItems = new ArrayList<>();
    private ItemAdapter mAdapter = new ItemAdapter();

    /**
     * Launches the screen for deviceId, which is the only input the activity reads from its
     * intent.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, SocketActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socket);
        ButterKnife.bind(this);
        // A missing extra leaves mDeviceId null, and it is passed unchanged to the model.
        mDeviceId = getIntent().getStringExtra(KEY_DEVICE_ID);
        itemLv.setAdapter(mAdapter);
        itemLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles a copy so the shown rows keep their state until the device answers; e.g.
                // with rows [ON, OFF], tapping row 1 sends [ON, ON] with the unchanged main
                // status.
                List<PowerStatus> items = new ArrayList<>(mItems);
                items.set(position, items.get(position) == PowerStatus.ON ? PowerStatus.OFF : PowerStatus.ON);
                controlPower(mMainStatus, items);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs load on every resume, not only on create, so the device, outlet count and power
        // states are read again each time the screen comes back.
        load();
    }

    /**
     * Chains three reads: the device, then the item count from the switch or socket product
     * config, then the on/off states. The first two steps write mDevice, mIsSwitch and mItemNum as
     * side effects on the io thread, so later steps and the main-thread subscriber see them. A
     * failure at any step skips the rest and reaches PowerSubscriber.onError.
     */
    private void load() {
        mModel.getDevice(mDeviceId)
                .flatMap(new Func1<Device, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Device device) {
                        mDevice = device;
                        mIsSwitch = device.getProductTypes().contains(ProductType.SMART_SWITCH);
                        if (mIsSwitch) {
                            return mModel.getSwitchProductConfig(mDeviceId).map(new Func1<SwitchProductConfig, Integer>() {
                                @Override
                                public Integer call(SwitchProductConfig config) {
                                    return config.getItemNum();
                                }
                            });
                        }
                        return mModel.getSocketProductConfig(mDeviceId).map(new Func1<SocketProductConfig, Integer>() {
                            @Override
                            public Integer call(SocketProductConfig config) {
                                return config.getItemNum();
                            }
                        });
                    }
                })
                .flatMap(new Func1<Integer, Observable<? extends ControlSocketPowerResult>>() {
                    @Override
                    public Observable<? extends ControlSocketPowerResult> call(Integer itemNum) {
                        mItemNum = itemNum;
                        if (mIsSwitch) {
                            return Velravik.get().getIotDeviceService().getSmartSwitchFunc(mDevice).obtainSwitchOnOffStatus(1002);
                        }
                        // The checked NotSupportFuncException cannot leave call(), so it is
                        // returned as an error Observable and reaches PowerSubscriber.onError like
                        // any other failure.
                        try {
                            return Velravik.get().getIotDeviceService().getSmartSocketFunc(mDevice).obtainSocketOnOffStatus(1001);
                        } catch (NotSupportFuncException e) {
                            return Observable.error(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PowerSubscriber());
        // Runs right after subscribing, before the io work has finished. On the first resume
        // mDevice is normally still null and this returns; on later resumes it redraws the header
        // from the previous load until PowerSubscriber redraws it again.
        showDevice();
    }

    /**
     * Redraws the header from mDevice: the title from its alias, the share button only for the
     * user's own device, and the on/off row only while the device is online.
     */
    private void showDevice() {
        if (mDevice == null) {
            return;
        }
        titleTextIv.setText(mDevice.getAlias());
        shareView.setVisibility(DeviceHelper.isMyDevice(mDevice) ? View.VISIBLE : View.GONE);
        onoffLL.setVisibility(mDevice.getOnlineType() == OnlineType.ONLINE ? View.VISIBLE : View.GONE);
        // sockets keep timed tasks, switches don't
        timeIv.setVisibility(mIsSwitch ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends the whole desired state, main power plus every outlet, rather than a single change.
     * The device's answer goes to PowerSubscriber, which redraws from it. Does nothing before load
     * has set mDevice.
     */
    private void controlPower(PowerStatus mainStatus, List<PowerStatus> items) {
        if (mDevice == null) {
            return;
        }
        // No status received yet counts as OFF, so a row tap before the first answer sends main
        // OFF.
        PowerStatus main = mainStatus == null ? PowerStatus.OFF : mainStatus;
        Observable<? extends ControlSocketPowerResult> observable;
        if (mIsSwitch) {
            observable = Velravik.get().getIotDeviceService().getSmartSwitchFunc(mDevice).controlSwitchPower(1004, main, items);
        } else {
            try {
                observable = Velravik.get().getIotDeviceService().getSmartSocketFunc(mDevice).controlSocketPower(1003, main, items);
            } catch (NotSupportFuncException e) {
                // Handled the same way as in load: the unsupported-function exception becomes an
                // error for PowerSubscriber.
                observable = Observable.error(e);
            }
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PowerSubscriber());
    }

    /**
     * Takes the device's answer as the new state: the main status, then the outlet list, then both
     * power icons and the rows.
     */
    private void showPower(ControlSocketPowerResult result) {
        mMainStatus = result.getMainPowerStatus();
        mItems = new ArrayList<>();
        if (result.getSubItemsStatus() != null) {
            // Caps the result's sub-item count at the configured outlet count; e.g. a config of 2
            // with an answer of 3 states sets 2, while an answer of 1 sets 1. A null list leaves
            // mItems empty, so no rows are shown.
            result.setSubItemsCount(Math.min(mItemNum, result.getSubItemsStatus().size()));
            mItems.addAll(result.getSubItemsStatus());
        }
        // The main icon and the on/off button share one image: the selected frame when ON, and
        // unchecked for OFF or null.
        int image = mMainStatus == PowerStatus.ON ? R.drawable.selected_wireframe : R.drawable.unchecked_solid;
        mainIv.setImageResource(image);
        onoffIv.setImageResource(image);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the power states the device answered; a failure in an error dialog.
     */
    private class PowerSubscriber extends Subscriber<ControlSocketPowerResult> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Redraws the header on failure too, because load may have set mDevice before a later
            // step failed.
            showDevice();
            // No dialog while paused; the error is then dropped, and the next resume loads again.
            if (!isActivityPaused()) {
                ErrorDialog.create(SocketActivity.this, e.getMessage()).show();
            }
        }

        @Override
        public void onNext(ControlSocketPowerResult result) {
            // Answers to load and to power commands both arrive here, so every successful call
            // refreshes the header and the rows.
            showDevice();
            showPower(result);
        }
    }

    @OnClick(R.id.velravik_socket_many_onoff_iv)
    void onClickOnOff() {
        // Flips only the main power and resends the outlet states as shown; a null main status
        // counts as not ON and becomes ON.
        controlPower(mMainStatus == PowerStatus.ON ? PowerStatus.OFF : PowerStatus.ON, mItems);
    }

    /**
     * The socket's timed tasks, read only.
     */
    @OnClick(R.id.velravik_socket_many_time_iv)
    void onClickTimeTask() {
        // Fetched on each tap rather than cached, and shown only if the screen is still in front
        // when the answer arrives.
        mModel.getSocketTimeTasks(mDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SmartSocketTimeTask>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActivityPaused()) {
                            ErrorDialog.create(SocketActivity.this, e.getMessage()).show();
                        }
                    }

                    @Override
                    public void onNext(List<SmartSocketTimeTask> tasks) {
                        if (!isActivityPaused()) {
                            showTimeTasks(tasks);
                        }
                    }
                });
    }

    /**
     * Builds a read-only dialog: a message for a null or empty list, otherwise one line per task.
     */
    private void showTimeTasks(List<SmartSocketTimeTask> tasks) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.timetask_list_title);
        if (tasks == null || tasks.isEmpty()) {
            builder.setMessage(R.string.socket_no_time_task);
        } else {
            String[] lines = new String[tasks.size()];
            for (int i = 0; i < tasks.size(); i++) {
                SmartSocketTimeTask task = tasks.get(i);
                // Splits minutes of day into hours and minutes, e.g. 450 gives 07:30, then adds
                // the action, the repeat days, and an " (off)" suffix only for a disabled task.
                lines[i] = String.format("%02d:%02d  %s, %s%s", task.getMinutesOfDay() / 60, task.getMinutesOfDay() % 60,
                        getString(task.getTaskAction() == PowerStatus.ON ? R.string.on : R.string.off),
                        RepeatBean.getRepeatString(this, task.getWeekdays()),
                        task.isTaskEnable() ? "" : " (" + getString(R.string.off) + ")");
            }
            // A null click listener: the rows only display information.
            builder.setItems(lines, null);
        }
        builder.setPositiveButton(R.string.ok, null).show();
    }

    @OnClick(R.id.velravik_socket_title_share)
    void onClickShare() {
        // Opens the QR scanner in share-device mode for this device with an empty friend list.
        QrScanActivity.startActivity(this, mDeviceId, new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
    }

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.velravik_socket_title_setting)
    void onClickSetting() {
        SettingActivity.toSettingActivity(this, mDeviceId);
    }

    /**
     * Rows mirror mItems by position and getCount follows its size, so showPower's
     * notifyDataSetChanged is what updates them.
     */
    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one, inflating only when convertView is
            // null.
            if (convertView == null) {
                convertView = LayoutInflater.from(SocketActivity.this).inflate(R.layout.item_socket_item, parent, false);
            }
            TextView nameTv = (TextView) convertView.findViewById(R.id.socket_item_name);
            ImageView stateIv = (ImageView) convertView.findViewById(R.id.socket_item_state);
            // Rows are numbered from 1: position 0 shows item 1.
            nameTv.setText(getString(R.string.socket_item_name, position + 1));
            stateIv.setImageResource(mItems.get(position) == PowerStatus.ON ? R.drawable.selected_wireframe : R.drawable.unchecked_solid);
            return convertView;
        }
    }
}
