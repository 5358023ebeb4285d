/*
 * Drives the thermostat control screen for one cached device: a presenter reports what the device
 * supports and its latest state through the two view interfaces, and gestures on the dial, the
 * option pop-up and the buttons go back to the presenter as control calls. Supported-option
 * callbacks fill the lists, ranges and unit first. State callbacks then overwrite the
 * current-value fields and views, and temperature updates are dropped until a unit and a range are
 * known. User choices update the fields and views at once, before the matching control call
 * carries the old and new values. Polling runs between onResume and onPause, and onPause writes
 * the gathered state into the device's temperature extend data.
 */
package com.velravik.video.temperature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.TemperatureExtendData;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.temperature.model.Fan;
import com.velravik.video.temperature.model.Mode;
import com.velravik.video.temperature.model.Scene;
import com.velravik.video.temperature.model.Switch;
import com.velravik.video.temperature.model.Temp;
import com.velravik.video.temperature.model.TempOpt;
import com.velravik.video.temperature.model.Unit;
import com.velravik.video.temperature.presenter.TempPresenterImpl;
import com.velravik.video.temperature.timetask.TemperatureTimeTaskListActivity;
import com.velravik.video.temperature.view.TempViewSupportInterface;
import com.velravik.video.temperature.view.TempViewUpdateInterface;
import com.momentum.video.R;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TemperatureMainActivity extends BaseActivity implements TempViewUpdateInterface, TempViewSupportInterface {
    /**
     * Fixed value handed as the dead temperature to every setTemp call below and stored by
     * onPause.
     */
    private static final float DEAD_TEMP = 2;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.temperature)
    TemperatureViewGroup temperature;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_fan)
    TextView tvFan;
    @BindView(R.id.tv_scene)
    TextView tvScene;
    @BindView(R.id.tv_indoor_temp)
    TextView tvIndoorTemp;
    @BindView(R.id.tv_schedule)
    TextView tvSchedule;
    @BindView(R.id.temperature_title_setting)
    ImageView imgSet;
    @BindView(R.id.temperature_title_share)
    ImageView imgShare;

    @BindView(R.id.activity_temperature_main)
    RelativeLayout activityTemperatureMain;

    private TempPresenterImpl mPresenter;
    private Device mDevice;

    /**
     * 温控弹窗
     */
    private TempOptsWindow tempOptsWindow;

    /**
     * 支持的范围
     */
    private List<Switch> mSwitchList;
    private List<Mode> mModeList;
    private List<Fan> mFanList;
    private List<Scene> mSceneList;
    private List<Unit> mUnitList;
    /**
     * Range and current setpoint for heating. The update methods write current in place, and
     * setTemp reads it back from the same object.
     */
    private Temp mHeatTemp;
    private Temp mCoolTemp;
    private Temp mAerationTemp;

    /**
     * 当前最新的
     */
    private Switch mSwitch;
    private Mode mMode;
    private Fan mFan;
    private Scene mScene;
    private Unit mUnit;

    /**
     * Reveals the option views one at a time: message 0 is mode, 1 fan, 2 scene and 3 schedule,
     * each made visible and faded in. The onSupported callbacks post them with delays of 0, 100,
     * 200 and 300 ms, so they appear staggered in that order. The no-argument Handler runs on the
     * Looper of the thread that builds the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                tvMode.setVisibility(View.VISIBLE);
                anim(tvMode);
            } else if (msg.what == 1) {
                tvFan.setVisibility(View.VISIBLE);
                anim(tvFan);
            } else if (msg.what == 2) {
                tvScene.setVisibility(View.VISIBLE);
                anim(tvScene);
            } else if (msg.what == 3) {
                tvSchedule.setVisibility(View.VISIBLE);
                anim(tvSchedule);
            }
        }
    };

    public static final String TEMP_UNIT_KEY = "TEMP_UNIT";
    public static final int TEMP_UNIT_REQUEST_CODE = 1;

    /**
     * Starts the screen for a device ID. init looks the ID up in DeviceCache under the same
     * "Device_Id" extra and reads its alias straight away, so the ID must already be cached.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, TemperatureMainActivity.class);
        intent.putExtra("Device_Id", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature_main);
        ButterKnife.bind(this);
        // LogLevel.NONE silences every Logger.d call in this class, including the update traces
        // below.
        Logger.init("TEMP").methodCount(1).logLevel(LogLevel.NONE);
        // init creates mPresenter and resolves mDevice, so it has to run before the presenter is
        // asked for the supported commands.
        init();
        mPresenter.requestSupportedCmd(mDevice.getDeviceId());
        tvMiddle.setText(mDevice.getAlias());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling starts on each resume and is cancelled in onPause, so updates only arrive while
        // the screen is in front.
        mPresenter.requestPer3Seconds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Copies the latest state into the cached device so other screens read current values.
        mPresenter.cancelRequest();
        // Left before the thermostat told its units and ranges: there is nothing to keep yet.
        if (mUnitList == null || mHeatTemp == null || mCoolTemp == null) {
            return;
        }
        //将SDK拉去到的温控数据进行更新
        TemperatureExtendData extraData = (TemperatureExtendData) mDevice.getExtendData();

        // A device with no extend data yet gets a fresh object attached, so later readers find the
        // values written below.
        if (null == extraData) {
            extraData = new TemperatureExtendData();
            mDevice.setExtendData(extraData);
        }

        List<TemperatureUnit> unitList = new ArrayList<>();
        // Any unit other than Unit.F is stored as CENTIGRADE. That includes a still-null mUnit,
        // which happens when the device offered several units and none has been reported yet.
        extraData.setUnit(mUnit == Unit.F ? TemperatureUnit.FAHRENHEIT : TemperatureUnit.CENTIGRADE);
        for (Unit unit : mUnitList) {
            unitList.add(unit == Unit.F ? TemperatureUnit.FAHRENHEIT : TemperatureUnit.CENTIGRADE);
        }
        extraData.setUnitList(unitList);

        extraData.setCurTemperatureHeat(mHeatTemp.current);
        extraData.setMaxTemperatureHeat(mHeatTemp.max);
        extraData.setMinTemperatureHeat(mHeatTemp.min);
        extraData.setCurTemperatureCold(mCoolTemp.current);
        extraData.setMaxTemperatureCold(mCoolTemp.max);
        extraData.setMinTemperatureCold(mCoolTemp.min);
        extraData.setMode(TemperatureTransform.appMode2SdkMode(mMode));
        extraData.setSpeed(TemperatureTransform.appWind2SdkWind(mFan));
        extraData.setPowerStatus(TemperatureTransform.appSwitch2SdkSwitch(mSwitch));
        extraData.setSceneMode(TemperatureTransform.appScene2SdkScene(mScene));
        extraData.setDeadTemperature(DEAD_TEMP);
        // The heat range's step is stored as the single step length for both heat and cool.
        extraData.setStepLength(mHeatTemp.step);

    }

    /**
     * Wires the screen: builds the presenter with this activity as both the update view and the
     * support view, binds the device, then sets the dial and pop-up listeners.
     */
    private void init() {
        mPresenter = new TempPresenterImpl(this, this);
        mDevice = DeviceCache.getInstance().getDevice(getIntent().getStringExtra("Device_Id"));
        tvMiddle.setText(mDevice.getAlias());
        mPresenter.installDevice(mDevice);
        temperature.setOnClickSwitchListener(new TemperatureViewGroup.OnClickSwitchListener() {
            @Override
            public void onClickSwitch(Switch oldSwitch, Switch newSwitch) {
                // The dial's new switch state is applied locally first, which also enables or
                // disables the option buttons, before the control request is sent.
                onUpdateSwitch(newSwitch);
                mPresenter.controlSwitch(9101, oldSwitch, newSwitch);
            }
        });
        temperature.setOnTempChangeListener(new TemperatureViewGroup.OnTempChangeListener() {
            @Override
            public void onTempChange(Mode mode, float firstTemp, float secondTemp) {
                // Single modes use only the first value; HEAT_COOL sends both, heat first and cool
                // second. The old value passed is the range's current field. Any other mode, such
                // as AERATION, sends nothing.
                if (mode == Mode.HEAT) {
                    mPresenter.controlHeatOrCool(9106, mHeatTemp.current, firstTemp);
                } else if (mode == Mode.COOL) {
                    mPresenter.controlHeatOrCool(9107, mCoolTemp.current, firstTemp);
                } else if (mode == Mode.HEAT_COOL) {
                    mPresenter.controlHeatAndCool(9108, mHeatTemp.current, firstTemp, mCoolTemp.current,
                            secondTemp);
                }
            }
        });
        tempOptsWindow = new TempOptsWindow(this);
        tempOptsWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity once the pop-up closes, undoing the 0.5 set when it
                // opened.
                dim(1F);
            }
        });
        tempOptsWindow.setOnSelectFunctionListener(new TempOptsWindow.OnSelectFunctionListener() {
            @Override
            public void onSelectFunction(String function) {
                // The pop-up returns an enum constant name. Membership in each list both picks
                // which setting changed and keeps valueOf from throwing. For example, "HIGH" is
                // not in the mode list but is in the fan list, so it becomes Fan.HIGH and goes to
                // controlFan. Mode names are checked first.
                if (Arrays.asList(Mode.HEAT.name(), Mode.COOL.name(), Mode.HEAT_COOL.name(), Mode.AERATION.name()).contains(function)) {
                    Mode oldMode = mMode;
                    Mode newMode = Mode.valueOf(function);
                    onUpdateMode(newMode);
                    mPresenter.controlMode(9102, oldMode, newMode);
                } else if (Arrays.asList(Fan.AUTO.name(), Fan.HIGH.name(), Fan.MIDDLE.name(), Fan.LOW.name(), Fan.OPEN.name())
                        .contains(function)) {
                    Fan oldFan = mFan;
                    Fan newFan = Fan.valueOf(function);
                    onUpdateFan(newFan);
                    mPresenter.controlFan(9103, oldFan, newFan);
                } else if (Arrays.asList(Scene.ECT.name(), Scene.AWAY.name(), Scene.EXIT_SCENE.name()).contains(function)) {
                    Scene oldScene = mScene;
                    Scene newScene = Scene.valueOf(function);
                    onUpdateScene(newScene);
                    mPresenter.controlScene(9104, oldScene, newScene);
                }
            }
        });
        // The share button is only offered when DeviceHelper reports the device as the user's own.
        if (DeviceHelper.isMyDevice(mDevice)) {
            imgShare.setVisibility(View.VISIBLE);
        } else {
            imgShare.setVisibility(View.GONE);
        }
    }

    /**
     * 设置操作区域是否可操作
     */
    private void setOptsEnable(boolean bool) {
        // Schedule and the dial are not touched here. onUpdateSwitch enables these three only when
        // the switch is ON.
        tvMode.setEnabled(bool);
        tvFan.setEnabled(bool);
        tvScene.setEnabled(bool);
    }

    /**
     * Sets the alpha of the whole activity window. FLAG_DIM_BEHIND is added on each call.
     */
    private void dim(float f) {
        // 添加透明度
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = f;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(lp);
    }

    @OnClick({R.id.iv_left, R.id.tv_mode, R.id.tv_fan, R.id.tv_scene, R.id.tv_schedule, R.id.temperature_title_setting,
            R.id.temperature_title_share})
    public void onClick(View view) {
        // Compares against the bound views' IDs, one branch for each view listed in @OnClick.
        if (view.getId() == ivLeft.getId()) {
            this.finish();
        } else if (view.getId() == tvMode.getId()) {
            showModePopup(mMode);
        } else if (view.getId() == tvFan.getId()) {
            showFanPopup(mFan);
        } else if (view.getId() == tvScene.getId()) {
            showScenePopup(mScene);
        } else if (view.getId() == tvSchedule.getId()) {
            // Timed tasks are refused in AERATION mode with a toast. Every other mode, and a null
            // mode, opens the task list with request code 18999.
            if (mMode == Mode.AERATION) {
                Toast.makeText(getApplicationContext(), R.string.not_support_time_tip, Toast
                        .LENGTH_SHORT).show();
            } else {
                TemperatureTimeTaskListActivity.startActivity(this, 18999, mDevice.getDeviceId());
            }
        } else if (view.getId() == imgSet.getId()) {
            SettingActivity.toSettingActivity(this, mDevice.getDeviceId());
        } else if (view.getId() == imgShare.getId()) {
            QrScanActivity.startActivity(this, mDevice.getDeviceId(), new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
        }
    }

    /**
     * Shows the pop-up before filling it. It lists every supported mode with the current one
     * marked selected, and each entry's enum name is the value returned on selection. It relies on
     * onSupportedMode having set mModeList.
     */
    private void showModePopup(Mode mode) {
        dim(0.5f);
        tempOptsWindow.showAtLocation(activityTemperatureMain, Gravity.BOTTOM, 0, 0);
        List<TempOpt> opts = new ArrayList<>();
        for (Mode m : mModeList) {
            if (m == mode) {
                opts.add(new TempOpt(getResources().getString(m.getResId()), true, m.name()));
            } else {
                opts.add(new TempOpt(getResources().getString(m.getResId()), false, m.name()));
            }
        }
        tempOptsWindow.resetData(getResources().getString(R.string.temp_mode0), opts);
    }

    /**
     * Same pattern as showModePopup, run over mFanList with the current fan marked.
     */
    private void showFanPopup(Fan fan) {
        dim(0.5f);
        tempOptsWindow.showAtLocation(activityTemperatureMain, Gravity.BOTTOM, 0, 0);
        List<TempOpt> opts = new ArrayList<>();
        for (Fan f : mFanList) {
            if (f == fan) {
                opts.add(new TempOpt(getResources().getString(f.getResId()), true, f.name()));
            } else {
                opts.add(new TempOpt(getResources().getString(f.getResId()), false, f.name()));
            }
        }
        tempOptsWindow.resetData(getResources().getString(R.string.temp_fan0), opts);
    }

    /**
     * Same pattern as showModePopup, run over mSceneList with the current scene marked.
     */
    private void showScenePopup(Scene scene) {
        dim(0.5f);
        tempOptsWindow.showAtLocation(activityTemperatureMain, Gravity.BOTTOM, 0, 0);
        List<TempOpt> opts = new ArrayList<>();
        for (Scene s : mSceneList) {
            if (s == scene) {
                opts.add(new TempOpt(getResources().getString(s.getResId()), true, s.name()));
            } else {
                opts.add(new TempOpt(getResources().getString(s.getResId()), false, s.name()));
            }
        }
        tempOptsWindow.resetData(getResources().getString(R.string.temp_scene0), opts);
    }

    @Override
    public void onUpdateSwitch(@NonNull Switch s) {
        Logger.d("Update->Switch:" + s);
        mSwitch = s;
        temperature.setSwitch(s);
        // This method is called both by the presenter and by the dial listener, so one path keeps
        // mSwitch, the dial and the enabled state of the option buttons together.
        setOptsEnable(mSwitch == Switch.ON);
    }

    @Override
    public void onUpdateMode(@NonNull Mode mode) {
        Logger.d("Update->Mode:" + mode);
        mMode = mode;
        tvMode.setText(getResources().getString(mode.getResId()));
    }

    @Override
    public void onUpdateFan(@NonNull Fan fan) {
        Logger.d("Update->Fan:" + fan);
        mFan = fan;
        tvFan.setText(getResources().getString(fan.getResId()));
    }

    @Override
    public void onUpdateScene(@NonNull Scene scene) {
        Logger.d("Update->Scene:" + scene);
        mScene = scene;
        tvScene.setText(getResources().getString(scene.getResId()));
        // Each known scene gets its own top drawable; any other value keeps whatever icon was set
        // before.
        if (mScene == Scene.ECT) {
            tvScene.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ect), null, null);
        } else if (mScene == Scene.AWAY) {
            tvScene.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.away), null, null);
        } else if (mScene == Scene.EXIT_SCENE) {
            tvScene.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.sce), null, null);
        }
    }

    @Override
    public void onUpdateUnit(@NonNull Unit unit) {
        Logger.d("Update->Unit:" + unit);
        // Only the field changes here. The dial and the indoor label use the unit on their next
        // temperature update.
        mUnit = unit;
    }

    /**
     * 以下温度，如果单位或范围没有确定直接不展示
     */
    private void onUpdateHeat(float heat) {
        Logger.d("Update->Heat:" + heat);
        // Heat stays hidden until both the unit and the heat range are known. The value is then
        // written into the range object and the dial is redrawn with no second range.
        if (null == mUnit) {
            Logger.d("温度单位为null，暂不刷新heat");
        } else if (null == mHeatTemp) {
            Logger.d("heat范围为null，暂不刷新heat");
        } else {
            mHeatTemp.current = heat;
            temperature.setTemp(Mode.HEAT, mHeatTemp, null, DEAD_TEMP, mUnit);
        }
    }

    @Override
    public void onUpdateHeatOrCool(float temp) {
        // Routes a single setpoint by the current mode. In HEAT_COOL, or before any mode is known,
        // the value is dropped, because that mode is fed through onUpdateHeatAndCool.
        if (mMode == Mode.HEAT) {
            onUpdateHeat(temp);
        } else if (mMode == Mode.COOL) {
            onUpdateCool(temp);
        } else if (mMode == Mode.AERATION) {
            onUpdateAeration(temp);
        }
    }

    private void onUpdateAeration(float aeration) {
        Logger.d("Update->Aeration:" + aeration);
        if (null == mUnit) {
            Logger.d("温度单位为null，暂不刷新aeration");
        } else if (null == mHeatTemp) {
            Logger.d("heat范围为null，aeration");
        } else {
            // mAerationTemp is the same object as mHeatTemp, so this write also changes the heat
            // current value.
            mAerationTemp.current = aeration;
            temperature.setTemp(Mode.AERATION, mAerationTemp, null, DEAD_TEMP, mUnit);
        }
    }

    private void onUpdateCool(float cool) {
        Logger.d("Update->Cool:" + cool);
        if (null == mUnit) {
            Logger.d("温度单位为null，暂不刷新cool");
        } else if (null == mCoolTemp) {
            Logger.d("cool范围为null，暂不刷新cool");
        } else {
            mCoolTemp.current = cool;
            temperature.setTemp(Mode.COOL, mCoolTemp, null, DEAD_TEMP, mUnit);
        }
    }

    @Override
    public void onUpdateHeatAndCool(float heat, float cool) {
        Logger.d("Update->Heat:" + heat + ",Cool:" + cool);
        if (null == mUnit) {
            Logger.d("温度单位为null，暂不刷新heat&cool");
        } else if (null == mHeatTemp || null == mCoolTemp) {
            Logger.d("heat范围或cool范围为null，暂不刷新heat&cool");
        } else if (mMode != Mode.HEAT_COOL) {
            Logger.d("当前不是自动模式，暂不刷新heat&cool");
        } else {
            mHeatTemp.current = heat;
            mCoolTemp.current = cool;
            temperature.setTemp(Mode.HEAT_COOL, mHeatTemp, mCoolTemp, DEAD_TEMP, mUnit);
        }
    }

    @Override
    public void onUpdateIndoorTemp(float indoorTemp) {
        Logger.d("Update->IndoorTemp:" + indoorTemp);
        if (null == mUnit) {
            Logger.d("温度单位为null，暂不刷新室温");
        } else if (TextUtils.isEmpty(tvIndoorTemp.getText())) {
            tvIndoorTemp.setText(getResources().getString(R.string.temp_indoor, MathUtil.formatTemp(mUnit, indoorTemp)));
            anim(tvIndoorTemp);
        } else {
            tvIndoorTemp.setText(getResources().getString(R.string.temp_indoor, MathUtil.formatTemp(mUnit, indoorTemp)));
        }
    }

    @Override
    public void onSupportedSwitch(List<Switch> switches) {
        // A single supported switch state becomes the current one at once. A null or empty list
        // hides the switch on the dial.
        if (null != switches && switches.size() > 0) {
            mSwitchList = switches;
            temperature.showSwitch(true);
            if (switches.size() == 1) {
                mSwitch = switches.get(0);
            }
        } else {
            temperature.showSwitch(false);
        }
    }

    @Override
    public void onSupportedMode(List<Mode> modes) {
        if (null != modes && modes.size() > 0) {
            mModeList = modes;
            handler.sendEmptyMessageDelayed(0, 0);
            if (modes.size() == 1) {
                mMode = modes.get(0);
            }
        } else {
            // Without a mode list the screen falls back to COOL and hides the mode button, leaving
            // mModeList null.
            mMode = Mode.COOL;
            tvMode.setVisibility(View.GONE);
        }
    }

    private void anim(View view) {
        // Slides the view up from half its own height below into place while fading alpha from 0
        // to 1, both over 500 ms; fillAfter keeps the end state.
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation
                .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(true);
        set.setDuration(500);
        set.addAnimation(ta);
        set.addAnimation(aa);
        view.setAnimation(set);
    }

    @Override
    public void onSupportedFan(List<Fan> fans) {
        if (null != fans && fans.size() > 0) {
            mFanList = fans;
            handler.sendEmptyMessageDelayed(1, 100);
            if (fans.size() == 1) {
                mFan = fans.get(0);
            }
        } else {
            tvFan.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSupportedScene(List<Scene> scenes) {
        if (null != scenes && scenes.size() > 0) {
            mSceneList = scenes;
            handler.sendEmptyMessageDelayed(2, 200);
            if (scenes.size() == 1) {
                mScene = scenes.get(0);
            }
        } else {
            tvScene.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSupportedUnit(List<Unit> units) {
        // Only a single unit is taken as current; with several, mUnit waits for onUpdateUnit. A
        // null or empty list leaves mUnitList null, so onPause skips the write-back.
        if (null != units && units.size() > 0) {
            mUnitList = units;
            if (units.size() == 1) {
                mUnit = units.get(0);
            }
        }
    }

    @Override
    public void onSupportedIndoorTemp(boolean support) {
        tvIndoorTemp.setVisibility(support ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSupportedTemp(@NonNull Temp heatTemp, @NonNull Temp coolTemp) {
        mHeatTemp = heatTemp;
        mCoolTemp = coolTemp;
        // Aeration shares the heat range object rather than holding its own, so both fields always
        // see the same min, max, step and current.
        mAerationTemp = heatTemp;
    }

    @Override
    public void onSupportedTiming(boolean timing) {
        if (timing) {
            // Schedule is revealed last, 300 ms after posting, after the mode, fan and scene
            // buttons.
            handler.sendEmptyMessageDelayed(3, 300);
        } else {
            tvSchedule.setVisibility(View.GONE);
        }
    }
}
