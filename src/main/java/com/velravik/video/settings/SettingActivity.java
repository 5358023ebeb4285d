/*
 * Shows a settings screen for one device. Boolean Intent extras decide which setting rows appear,
 * and each row sends the user to a sub-screen or makes a presenter call. The static
 * toSettingActivity picks a profile of row flags from the device's first product type, its
 * ownership and whether it is a sub-device. The profile helpers pack those flags into
 * ContentValues and then into the Intent. On creation, loadIntent reads the flags back (an absent
 * flag counts as true) before initView hides rows, and three presenters are built: one for general
 * settings, one for firmware and one for hub guard mode. onResume reloads data each time, and the
 * presenters reply through the SettingView, FirmwareView and HubSecurityView callbacks, which
 * update the bound views.
 */
package com.velravik.video.settings;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velravik.cloud.pay.braintree.SubscribeType;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.helper.UpgradeStatusHelper;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.iotdevice.func.base.constants.NightModeSwitch;
import com.velravik.sdk.iotdevice.func.hub.GuardModel;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.adddevice.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.cloud.cache.DeviceCloudCache;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.mainpage.main.MainActivity;
import com.velravik.video.mainpage.util.MainUtil;
import com.velravik.video.preference.GlobalPrefs;
import com.velravik.video.settings.aqinight.AqiNightActivity;
import com.velravik.video.settings.configure.ConfigureActivity;
import com.velravik.video.settings.doorbell.MotionDetectActivity;
import com.velravik.video.settings.hubsecurity.HubSecurityPresenterImpl;
import com.velravik.video.settings.hubsecurity.HubSecuritySettingActivity;
import com.velravik.video.settings.hubsecurity.HubSecurityView;
import com.velravik.video.settings.model.SettingModelImpl;
import com.velravik.video.settings.presenter.SettingPresenterImpl;
import com.velravik.video.settings.product.SettingProductActivity;
import com.velravik.video.settings.rename.SettingRenameActivity;
import com.velravik.video.settings.rom.FirmwareActivity;
import com.velravik.video.settings.rom.FirmwarePresenter;
import com.velravik.video.settings.rom.FirmwareView;
import com.velravik.video.settings.security.SettingSecurityActivity;
import com.velravik.video.settings.sensorbellmsg.SensorBellMsgActivity;
import com.velravik.video.settings.time.TimeSettingActivity;
import com.velravik.video.settings.unit.UnitSettingActivity;
import com.velravik.video.temperature.model.Unit;
import com.velravik.video.tip.InfoDialog;
import com.velravik.video.tip.LoadingDialog;
import com.velravik.video.util.ToastUtil;
import com.velravik.video.view.ClickTextView;
import com.momentum.video.R;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Implements all three view interfaces and the toggle listener, so the presenters and the alarm
 * toggle call straight back into this instance.
 */
public class SettingActivity extends BaseActivity implements SettingView, FirmwareView, HubSecurityView, SmoothToggleButton.OnToggleSwitchListener {
    /**
     * Created in onCreate. It loads alias, location, security state, temperature units, SN and
     * night mode, and performs the delete, alarm and curtain-check requests.
     */
    SettingPresenterImpl mPresenter;
    /**
     * Reports firmware state through onFirmwaveInfo. checkFirmware is called for owned devices in
     * both onCreate and onResume.
     */
    FirmwarePresenter mFirmwarePresenter;
    @BindView(R.id.velravik_setting_iot_name_rl)
    RelativeLayout devNameRl;
    @BindView(R.id.velravik_setting_iot_device_name)
    TextView nameTv;
    @BindView(R.id.velravik_setting_iot_enterprise_iv)
    ImageView enterpriseIv;
    @BindView(R.id.velravik_setting_iot_location_rl)
    RelativeLayout locationRl;
    @BindView(R.id.velravik_setting_iot_firmware_tv)
    TextView firmwareTv;
    @BindView(R.id.velravik_setting_iot_device_location)
    TextView locationTv;
    @BindView(R.id.velravik_setting_iot_firmware_rl)
    RelativeLayout firmwareRl;
    @BindView(R.id.velravik_setting_iot_configure_rl)
    RelativeLayout configureRl;
    @BindView(R.id.velravik_setting_iot_alarm_rl)
    RelativeLayout alarmRl;
    @BindView(R.id.velravik_setting_iot_alarm_stb)
    SmoothToggleButton alarmStb;
    @BindView(R.id.velravik_setting_iot_security_rl)
    RelativeLayout securityRl;
    @BindView(R.id.velravik_setting_iot_delete_btn)
    Button deleteBtn;
    @BindView(R.id.velravik_setting_iot_motion_rl)
    RelativeLayout motionRl;
    /**
     * Temperature unit row. onGetTemperatureUnit enables it only when more than one unit is
     * offered and the device is online.
     */
    @BindView(R.id.velravik_setting_iot_unit_rl)
    RelativeLayout uintRl;
    @BindView(R.id.velravik_setting_iot_network_rl)
    RelativeLayout networkRl;
    @BindView(R.id.velravik_setting_aqi_sn_rl)
    RelativeLayout aqiSnRl;
    @BindView(R.id.tv_curtain_check)
    ClickTextView tvCurtainCheck;
    @BindView(R.id.velravik_setting_aqi_night_mode)
    TextView tvAqiNithtMode;
    @BindView(R.id.velravik_setting_aqi_night_mode_rl)
    RelativeLayout aqiNithtModeRl;
    @BindView(R.id.velravik_setting_aqi_set_time_rl)
    RelativeLayout aqiSettimeRl;
    @BindView(R.id.velravik_setting_aqi_set_time)
    TextView tvAqiSetTime;

    @BindView(R.id.velravik_ipchub_security_rl)
    RelativeLayout ipchubSecurityRl;

    @BindView(R.id.velravik_setting_aqi_sn)
    TextView tvAqiSn;
    @BindView(R.id.velravik_setting_security)
    TextView tvSecurityState;

    @BindView(R.id.velravik_setting_iot_device_unit)
    TextView tvUnit;
    @BindView(R.id.velravik_setting_hub_security_rl)
    RelativeLayout hubSecurityRl;
    @BindView(R.id.velravik_sensor_bell_msg_rl)
    RelativeLayout sensorBellRl;

    @BindView(R.id.hub_security_mode_control_rl)
    RelativeLayout hubguardRl;//布防撤防开关

    @BindView(R.id.hub_security_mode_stb)
    SmoothToggleButton securityStb;//布防撤防开关




    /**
     * Current display unit. It is null when the device reports neither centigrade nor fahrenheit.
     * It is sent to UnitSettingActivity as oldUnit and replaced by the unit that activity returns.
     */
    private Unit unit;

    /**
     * Built against the hub device of mDeviceId (found through getHubDeviceId), not the device
     * itself, so guard-mode reads and writes go to that hub.
     */
    private HubSecurityPresenterImpl hubSecurityPresenter;

    /**
     * Visibility flags for the setting rows. loadIntent overwrites these true defaults from the
     * launching Intent, where an absent extra also gives true. initView then turns each flag into
     * VISIBLE or GONE.
     */
    boolean hasAlarmNotification = true;
    boolean hasLocation = true;
    boolean hasSecuritySetting = true;
    boolean hasDeviceConfigure = true;
    boolean hasFirmware = true;
    boolean hasDeleteButton = true;
    boolean hasMotiondetect = true;
    boolean hasUnit = true;
    boolean hasDeviceName = true;
    boolean hasNetwork = true;
    /**
     * Becomes true once any activity result arrives. From then on, onGetTemperatureUnit leaves the
     * unit label and row alone, so a later reload cannot overwrite the unit the user just picked.
     */
    boolean fromResult = false;
    boolean hasSN = true;
    boolean hasNightMode = true;
    boolean hasAQIsetTime = true;
    boolean hasIpcHubSecurity = true;
    boolean hasSensorBellMsg = true;
    boolean hasHubGuard = true;
    /**
     * onActivityResult matches this code to recognise the unit picker's reply.
     */
    public static final int UNIT_REQUEST_CODE = 101;


    /**
     * Read from KEY_DEVICE_ID. The screen dereferences the cached device for this id in many
     * places, so the device is expected to stay in DeviceCache while the screen is open.
     */
    private String mDeviceId;
    /**
     * Holds the Activity that last opened this screen. It is written in startActivity and cleared
     * when this screen is destroyed.
     */
    static Activity fromActivity;
    /**
     * Each key is prefixed with the class name to keep it apart from other screens' extras.
     * startActivity writes every value as a Boolean, and loadIntent reads it back with a default
     * of true.
     */
    public static final String KEY_DEVICE_ID = SettingActivity.class.getName() + ".KEY_DEVICE_ID";
    public static final String KEY_hasAlarmNotification = SettingActivity.class.getName() + ".KEY_hasAlarmNotification";
    public static final String KEY_hasLocation = SettingActivity.class.getName() + ".KEY_hasLocation";
    public static final String KEY_hasSecuritySetting = SettingActivity.class.getName() + ".KEY_hasSecuritySetting";
    public static final String KEY_hasDeviceConfigure = SettingActivity.class.getName() + ".KEY_hasDeviceConfigure";
    public static final String KEY_hasFirmware = SettingActivity.class.getName() + ".KEY_hasFirmware";
    public static final String KEY_hasDeleteButton = SettingActivity.class.getName() + ".KEY_hasDeleteButton";
    public static final String KEY_hasMotiondetect = SettingActivity.class.getName() + ".KEY_hasMotiondetect";
    public static final String KEY_hasUnit = SettingActivity.class.getName() + ".KEY_hasUnit";
    public static final String KEY_hasDeviceName = SettingActivity.class.getName() + ".KEY_hasDeviceName";
    public static final String KEY_hasNetwork = SettingActivity.class.getName() + ".KEY_hasNetwork";
    public static final String KEY_hasSN = SettingActivity.class.getName() + ".KEY_hasSN";
    public static final String KEY_hasNightMode = SettingActivity.class.getName() + "KEY_hasNightMode";
    public static final String KEY_hasAQIsetTime = SettingActivity.class.getName() + "KEY_hasAQIsetTime";
    public static final String KEY_hasIpcHubSecurity = SettingActivity.class.getName() + "KEY_hasIpcHubSecurity";
    public static final String KEY_hasSensorBellMsg = SettingActivity.class.getName() + "KEY_hasSensorBellMsg";
    public static final String KEY_has_HubGuard = SettingActivity.class.getName() + "KEY_has_HubGuard";



    /**
     * Camera profile: alarm, name, configure, security and firmware rows. toSettingActivity also
     * uses it for NVR, DVR, VISUAL_GARAGE_DOOR and DV. A device that is not owned gets the
     * name-only profile instead.
     */
    private static void startActivityIPC(Context context, String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isMyDevice(device)) {
            startActivity(context, deviceId, true, true, false, true, true, false, false, true, false, false, false, false, false, false,false);
        } else {
            startActivityOtherDev(context, deviceId);
        }
    }

    /**
     * Owned hub profile: name and firmware rows only.
     */
    private static void startActivityHub(Context context, String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isMyDevice(device)) {
            startActivity(context, deviceId, false, true, false, false, false, false, false, true, false, false, false, false, false, false,false);
        } else {
            startActivityOtherDev(context, deviceId);
        }
    }

    /**
     * Owned profile for curtain, light, socket and switch types: name, firmware and network rows.
     */
    private static void startActivityIot(Context context, String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isMyDevice(device)) {
            startActivity(context, deviceId, false, true, false, false, false, false, false, true, true, false, false, false, false, false,false);
        } else {
            startActivityOtherDev(context, deviceId);
        }
    }


    /**
     * Same rows as the IoT profile plus the alarm notification toggle. Used for owned smoke,
     * body-sensor and door-magnet types.
     */
    private static void startActivitySensor(Context context, String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isMyDevice(device)) {
            startActivity(context, deviceId, true, true, false, false, false, false, false, true, true, false, false, false, false, false,false);
        } else {
            startActivityOtherDev(context, deviceId);
        }
    }

    /**
     * Sub-device profile with only the name row. It skips the ownership check that the other
     * helpers make.
     */
    private static void startActivityHubSub(Context context, String deviceId) {
        startActivity(context, deviceId, false, true, false, false, false, false, false, false, false, false, false, false, false, false,false);
    }

    /**
     * Doorbell profile: alarm, name, configure and firmware rows. Unlike the camera profile, it
     * has no security row.
     */
    private static void startActivityDoorbell(Context context, String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isMyDevice(device)) {
            startActivity(context, deviceId, true, true, false, true, false, false, false, true, false, false, false, false, false, false,false);
        } else {
            startActivityOtherDev(context, deviceId);
        }
    }

    /**
     * Owned temperature-control profile: name, unit, firmware and network rows. The unit row is
     * then enabled or disabled by onGetTemperatureUnit.
     */
    private static void startActivityTemperature(Context context, String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isMyDevice(device)) {
            startActivity(context, deviceId, false, true, false, false, false, false, true, true, true, false, false, false, false, false,false);
        } else {
            startActivityOtherDev(context, deviceId);
        }
    }

    /**
     * Owned SYLPH profile: name, firmware, network, SN, night mode and set-time rows. These extra
     * rows are filled by the SYLPH-only calls in onResume.
     */
    private static void startActivityAirQuality(Context context, String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isMyDevice(device)) {
            startActivity(context, deviceId, false, true, false, false, false, false, false, true, true, true, true, true, false, false,false);
        } else {
            startActivityOtherDev(context, deviceId);
        }
    }


    /**
     * Owned SENSOR_BELL sub-device profile: the name row and the bell message row.
     */
    private static void startActivitySensorBell(Context context, String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isMyDevice(device)) {
            startActivity(context, deviceId, false, true, false, false, false, false, false, false, false, false, false, false, false, true,false);
        } else {
            startActivityOtherDev(context, deviceId);
        }
    }


    /**
     * Owned IPC_HUB profile: name, configure and firmware rows. Its final argument, hasHubGuard,
     * shows both the guard switch and the hub security entry.
     */
    private static void startActivityIpcHub(Context context, String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isMyDevice(device)) {
            startActivity(context, deviceId, false, true, false, true, false, false, false, true, false, false, false, false, false, false,true);
        } else {
            startActivityOtherDev(context, deviceId);
        }
    }

    /**
     * Profile for devices that are not owned but have one of the types listed in
     * toSettingActivity: the alarm row and the name row.
     */
    private static void startActivityHasAlarmOtherDev(Context context, String deviceId) {
        startActivity(context, deviceId, true, true, false, false, false, false, false, false, false, false, false, false, false, false,false);
    }

    /**
     * Fallback profile: every flag except hasDeviceName is false, so only the name row shows.
     */
    private static void startActivityOtherDev(Context context, String deviceId) {
        startActivity(context, deviceId, false, true, false, false, false, false,
                false, false, false, false, false, false, false, false,false);
    }

    /**
     * Puts the fifteen flags into ContentValues under their KEY_ constants, then hands off to the
     * ContentValues overload. Argument order matters. For example, the eighth boolean is
     * hasFirmware and the ninth is hasNetwork, and the profile helpers above rely on this order.
     * There is no parameter for the delete button, so its flag keeps loadIntent's default of true.
     */
    private static void startActivity(Context context, String deviceId, boolean hasAlarmNotification,
                                      boolean hasDeviceName, boolean hasLocation, boolean hasDeviceConfigure
            , boolean hasSecuritySetting, boolean hasMotiondetect, boolean hasUnit,
                                      boolean hasFirmware, boolean hasNetwork,
                                      boolean hasSN, boolean hasNightMode, boolean hasAQIsetTime,boolean hasIpcHubSecurity
            ,boolean hasSensorBellMsg,boolean hasHubGuard) {
        ContentValues values = new ContentValues();
        values.put(KEY_hasAlarmNotification, hasAlarmNotification);
        values.put(KEY_hasDeviceName, hasDeviceName);
        values.put(KEY_hasLocation, hasLocation);
        values.put(KEY_hasDeviceConfigure, hasDeviceConfigure);
        values.put(KEY_hasSecuritySetting, hasSecuritySetting);
        values.put(KEY_hasUnit, hasUnit);
        values.put(KEY_hasMotiondetect, hasMotiondetect);
        values.put(KEY_hasFirmware, hasFirmware);
        values.put(KEY_hasNetwork, hasNetwork);
        values.put(KEY_hasSN, hasSN);
        values.put(KEY_hasNightMode, hasNightMode);
        values.put(KEY_hasAQIsetTime, hasAQIsetTime);
        values.put(KEY_hasIpcHubSecurity,hasIpcHubSecurity);
        values.put(KEY_hasSensorBellMsg, hasSensorBellMsg);
        values.put(KEY_has_HubGuard,hasHubGuard);


        startActivity(context, deviceId, values);
    }


    private static void startActivity(Context context, String deviceId, ContentValues contentValues) {
        // The cast means the context must be an Activity, or a ClassCastException is thrown. The
        // cast result is what fromActivity holds.
        fromActivity = (Activity) context;
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        // A null contentValues launches with only the device id, so loadIntent falls back to true
        // for every flag and shows every row.
        if (contentValues != null) {
            Set<String> keys = contentValues.keySet();
            for (String key : keys) {
                // Every value is cast to Boolean, so the map may hold only Boolean values. Each
                // becomes a boolean extra that getBooleanExtra in loadIntent can read.
                intent.putExtra(key, (Boolean) contentValues.get(key));
            }
        }

        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Binding must come before initView, which changes the bound rows. loadIntent must also
        // come before initView because it sets the flags that initView applies.
        ButterKnife.bind(this);
        loadIntent();
        initView();
        // The presenters are created after the views are bound and arranged, so their callbacks
        // always find the rows in place.
        mPresenter = new SettingPresenterImpl(new SettingModelImpl(), this);
        mFirmwarePresenter = new FirmwarePresenter(this);

        // Looks up the device, takes its hub id and looks that id up again in the cache. The
        // guard-mode presenter therefore works on the hub.
        hubSecurityPresenter = new HubSecurityPresenterImpl(this,
                DeviceCache.getInstance().getDevice(DeviceCache.getInstance().getDevice(mDeviceId).getHubDeviceId()));
        // Registered after mPresenter exists, because onSwitch forwards every change to
        // mPresenter.setAlarm.
        alarmStb.setOnToggleSwitchListener(this);
        if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(mDeviceId))) {
            mFirmwarePresenter.checkFirmware(mDeviceId);//检查固件更新

            // Only the owner can tap rename and location. For others the rows may stay visible but
            // are disabled, so their click handlers do not fire.
            devNameRl.setEnabled(true);
            locationRl.setEnabled(true);
        } else {
            devNameRl.setEnabled(false);
            locationRl.setEnabled(false);
        }

        // The curtain check button is shown only when the first product type is SMART_CURTAIN. Any
        // other type removes it from the layout.
        if (DeviceCache.getInstance().getDevice(mDeviceId).getProductTypes().get(0) == ProductType.SMART_CURTAIN) {
            tvCurtainCheck.setVisibility(View.VISIBLE);
        } else {
            tvCurtainCheck.setVisibility(View.GONE);
        }


        securityStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean on) {

                // Switching on sends IN_GUARD to the hub and switching off sends OUT_GUARD.
                // Success comes back through onControlGuardMode.
                if (on) {
                    hubSecurityPresenter.controlGuardMode(GuardModel.IN_GUARD);
                } else {
                    hubSecurityPresenter.controlGuardMode(GuardModel.OUT_GUARD);
                }

            }
        });

    }





    ////////////////////////初始化页面/////////////////////////
    private void initView() {
        // Each flag becomes VISIBLE or GONE, so hidden rows take up no space in the layout.
        alarmRl.setVisibility(hasAlarmNotification?View.VISIBLE:View.GONE);
        devNameRl.setVisibility(hasDeviceName?View.VISIBLE:View.GONE);
        locationRl.setVisibility(hasLocation?View.VISIBLE:View.GONE);
        securityRl.setVisibility(hasSecuritySetting?View.VISIBLE:View.GONE);
        configureRl.setVisibility(hasDeviceConfigure?View.VISIBLE:View.GONE);
        firmwareRl.setVisibility(hasFirmware?View.VISIBLE:View.GONE);
        deleteBtn.setVisibility(hasDeleteButton?View.VISIBLE:View.GONE);
        motionRl.setVisibility(hasMotiondetect?View.VISIBLE:View.GONE);
        uintRl.setVisibility(hasUnit?View.VISIBLE:View.GONE);
        networkRl.setVisibility(hasNetwork?View.VISIBLE:View.GONE);
        aqiSnRl.setVisibility(hasSN?View.VISIBLE:View.GONE);
        aqiNithtModeRl.setVisibility(hasNightMode?View.VISIBLE:View.GONE);
        aqiSettimeRl.setVisibility(hasAQIsetTime?View.VISIBLE:View.GONE);
        ipchubSecurityRl.setVisibility(hasIpcHubSecurity?View.VISIBLE:View.GONE);
        sensorBellRl.setVisibility(hasSensorBellMsg?View.VISIBLE:View.GONE);
        // hasHubGuard controls two rows: the guard on/off switch and the hub security entry.
        hubguardRl.setVisibility(hasHubGuard?View.VISIBLE:View.GONE);
        hubSecurityRl.setVisibility(hasHubGuard?View.VISIBLE:View.GONE);

    }

    private void loadIntent() {
        Intent i = getIntent();
        // Without an Intent the activity finishes. With one, any missing flag reads as true.
        if (i != null) {
            mDeviceId = i.getStringExtra(KEY_DEVICE_ID);
            hasAlarmNotification = i.getBooleanExtra(KEY_hasAlarmNotification, true);
            hasDeviceName = i.getBooleanExtra(KEY_hasDeviceName, true);
            // The boolean startActivity overload never puts this key, so the delete button is
            // visible whenever a profile helper launched the screen.
            hasDeleteButton = i.getBooleanExtra(KEY_hasDeleteButton, true);
            hasDeviceConfigure = i.getBooleanExtra(KEY_hasDeviceConfigure, true);
            hasFirmware = i.getBooleanExtra(KEY_hasFirmware, true);
            hasLocation = i.getBooleanExtra(KEY_hasLocation, true);
            hasSecuritySetting = i.getBooleanExtra(KEY_hasSecuritySetting, true);
            hasMotiondetect = i.getBooleanExtra(KEY_hasMotiondetect, true);
            hasUnit = i.getBooleanExtra(KEY_hasUnit, true);
            hasNetwork = i.getBooleanExtra(KEY_hasNetwork, true);
            hasSN = i.getBooleanExtra(KEY_hasSN, true);
            hasNightMode=i.getBooleanExtra(KEY_hasNightMode, true);
            hasAQIsetTime=i.getBooleanExtra(KEY_hasAQIsetTime, true);
            hasIpcHubSecurity= i.getBooleanExtra(KEY_hasIpcHubSecurity, true);
            hasSensorBellMsg= i.getBooleanExtra(KEY_hasSensorBellMsg, true);

            hasHubGuard= i.getBooleanExtra(KEY_has_HubGuard, true);


        } else {
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload runs on every resume, so values changed while the screen was in the
        // background are refreshed.
        mPresenter.loadData(mDeviceId);

        // Only for SYLPH as the first type. installDevice is called first, then the SN and
        // night-mode requests, which reply through onGetAqiSN and onGetNightMode.
        if (DeviceCache.getInstance().getDevice(mDeviceId).getProductTypes().get(0) == ProductType.SYLPH) {
            mPresenter.installDevice(DeviceCache.getInstance().getDevice(mDeviceId));
            mPresenter.obtainSN();
            mPresenter.obtainNightMode();
        }

        // Security state is reloaded on every resume, and the result arrives in
        // onGetSecurityState.
        mPresenter.loadSecurityState(mDeviceId, 1);
        // The alarm toggle stays checked unless the device id is one of the "id," entries of this
        // stored string.
        String deviceIds = GlobalPrefs.getPreferences(this).getCloseAlarmDeviceId();//获取不开启报警推送的设备列表
        // Prepending a comma gives every entry a comma on both sides, so the first entry can match
        // and an id that is only part of another id cannot. Example: the stored "A1,B2," becomes
        // ",A1,B2,". Id B2 matches ",B2," and the toggle is unchecked, while id 2 finds no ",2,"
        // and the toggle stays checked.
        if (("," + deviceIds).contains("," + mDeviceId + ",")) {
            alarmStb.setChecked(false);
        } else {
            alarmStb.setChecked(true);
        }

        // Repeats the onCreate check on each resume, so the firmware label is refreshed whenever
        // the screen returns.
        if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(mDeviceId)))
            mFirmwarePresenter.checkFirmware(mDeviceId);//检查固件更新

        // Checks whether HUB appears anywhere in the product types, not only as the first type.
        // The reply sets the switch in onObtainGuardModel.
        if (DeviceCache.getInstance().getDevice(mDeviceId).getProductTypes().contains(ProductType.HUB)) {
            hubSecurityPresenter.obtainGuardModel();
        }

    }

    @Override
    protected void onDestroy() {
        // Clearing the static reference stops it from keeping the launching Activity alive after
        // this screen is gone.
        fromActivity = null;
        super.onDestroy();
    }

    ///////回调所有方法实现///////////////
    @Override
    public void onGetNightMode(NightModeSwitch nightModeSwitch) {
        // Any value other than OPEN, null included, shows the off text.
        if(nightModeSwitch==NightModeSwitch.OPEN){
            tvAqiNithtMode.setText(R.string.night_mode_open);
        }else{

            tvAqiNithtMode.setText(R.string.off);
        }
    }

    @Override
    public void onGetEnterpriseThumnail(String url) {
        // Glide loads the URL into the logo view and shows the default product logo if the load
        // fails.
        Glide.with(this).load(url).error(R.drawable.default_product_logo).into(enterpriseIv);
    }

    @Override
    public void onGetDeviceAlias(String alias) {
        nameTv.setText(alias);
    }

    @Override
    public void onGetDeviceLocation(String location) {
        locationTv.setText(location);
    }

    @Override
    public void onLoading() {
        // The dialog is created and looked up with the same argument, 90, which is how
        // onLoadFinish finds and dismisses the dialog shown here.
        LoadingDialog.createDefault(this, 90).show();
    }

    @Override
    public void onLoadFinish() {
        LoadingDialog.getDialog(90).dismiss();
    }

    @Override
    public void onDeviceDeleted() {
        // The major type comes from the cached device, so it must be read before removeDevice. It
        // is then passed to MainActivity after the device is gone.
        ProductType productType = MainUtil.getDeviceMajorType(DeviceCache.getInstance().getDevice(mDeviceId));
        DeviceCache.getInstance().removeDevice(mDeviceId);
        MainActivity.startActivityByDeleteDev(this, productType);
    }

    @Override
    public void onDeviceDeletedFail() {
        ToastUtil.showToast(getApplicationContext(), R.string.delete_dev_fail);
    }

    /**
     * Push state is not shown on this screen, so the callback does nothing.
     */
    @Override
    public void onGetHasPush(Boolean hasPush) {

    }

    @Override
    public void onGetTemperatureUnit(List<TemperatureUnit> unitList, TemperatureUnit currentUnit) {
        Log.e("TEMUNIT", "unit list sizi is :");
        // Runs only until the first activity result. After that, the label and row keep the state
        // set by the unit picker.
        if (!fromResult) {
            Log.e("TEMUNIT", "!fromresult:");
            // Centigrade maps to C and fahrenheit to F. Any other unit, or null, leaves unit null,
            // which hides the label but keeps its space (INVISIBLE).
            if (currentUnit == TemperatureUnit.CENTIGRADE) {
                unit = Unit.C;
            } else if (currentUnit == TemperatureUnit.FAHRENHEIT) {
                unit = Unit.F;
            } else {
                unit = null;
            }

            if (unit == null) {
                tvUnit.setVisibility(View.INVISIBLE);
            } else {
                tvUnit.setVisibility(View.VISIBLE);
                tvUnit.setText(unit.toString());
            }


            // The row can be tapped only when there is a real choice: more than one unit and the
            // device online. For example, a list holding only CENTIGRADE, or an offline device,
            // disables the row.
            if(unitList!=null && unitList.size()>1 && DeviceCache.getInstance().getDevice(mDeviceId).getOnlineType()== OnlineType.ONLINE){
                uintRl.setEnabled(true);
            }else{
                uintRl.setEnabled(false);
            }
        }
    }


    //召考结果回调
    @Override
    public void onCheckCurtain(String result) {
        // Only the exact text "success" counts as success. Any other result shows the failure
        // toast.
        if (result.equals("success")) {
            ToastUtil.showToast(getApplicationContext(), com.velravik.cloud.R.string.check_success);

        } else {
            ToastUtil.showToast(getApplicationContext(), R.string.check_fail);
        }
    }


    @Override
    public void onGetAqiSN(String sn) {
        tvAqiSn.setText(sn);
    }

    @Override
    public void onGetSecurityState(boolean isOpen) {
        // Shows the on or off string to match the state loaded in onResume.
        if (isOpen) {
            tvSecurityState.setText(R.string.on);
        } else {
            tvSecurityState.setText(R.string.off);
        }
    }


    ///////////all clicks//////
    @OnClick(R.id.velravik_setting_iot_enterprise_iv)
    void onClickEnterprise() {
        // Tapping the enterprise logo opens the product screen for this device.
        SettingProductActivity.startActivity(SettingActivity.this, mDeviceId);
    }

    @OnClick(R.id.velravik_setting_iot_name_rl)
    void onClickName() {
        // Reached only when the row is enabled, that is, for the owner.
        SettingRenameActivity.startActivity(SettingActivity.this, mDeviceId);
    }

    @OnClick(R.id.velravik_setting_iot_location_rl)
    void onClickLocation() {
    }

    @OnClick(R.id.velravik_setting_iot_configure_rl)
    void onClickConfiguration() {
        // Opens the configuration screen for this device.
        ConfigureActivity.toConfigureActivity(SettingActivity.this, mDeviceId);
    }

    @OnClick(R.id.velravik_setting_iot_motion_rl)
    void onClickMotiondetect() {
        MotionDetectActivity.startActivity(this, mDeviceId);
    }

    @OnClick(R.id.velravik_setting_iot_network_rl)
    void onClickNetWork() {
        // Starts the Wi-Fi flow in CONFIG_NET mode for the existing device rather than adding a
        // new one.
        WifiSettingActivity.startActivity(this, ConnectionMode.WIFI, IntentType.CONFIG_NET, mDeviceId);
    }

    @OnClick(R.id.velravik_setting_iot_unit_rl)
    void onClickUnit() {
        // Passes the device id and the current unit under the keys deviceId and oldUnit. oldUnit
        // may be null when the device's unit was not recognised. The reply returns to
        // onActivityResult under UNIT_REQUEST_CODE.
        Intent intent = new Intent();
        intent.setClass(SettingActivity.this, UnitSettingActivity.class);
        intent.putExtra("deviceId", mDeviceId);
        intent.putExtra("oldUnit", unit);
        startActivityForResult(intent, UNIT_REQUEST_CODE);
    }

    @OnClick(R.id.velravik_setting_iot_firmware_rl)
    void onClickFirmware() {
        // The label holds the literal "New" only when onFirmwaveInfo found an upgrade status other
        // than 0 or 2. That text decides between opening the upgrade screen and showing the
        // up-to-date dialog.
        if (firmwareTv.getText().equals("New")) {
            // An upgrade is not opened while the device is offline. A toast is shown instead.
            if (DeviceCache.getInstance().getDevice(mDeviceId).getOnlineType() == OnlineType.OFFLINE) {
                ToastUtil.showToast(getApplicationContext(), R.string.dev_is_offline);
            } else {
                FirmwareActivity.startActivity(SettingActivity.this, mDeviceId);
            }
        } else {
            showRomDialog();
        }
    }


    @OnClick(R.id.velravik_setting_iot_security_rl)
    void onClickSecurity() {
        SettingSecurityActivity.startActivity(SettingActivity.this, mDeviceId);
    }

    @OnClick(R.id.velravik_setting_iot_delete_btn)
    void onClickDelete() {
        // Chooses the warning text. The subscription wording is used only for an owned video
        // device whose cloud plan state is ACTIVE or PENDING.
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        DeviceCloudInfo deviceCloudInfo = DeviceCloudCache.getInstance().getCloudInfoByDeviceId(mDeviceId);
        boolean isAuto = true;
        // No cloud record means there is no running subscription, so the plain delete warning is
        // shown.
        if (deviceCloudInfo == null) {
            isAuto = false;
        } else {
            // Converts the cycle state to a SubscribeType and compares it with the two states that
            // count as a running plan.
            SubscribeType subscribeType = SubscribeType.type(deviceCloudInfo.getCloudInfo().getCycleState());
            List<SubscribeType> subscribes = Arrays.asList(SubscribeType.ACTIVE, SubscribeType.PENDING);
            if (!subscribes.contains(subscribeType)) {
                isAuto = false;
            }
        }

        int messageId;
        if (DeviceHelper.isMyDevice(device) && DeviceHelper.isVideoDevice(device) && isAuto) {
            messageId = R.string.sure_delete_subscribe_device;
        } else {
            messageId = R.string.sure_delete_device;
        }
        // Any button closes the dialog, and deletion is requested only on OK. The outcome arrives
        // in onDeviceDeleted or onDeviceDeletedFail.
        new InfoDialog(this).setInfoTitle(R.string.warnning).setInfoMessage(messageId).onDialogClick(new InfoDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
                dialog.dismiss();
                if (button == InfoDialog.BUTTON.OK) {
                    mPresenter.deleteDevice(mDeviceId);
                }
            }
        }).show();

    }

    @OnClick(R.id.left_btn)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_curtain_check)
    void onClickCurtainCheck() {
        // An offline device gets a warning toast instead of a check request. The answer to a sent
        // request arrives in onCheckCurtain.
        if (DeviceCache.getInstance().getDevice(mDeviceId).getOnlineType() == OnlineType.OFFLINE) {
            ToastUtil.showToast(getApplicationContext(), R.string.warn_message_offline);
        } else {
            mPresenter.checkCurtain(mDeviceId);
        }


    }


    @OnClick(R.id.velravik_setting_aqi_sn_rl)
    void onClickSnAQI() {
    }


    @OnClick(R.id.velravik_setting_aqi_night_mode_rl)
    void onClickAqiNightMode() {
        // Opens the night mode screen. The label here is refreshed from onGetNightMode on the next
        // resume.
        AqiNightActivity.startActivity(this, mDeviceId);
    }


    @OnClick(R.id.velravik_setting_aqi_set_time_rl)
    void onClickAqiSetTime() {
        // Opens the time setting screen for this device.
        TimeSettingActivity.startActivity(this,mDeviceId);
    }


    @OnClick(R.id.velravik_ipchub_security_rl)
    void onClickIpcHubSecurity(){
        // Opens the same HubSecuritySettingActivity as the hub security row, with this device's
        // id.
        HubSecuritySettingActivity.startActivity(this,mDeviceId);
    }

    @OnClick(R.id.velravik_sensor_bell_msg_rl)
    void onClickSensorBellMsg(){
        // Opens the bell message screen, shown only in the SENSOR_BELL profile.
        SensorBellMsgActivity.startActivity(this, mDeviceId);
    }


    @OnClick(R.id.velravik_setting_hub_security_rl)
    void onClickHubDefence(){
        // Reached from the row that hasHubGuard shows together with the guard switch.
        HubSecuritySettingActivity.startActivity(this,mDeviceId);
    }


    //固件更新显示弹框
    private void showRomDialog() {
        // Shown when the firmware label is not "New". Its single OK button just closes it.
        AlertDialog.Builder bulid = new AlertDialog.Builder(this);
        bulid.setMessage(R.string.rom_ver_is_lastest);
        bulid.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog creat = bulid.create();
        creat.show();

    }


    ////////////alarm的开关设置
    @Override
    public void onSwitch(View view, boolean on) {
        // Logging only. Both directions go to setAlarm with the new state.
        if (on) {
            Log.e("ALARMCLOSE", "switch set open");
        } else {
            Log.e("ALARMCLOSE", "switch set close");
        }
        // The new state is sent as is. On the next resume the toggle is set again from the stored
        // list of devices with alarms off.
        mPresenter.setAlarm(mDeviceId, on);

    }


    //    result from UNIT setting
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Set before the request code is checked, so a result from any started activity, even a
        // cancelled one, stops later onGetTemperatureUnit calls from changing the unit display.
        fromResult = true;
        if (requestCode == UNIT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Only an OK reply from the unit picker replaces unit and the label. The new Unit
            // arrives under TEMP_UNIT.
            unit = (Unit) data.getSerializableExtra("TEMP_UNIT");
            tvUnit.setText(unit.toString());
            Log.e("TEMPERATURE", "settingactivity on result UNIT" + unit.toString());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    //    根据设备类型跳转不同的设置界面
    public static void toSettingActivity(Context context, String deviceId) {

        // Routing uses the first product type as the major type, and the device type to tell
        // IPC_HUB apart from other IPC devices. Ownership and sub-device checks then choose the
        // profile.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        ProductType majorType = device.getProductTypes().get(0);
        DeviceType deviceType = device.getDeviceType();

        // Owned devices that are not sub-devices get the per-type profiles below. An owned major
        // type not listed in these branches starts no screen.
        if (DeviceHelper.isMyDevice(device) && !DeviceHelper.isSubDevice(device)) {

            if (majorType == ProductType.IPC) {
                // IPC_HUB gets the profile with the configure and hub guard rows. Every other IPC
                // device gets the camera profile.
                if(deviceType==DeviceType.IPC_HUB ){
                    startActivityIpcHub(context, deviceId);
                }else{
                    startActivityIPC(context, deviceId);
                }

            } else if (majorType == ProductType.NVR || majorType == ProductType.DVR) {
                startActivityIPC(context, deviceId);
            } else if (majorType == ProductType.DOORBELL) {
                startActivityDoorbell(context, deviceId);
            } else if (majorType == ProductType.VISUAL_GARAGE_DOOR) {
                startActivityIPC(context, deviceId);
            } else if (majorType == ProductType.TEMPERATURE_CONTROL) {
                startActivityTemperature(context, deviceId);
            } else if (majorType == ProductType.SMOKE_DETECTOR || majorType == ProductType.HUMAN_BODY_SENSER || majorType == ProductType.BODY_SENSING || majorType == ProductType.DOOR_MAGNET) {
                startActivitySensor(context, deviceId);
            } else if (majorType == ProductType.SMART_CURTAIN || majorType == ProductType.SMART_LIGHT || majorType == ProductType.SMART_SOCKET || majorType == ProductType.SMART_SWITCH) {
                startActivityIot(context, deviceId);
            } else if (majorType == ProductType.HUB) {
                startActivityHub(context, deviceId);
            } else if (majorType == ProductType.SYLPH) {
                startActivityAirQuality(context, deviceId);
            }else if(majorType==ProductType.DV){
                startActivityIPC(context,deviceId);
            } else if (majorType == ProductType.TEMPERATURE_CONTROL) {
                startActivityTemperature(context, deviceId);
            }

        } else if (DeviceHelper.isSubDevice(device)) {
            // Sub-devices reach this branch whether or not they are owned. SENSOR_BELL gets the
            // bell message row, and any other sub-device gets only the name row.
            if (majorType == ProductType.SENSOR_BELL) {
                startActivitySensorBell(context, deviceId);
            } else {
                startActivityHubSub(context, deviceId);
            }

        } else if (majorType == ProductType.IPC || majorType == ProductType.NVR || majorType == ProductType.DVR || majorType == ProductType.DOORBELL || majorType == ProductType.SMOKE_DETECTOR || majorType == ProductType.HUMAN_BODY_SENSER || majorType == ProductType.AIR_QUALITY_DETECTOR || majorType == ProductType.DOOR_MAGNET) {
            // Devices that are neither owned nor sub-devices: the types listed here get the alarm
            // row plus name, and everything else gets name only.
            startActivityHasAlarmOtherDev(context, deviceId);
        } else {
            startActivityOtherDev(context, deviceId);
        }

    }


    @Override
    public void onFirmwaveInfo(DevFirmwaveInfo localFirmwareInfo, DevFirmwaveInfo cloudFirmwareInfo) {

        // Logs the upgrade type and status for this device before the label is chosen.
        Log.e("Firmware", "upgradeType:" + UpgradeTypeUtil.getUpgradeType(mDeviceId) + ",romStatus:" + UpgradeStatusHelper.getUpgradeStatus(this, mDeviceId));

        // Status 0 or 2 shows the installed ROM version in grey text with no background. Any other
        // status shows a white "New" badge, which onClickFirmware checks for.
        if (UpgradeStatusHelper.getUpgradeStatus(this, mDeviceId) == 0 || UpgradeStatusHelper.getUpgradeStatus(this, mDeviceId) == 2) {
            firmwareTv.setBackgroundDrawable(null);
            firmwareTv.setTextColor(getResources().getColor(R.color.color777777));
            firmwareTv.setText(getString(R.string.cur_rom_ver, localFirmwareInfo.getCurrentFirmwaveInfo().getRomVersion()));
        } else {
            firmwareTv.setBackgroundResource(R.drawable.new_rom_bg_shape);
            firmwareTv.setTextColor(Color.WHITE);
            firmwareTv.setText("New");
        }
    }

    @Override
    public void onObtainGuardModel(GuardModel model) {
        // Only IN_GUARD checks the switch. Any other model, null included, leaves it off.
        if(model==GuardModel.IN_GUARD){
            securityStb.setChecked(true);
        }else{
            securityStb.setChecked(false);
        }

    }

    @Override
    public void onControlGuardMode() {
        // Confirms a guard mode change sent from the switch set up in onCreate.
        ToastUtil.showToast(getApplicationContext(),R.string.set_security_success);
    }
}
