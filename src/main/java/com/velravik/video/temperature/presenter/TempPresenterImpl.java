/*
 * Connects a temperature-controller device to its screens. It installs the SDK function object,
 * reports which commands the device supports, polls the device's current state every three seconds
 * and sends user changes back. Each SDK query or command returns an observable handled on the
 * Android main thread, where SDK enums are mapped to the app's own Switch, Mode, Fan, Scene and
 * Unit values before they reach a view. installDevice has to run before any request or control
 * call, because all of them go through the func field it sets. Control calls raise a shared
 * in-flight counter that mutes polled updates until their replies arrive, and on failure most of
 * them put the old value back in the view.
 */
package com.velravik.video.temperature.presenter;

import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.constraint.Arg;
import com.velravik.sdk.iotdevice.func.constraint.ArgType;
import com.velravik.sdk.iotdevice.func.constraint.DoubleArgValue;
import com.velravik.sdk.iotdevice.func.constraint.EnumArgValue;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraintUtil;
import com.velravik.sdk.iotdevice.func.constraint.RelateCmdInfo;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.TemperatureControllerFunc;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.SceneMode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlAutoModeTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlSceneModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlSwitchResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureUnitResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlWindSpeedResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainAutoModeTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainIndoorTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainSceneModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainSwitchResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureUnitResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainWindSpeedResult;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.settings.unit.UnitSettingView;
import com.velravik.video.temperature.model.Fan;
import com.velravik.video.temperature.model.Mode;
import com.velravik.video.temperature.model.Scene;
import com.velravik.video.temperature.model.Switch;
import com.velravik.video.temperature.model.Temp;
import com.velravik.video.temperature.model.Unit;
import com.velravik.video.temperature.view.TempViewSupportInterface;
import com.velravik.video.temperature.view.TempViewUpdateInterface;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Holds two kinds of view target, each set by a different constructor: weak references to the
 * support and update views of the temperature screen, and a strong reference to the unit setting
 * view that only controlUnit uses. The fields belonging to the other constructor stay null.
 */
public class TempPresenterImpl {

    /**
     * Receives what the device can do, once per requestSupportedCmd response. It is held weakly so
     * the presenter does not keep the screen alive, which is why every callback checks get()
     * first.
     */
    private WeakReference<TempViewSupportInterface> tempViewSupport;
    /**
     * Receives polled state, and the old values put back after failed commands. It is held weakly
     * and checked for null before each use.
     */
    private WeakReference<TempViewUpdateInterface> tempViewUpdate;
    /**
     * Set only by the unit-setting constructor and read only by the callbacks in controlUnit.
     */
    private UnitSettingView tempUnitView;
    /**
     * Non-null exactly while polling is active. requestPer3Seconds creates it only when it is null
     * and cancelRequest clears it, so repeated start calls do not stack up several pollers.
     */
    private Timer timer;
    /**
     * Created and installed by installDevice; every request and control method calls through it.
     */
    private TemperatureControllerFunc func;
    // Number of control requests in flight; polled values are not pushed to the view while it is non-zero
    private AtomicInteger counter = new AtomicInteger(0);

    /**
     * Used by the temperature screen. Both views are wrapped in weak references so that callbacks
     * arriving after the screen is gone are ignored.
     */
    public TempPresenterImpl(TempViewSupportInterface tempViewSupport,
                             TempViewUpdateInterface tempViewUpdate) {
        this.tempViewSupport = new WeakReference<>(tempViewSupport);
        this.tempViewUpdate = new WeakReference<>(tempViewUpdate);
    }

    /**
     * Used by the unit setting screen. It leaves tempViewSupport and tempViewUpdate unset; of the
     * reporting methods, only controlUnit reports to the view given here.
     */
    public TempPresenterImpl(UnitSettingView tempUnitView) {
        this.tempUnitView = tempUnitView;
    }

    /**
     * Creates a fresh function object on each call, replacing any earlier one, then binds it to
     * the device. A NotSupportFuncException is only printed, so func still refers to the new
     * object even though install threw, and the caller gets no signal.
     */
    public void installDevice(Device device) {
        func = new TemperatureControllerFunc();
        try {
            func.install(device);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls eight state queries on the background thread of a java.util.Timer. The first tick runs
     * at once, then roughly every 3000 ms under fixed-delay scheduling. Each query only starts an
     * asynchronous request, so a tick returns quickly and the replies are handled later on the
     * main thread.
     */
    public void requestPer3Seconds() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Each query has its own fixed request id from 9001 to 9008, and the same ids
                    // are reused on every tick.
                    requestSwitch(9001);
                    requestMode(9002);
                    requestFan(9003);
                    requestScene(9004);
                    requestUnit(9005);
                    requestIndoorTemp(9006);
                    requestHeatOrCool(9007);
                    requestHeatAndCool(9008);
                }
            }, 0, 3 * 1000);
        }
    }

    /**
     * Stops future ticks and clears the timer so that requestPer3Seconds can start a new one.
     * Timer.cancel does not interrupt a tick that is already running, and replies to requests
     * already sent are still delivered to their subscribers.
     */
    public void cancelRequest() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Fetches the device's command constraints for this function type and, on the main thread,
     * tells the support view which features exist and with which options. The keys of the map say
     * what is supported. For enum features, the enum range of the first argument is translated
     * value by value into app enums. Missing features are reported as false or null, except the
     * unit, which falls back to Celsius, and temperature control, whose absence throws.
     */
    public void requestSupportedCmd(String deviceId) {
        // The constraint lookup is keyed by device id, so it does not depend on installDevice
        // having run.
        IotDeviceConstraintUtil
                .getIotDeviceConstranintByFunc(deviceId, TemperatureControllerFunc.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HashMap<SupportControlCmd, IotDeviceConstraint>>() {
                    @Override
                    public void call(HashMap<SupportControlCmd, IotDeviceConstraint> supportControlCmdMap) {
                        // The screen may be gone by the time the response arrives; nothing is
                        // reported then. Later calls in this handler look the view up again each
                        // time.
                        if (tempViewSupport.get() == null) {
                            return;
                        }
                        Set<SupportControlCmd> supportControlCmds = supportControlCmdMap.keySet();
                        // 支持获取室温
                        if (supportControlCmds.contains(SupportControlCmd.OBTAIN_INDOOR_TEMPERATURE)) {
                            // Indoor temperature is only a yes/no capability here; the value
                            // itself comes from requestIndoorTemp.
                            Logger.d("支持获取室温");
                            tempViewSupport.get().onSupportedIndoorTemp(true);
                        } else {
                            Logger.d("不支持获取室温");
                            tempViewSupport.get().onSupportedIndoorTemp(false);
                        }
                        // 支持开关
                        if (supportControlCmds.contains(SupportControlCmd.CONTROL_TEMPERATURE_CONTROLLER_SWITCH)) {
                            // Only the first argument of the constraint is read; the command is
                            // expected to carry a single enum argument.
                            IotDeviceConstraint IotDeviceConstraint = supportControlCmdMap.get(SupportControlCmd.CONTROL_TEMPERATURE_CONTROLLER_SWITCH);
                            Arg arg = IotDeviceConstraint.getArgList().get(0);
                            if (arg.getType() == ArgType.ENUM) {
                                List<Switch> switchList = new ArrayList<>();
                                EnumArgValue enumArgValue = (EnumArgValue) arg.getValue();
                                List<Integer> list = enumArgValue.getEnumRangeValue();
                                // Example: if the range holds values that map to CLOSE and then
                                // OPEN, the view gets [OFF, ON]. A value that maps to neither is
                                // dropped rather than reported.
                                for (int temp : list) {
                                    com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch sdkSwitch = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch.getSwitch(temp);
                                    if (sdkSwitch == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch.CLOSE) {
                                        switchList.add(Switch.OFF);
                                    } else if (sdkSwitch == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch.OPEN) {
                                        switchList.add(Switch.ON);
                                    }
                                }
                                Logger.d("支持控制开关:" + switchList);
                                tempViewSupport.get().onSupportedSwitch(switchList);
                            } else {
                                // Throwing here skips every later feature check for this response,
                                // so the support view gets no further callbacks from it.
                                throw new IllegalStateException("开关必须是枚举!");
                            }
                        } else {
                            Logger.d("不支持控制开关");
                            // null, not an empty list, marks the feature as absent. An enum range
                            // with no recognised values yields an empty list instead.
                            tempViewSupport.get().onSupportedSwitch(null);
                        }
                        // 支持模式
                        if (supportControlCmds.contains(SupportControlCmd.CONTROL_MODE_SELECTION)) {
                            IotDeviceConstraint IotDeviceConstraint = supportControlCmdMap.get(SupportControlCmd.CONTROL_MODE_SELECTION);
                            Arg arg = IotDeviceConstraint.getArgList().get(0);
                            if (arg.getType() == ArgType.ENUM) {
                                List<Mode> modeList = new ArrayList<>();
                                EnumArgValue enumArgValue = (EnumArgValue) arg.getValue();
                                List<Integer> list = enumArgValue.getEnumRangeValue();
                                // HEATING, REFRIGETATION, AUTO and BLAST map to HEAT, COOL,
                                // HEAT_COOL and AERATION, and any other device mode is left out.
                                // For example, a range of HEATING and BLAST gives [HEAT,
                                // AERATION].
                                for (int temp : list) {
                                    com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode sdkMode = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.getMode(temp);
                                    if (sdkMode == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.HEATING) {
                                        modeList.add(Mode.HEAT);
                                    } else if (sdkMode == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.REFRIGETATION) {
                                        modeList.add(Mode.COOL);
                                    } else if (sdkMode == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.AUTO) {
                                        modeList.add(Mode.HEAT_COOL);
                                    } else if (sdkMode == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.BLAST) {
                                        modeList.add(Mode.AERATION);
                                    }
                                }
                                Logger.d("支持控制模式:" + modeList);
                                tempViewSupport.get().onSupportedMode(modeList);
                            } else {
                                throw new IllegalStateException("模式必须是枚举!");
                            }
                        } else {
                            Logger.d("不支持控制模式");
                            tempViewSupport.get().onSupportedMode(null);
                        }
                        // 支持风速
                        if (supportControlCmds.contains(SupportControlCmd.CONTROL_WIND_SPEED)) {
                            IotDeviceConstraint IotDeviceConstraint = supportControlCmdMap.get(SupportControlCmd.CONTROL_WIND_SPEED);
                            Arg arg = IotDeviceConstraint.getArgList().get(0);
                            if (arg.getType() == ArgType.ENUM) {
                                List<Fan> fanList = new ArrayList<>();
                                EnumArgValue enumArgValue = (EnumArgValue) arg.getValue();
                                List<Integer> list = enumArgValue.getEnumRangeValue();
                                // The list follows the order of the device's enum range; wind
                                // speeds that match none of the five known values are skipped.
                                for (int temp : list) {
                                    WindSpeed sdkWindSpeed = WindSpeed.getWindSpeed(temp);
                                    if (sdkWindSpeed == WindSpeed.AUTO) {
                                        fanList.add(Fan.AUTO);
                                    } else if (sdkWindSpeed == WindSpeed.LOW) {
                                        fanList.add(Fan.LOW);
                                    } else if (sdkWindSpeed == WindSpeed.MIDDLE) {
                                        fanList.add(Fan.MIDDLE);
                                    } else if (sdkWindSpeed == WindSpeed.HIGH) {
                                        fanList.add(Fan.HIGH);
                                    } else if (sdkWindSpeed == WindSpeed.OPEN) {
                                        fanList.add(Fan.OPEN);
                                    }
                                }
                                Logger.d("支持控制风速:" + fanList);
                                tempViewSupport.get().onSupportedFan(fanList);
                            } else {
                                throw new IllegalStateException("风速必须是枚举!");
                            }
                        } else {
                            Logger.d("不支持控制风速");
                            tempViewSupport.get().onSupportedFan(null);
                        }
                        // 支持场景
                        if (supportControlCmds.contains(SupportControlCmd.CONTROL_SCENE_MODE)) {
                            IotDeviceConstraint IotDeviceConstraint = supportControlCmdMap.get(SupportControlCmd.CONTROL_SCENE_MODE);
                            Arg arg = IotDeviceConstraint.getArgList().get(0);
                            if (arg.getType() == ArgType.ENUM) {
                                List<Scene> sceneList = new ArrayList<>();
                                EnumArgValue enumArgValue = (EnumArgValue) arg.getValue();
                                List<Integer> list = enumArgValue.getEnumRangeValue();
                                // Only ENERGY_CONSERVATION, LEAVE_HOME and EXIT_SCENE are
                                // recognised, becoming ECT, AWAY and EXIT_SCENE.
                                for (int temp : list) {
                                    SceneMode sdkSceneMode = SceneMode.getSceneMode(temp);
                                    if (sdkSceneMode == SceneMode.ENERGY_CONSERVATION) {
                                        sceneList.add(Scene.ECT);
                                    } else if (sdkSceneMode == SceneMode.LEAVE_HOME) {
                                        sceneList.add(Scene.AWAY);
                                    } else if (sdkSceneMode == SceneMode.EXIT_SCENE) {
                                        sceneList.add(Scene.EXIT_SCENE);
                                    }
                                }
                                Logger.d("支持控制场景:" + sceneList);
                                tempViewSupport.get().onSupportedScene(sceneList);
                            } else {
                                throw new IllegalStateException("场景必须是枚举!");
                            }
                        } else {
                            Logger.d("不支持控制场景");
                            tempViewSupport.get().onSupportedScene(null);
                        }
                        // 支持摄氏华氏单位
                        if (supportControlCmds.contains(SupportControlCmd.CONTROL_TEMPERATURE_UNIT)) {
                            IotDeviceConstraint IotDeviceConstraint = supportControlCmdMap.get(SupportControlCmd.CONTROL_TEMPERATURE_UNIT);
                            Arg arg = IotDeviceConstraint.getArgList().get(0);
                            if (arg.getType() == ArgType.ENUM) {
                                List<Unit> unitList = new ArrayList<>();
                                EnumArgValue enumArgValue = (EnumArgValue) arg.getValue();
                                List<Integer> list = enumArgValue.getEnumRangeValue();
                                for (int temp : list) {
                                    // CENTIGRADE becomes C and FAHRENHEIT becomes F; other unit
                                    // values are not listed.
                                    TemperatureUnit sdkUnit = TemperatureUnit.getTemperatureUnit(temp);
                                    if (sdkUnit == TemperatureUnit.CENTIGRADE) {
                                        unitList.add(Unit.C);
                                    } else if (sdkUnit == TemperatureUnit.FAHRENHEIT) {
                                        unitList.add(Unit.F);
                                    }
                                }
                                Logger.d("支持控制单位:" + unitList);
                                tempViewSupport.get().onSupportedUnit(unitList);
                            } else {
                                throw new IllegalStateException("单位必须是枚举!");
                            }
                        } else {
                            Logger.d("不支持控制单位，默认为摄氏");
                            // Unlike the other features, absence here gives a one-element list
                            // holding C rather than null.
                            tempViewSupport.get().onSupportedUnit(Arrays.asList(Unit.C));
                        }
                        // 支持设置温度
                        if (supportControlCmds.contains(SupportControlCmd.CONTROL_TEMPERATURE)) {
                            IotDeviceConstraint IotDeviceConstraint = supportControlCmdMap.get(SupportControlCmd.CONTROL_TEMPERATURE);
                            List<Arg> argList = IotDeviceConstraint.getArgList();
                            // mRelateCmdInfo lists temperature ranges that depend on the value of
                            // another command. When it is present and non-empty it replaces the
                            // plain argument list entirely.
                            List<RelateCmdInfo> relateCmdInfos = IotDeviceConstraint.mRelateCmdInfo;
                            // 模式与温度的限制
                            if (relateCmdInfos != null && relateCmdInfos.size() != 0) {
                                // These start as null and stay null unless a matching mode entry
                                // is found below.
                                Temp heatTemp = null;
                                Temp coolTemp = null;
                                // Each entry ties a range to one value of another command. Only
                                // entries tied to the mode command with HEATING or REFRIGETATION
                                // are used, and a later entry for the same mode overwrites an
                                // earlier one.
                                for (RelateCmdInfo relateCmdInfo : relateCmdInfos) {
                                    SupportControlCmd supportControlCmd = relateCmdInfo.getRelateCmd();
                                    if (supportControlCmd == SupportControlCmd.CONTROL_MODE_SELECTION) {
                                        int currentModeEnum = relateCmdInfo.getEnumValue();
                                        Arg relateArg = relateCmdInfo.getArg();
                                        DoubleArgValue doubleArgValue = (DoubleArgValue) relateArg.getValue();
                                        com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode mode = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.getMode(currentModeEnum);
                                        if (mode == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.HEATING) {
                                            // The range is passed as min, min, max and step, in
                                            // that order. Example: min 16, max 30 and step 0.5
                                            // give Temp(16, 16, 30, 0.5), each value narrowed from
                                            // double to float.
                                            heatTemp = new Temp((float)doubleArgValue.getMinVal(), (float)doubleArgValue.getMinVal(), (float)doubleArgValue.getMaxVal(), (float)doubleArgValue.getStepLength());
                                        } else if (mode == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.REFRIGETATION) {
                                            coolTemp = new Temp((float)doubleArgValue.getMinVal(), (float)doubleArgValue.getMinVal(), (float)doubleArgValue.getMaxVal(), (float)doubleArgValue.getStepLength());
                                        } else {
                                            Logger.d("除Heat,Cool模式外暂不考虑其他模式对温度范围有限制");
                                            continue;
                                        }
                                    } else {
                                        // Entries tied to commands other than mode are logged and
                                        // ignored.
                                        Logger.d("除模式外暂不考虑其他因素对温度范围有限制");
                                    }
                                }
                                Logger.d("Heat模式对温度有限制:" + heatTemp);
                                Logger.d("Cool模式对温度有限制:" + coolTemp);
                                // Either range can be null if no matching entry was found, for
                                // instance when the entries only cover AUTO.
                                tempViewSupport.get().onSupportedTemp(heatTemp, coolTemp);
                            } // 模式与温度的限制
                            else {
                                // Without mode-dependent limits, one range from the first argument
                                // serves both heating and cooling, so the same Temp object is
                                // passed twice.
                                DoubleArgValue doubleArgValue = (DoubleArgValue) argList.get(0).getValue();
                                Temp temp = new Temp((float)doubleArgValue.getMinVal(), (float)doubleArgValue.getMinVal(), (float)doubleArgValue.getMaxVal(), (float)doubleArgValue.getStepLength());
                                Logger.d("模式对温度没有限制:" + temp);
                                tempViewSupport.get().onSupportedTemp(temp, temp);
                            }
                        } // 支持设置温度
                        else {
                            // Temperature control is mandatory. A device without it makes the
                            // handler throw, and the timing check below is never reached.
                            throw new IllegalStateException("不能控制温度算什么温控!");
                        }
                        // 支持定时
                        if (supportControlCmds.contains(SupportControlCmd.CONTROL_TEMPERATURE_DEFINITE_TIME)) {
                            // The timing capability is reported as a flag only; this class sends
                            // no timing commands.
                            Logger.d("支持定时");
                            tempViewSupport.get().onSupportedTiming(true);
                        } else {
                            Logger.d("不支持定时");
                            tempViewSupport.get().onSupportedTiming(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed fetch is only logged, and the support view gets no callback at
                        // all for it.
                        Logger.d("获取支持命令异常：" + throwable.getMessage());
                    }
                });
    }

    /**
     * Reads the on/off state and pushes it to the update view unless a control command is in
     * flight. Example: the user turns the switch on, controlSwitch raises counter to 1, and a poll
     * reply still showing CLOSE arrives first. That reply is dropped, so the view keeps ON until
     * the command's reply lowers counter back to 0.
     */
    public void requestSwitch(int mRequestId) {
        func.obtainSwitch(mRequestId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ObtainSwitchResult>() {
                    @Override
                    public void call(ObtainSwitchResult obtainSwitchResult) {
                        if (tempViewUpdate.get() != null && counter.get() == 0) {
                            com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch curSwitch = obtainSwitchResult.getCurrentSwitch();
                            // SDK values other than OPEN and CLOSE produce no update.
                            if (curSwitch == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch.OPEN) {
                                tempViewUpdate.get().onUpdateSwitch(Switch.ON);
                            } else if (curSwitch == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch.CLOSE) {
                                tempViewUpdate.get().onUpdateSwitch(Switch.OFF);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d("获取开关异常：" + throwable.getMessage());
                    }
                });
    }

    /**
     * Uses the same gating as requestSwitch. The four recognised device modes map as in
     * requestSupportedCmd, and any other mode leaves the view unchanged.
     */
    public void requestMode(int mRequestId) {
        func.obtainMode(mRequestId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ObtainModeResult>() {
                    @Override
                    public void call(ObtainModeResult obtainModeResult) {
                        if (tempViewUpdate.get() != null && counter.get() == 0) {
                            com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode curMode = obtainModeResult.getCurrentMode();
                            if (curMode == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.HEATING) {
                                tempViewUpdate.get().onUpdateMode(Mode.HEAT);
                            } else if (curMode == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.REFRIGETATION) {
                                tempViewUpdate.get().onUpdateMode(Mode.COOL);
                            } else if (curMode == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.AUTO) {
                                tempViewUpdate.get().onUpdateMode(Mode.HEAT_COOL);
                            } else if (curMode == com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.BLAST) {
                                tempViewUpdate.get().onUpdateMode(Mode.AERATION);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed poll is only logged; the next timer tick simply tries again.
                        Logger.d("获取模式异常：" + throwable.getMessage());
                    }
                });
    }

    /**
     * Polls the wind speed with the same in-flight gating. The mapping is the reverse of
     * controlFan, covering AUTO, HIGH, MIDDLE, LOW and OPEN.
     */
    public void requestFan(int mRequestId) {
        func.obtainWindSpeed(mRequestId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ObtainWindSpeedResult>() {
                    @Override
                    public void call(ObtainWindSpeedResult windSpeedResult) {
                        if (tempViewUpdate.get() != null && counter.get() == 0) {
                            WindSpeed curWind = windSpeedResult.getCurrentWindSpeed();
                            if (curWind == WindSpeed.AUTO) {
                                tempViewUpdate.get().onUpdateFan(Fan.AUTO);
                            } else if (curWind == WindSpeed.HIGH) {
                                tempViewUpdate.get().onUpdateFan(Fan.HIGH);
                            } else if (curWind == WindSpeed.MIDDLE) {
                                tempViewUpdate.get().onUpdateFan(Fan.MIDDLE);
                            } else if (curWind == WindSpeed.LOW) {
                                tempViewUpdate.get().onUpdateFan(Fan.LOW);
                            } else if (curWind == WindSpeed.OPEN) {
                                tempViewUpdate.get().onUpdateFan(Fan.OPEN);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d("获取风速异常：" + throwable.getMessage());
                    }
                });
    }

    /**
     * Polls the scene mode, gated by counter like the other state reads; unrecognised scenes are
     * ignored.
     */
    public void requestScene(int mRequestId) {
        func.obtainSceneMode(mRequestId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ObtainSceneModeResult>() {
                    @Override
                    public void call(ObtainSceneModeResult sceneModeResult) {
                        if (tempViewUpdate.get() != null && counter.get() == 0) {
                            SceneMode curScene = sceneModeResult.getCurrentSceneMode();
                            if (curScene == SceneMode.ENERGY_CONSERVATION) {
                                tempViewUpdate.get().onUpdateScene(Scene.ECT);
                            } else if (curScene == SceneMode.LEAVE_HOME) {
                                tempViewUpdate.get().onUpdateScene(Scene.AWAY);
                            } else if (curScene == SceneMode.EXIT_SCENE) {
                                tempViewUpdate.get().onUpdateScene(Scene.EXIT_SCENE);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d("获取场景异常：" + throwable.getMessage());
                    }
                });
    }

    /**
     * Polls the temperature unit, gated by counter. controlUnit does not change counter, so a unit
     * change in progress does not mute this read.
     */
    public void requestUnit(int mRequestId) {
        func.obtainTemperatureUnit(mRequestId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ObtainTemperatureUnitResult>() {
                    @Override
                    public void call(ObtainTemperatureUnitResult temperatureUnitResult) {
                        if (tempViewUpdate.get() != null && counter.get() == 0) {
                            TemperatureUnit curUnit = temperatureUnitResult.getCurrentTemperatureUnit();
                            if (curUnit == TemperatureUnit.CENTIGRADE) {
                                tempViewUpdate.get().onUpdateUnit(Unit.C);
                            } else if (curUnit == TemperatureUnit.FAHRENHEIT) {
                                tempViewUpdate.get().onUpdateUnit(Unit.F);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d("获取单位异常：" + throwable.getMessage());
                    }
                });
    }

    /**
     * Pushes the indoor temperature on every reply without checking counter, since none of the
     * control methods here sends that value.
     */
    public void requestIndoorTemp(int requestId) {
        func.obtainIndoorTemperature(requestId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ObtainIndoorTemperatureResult>() {
                    @Override
                    public void call(ObtainIndoorTemperatureResult obtainIndoorTemperatureResult) {
                        if (tempViewUpdate.get() != null) {
                            tempViewUpdate.get().onUpdateIndoorTemp((float) obtainIndoorTemperatureResult.getIndoorTemperature());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d("获取室温异常：" + throwable.getMessage());
                    }
                });
    }

    /**
     * Polls the single set-point used for heating or cooling. It is gated by counter so that a
     * stale reading does not overwrite a value whose controlHeatOrCool request is still pending.
     */
    public void requestHeatOrCool(int requestId) {
        func.obtainTemperature(requestId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ObtainTemperatureResult>() {
                    @Override
                    public void call(ObtainTemperatureResult obtainTemperatureResult) {
                        if (tempViewUpdate.get() != null  && counter.get() == 0) {
                            tempViewUpdate.get().onUpdateHeatOrCool((float) obtainTemperatureResult.getCurrentTemperature());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d("获取制热or制冷温度异常：" + throwable.getMessage());
                    }
                });
    }

    /**
     * Polls the heating and cooling set-points used in auto mode and passes them to the view with
     * heating first, then cooling.
     */
    public void requestHeatAndCool(int requestId) {
        func.obtainAutoModeTemperature(requestId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ObtainAutoModeTemperatureResult>() {
                    @Override
                    public void call(ObtainAutoModeTemperatureResult autoModeTemperatureResult) {
                        if (tempViewUpdate.get() != null && counter.get() == 0) {
                            tempViewUpdate.get().onUpdateHeatAndCool((float) autoModeTemperatureResult.getCurrentHeatingTemperature(),
                                    (float) autoModeTemperatureResult.getCurrentRefrigeraTemperature());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d("获取制and热制冷温度异常：" + throwable.getMessage());
                    }
                });
    }

    /**
     * Sends a switch change only when the value differs from the old one and maps to an SDK value.
     * A null newSwitch, or one equal to oldSwitch, sends nothing and leaves counter untouched.
     */
    public void controlSwitch(final int mRequestId, final Switch oldSwitch, final Switch newSwitch) {
        if (oldSwitch != newSwitch) {
            com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch sdkNewSwitch = null;
            if (newSwitch == Switch.ON) {
                sdkNewSwitch = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch.OPEN;
            } else if (newSwitch == Switch.OFF) {
                sdkNewSwitch = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch.CLOSE;
            }
            if (sdkNewSwitch != null) {
                // counter is raised before the request goes out and lowered in both the success
                // handler and the error handler. This keeps polled switch, mode, fan, scene, unit
                // and set-point updates muted while the command is pending.
                counter.incrementAndGet();
                func.controlSwitch(mRequestId, sdkNewSwitch)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ControlSwitchResult>() {
                            @Override
                            public void call(ControlSwitchResult controlSwitchResult) {
                                // Success does not touch the view. The view keeps the value the
                                // user chose, and the first poll after counter returns to 0
                                // confirms the device state.
                                Logger.d("设置开关成功");
                                counter.decrementAndGet();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the view is put back to the value it showed before;
                                // with a null oldSwitch nothing is restored, but counter is still
                                // lowered.
                                if (tempViewUpdate.get()!= null && oldSwitch != null)
                                    tempViewUpdate.get().onUpdateSwitch(oldSwitch);
                                Logger.d("设置开关失败:" + throwable.getMessage());
                                counter.decrementAndGet();
                            }
                        });
            }
        }
    }

    /**
     * Follows the controlSwitch pattern: it compares old and new, maps HEAT, COOL, HEAT_COOL and
     * AERATION to the SDK modes, holds counter while the command runs and restores oldMode on
     * failure.
     */
    public void controlMode(final int mRequestId, final Mode oldMode, final Mode newMode) {
        if (oldMode != newMode) {
            com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode sdkNewMode = null;
            if (newMode == Mode.HEAT) {
                sdkNewMode = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.HEATING;
            } else if (newMode == Mode.COOL) {
                sdkNewMode = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.REFRIGETATION;
            } else if (newMode == Mode.HEAT_COOL) {
                sdkNewMode = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.AUTO;
            } else if (newMode == Mode.AERATION) {
                sdkNewMode = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.BLAST;
            }
            if (sdkNewMode != null) {
                // Any pending mode change also mutes polling of every other feature, because they
                // all share one counter.
                counter.incrementAndGet();
                func.controlMode(mRequestId, sdkNewMode)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ControlModeResult>() {
                            @Override
                            public void call(ControlModeResult controlModeResult) {
                                Logger.d("设置模式成功");
                                counter.decrementAndGet();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (tempViewUpdate.get()!= null && oldMode != null)
                                    tempViewUpdate.get().onUpdateMode(oldMode);
                                Logger.d("设置模式失败:" + throwable.getMessage());
                                counter.decrementAndGet();
                            }
                        });
            }
        }
    }

    /**
     * Follows the controlSwitch pattern for wind speed, mapping each of the five Fan values to the
     * SDK WindSpeed with the same name.
     */
    public void controlFan(final int mRequestId, final Fan oldFan, final Fan newFan) {
        if (oldFan != newFan) {
            WindSpeed sdkNewFan = null;
            if (newFan == Fan.AUTO) {
                sdkNewFan = WindSpeed.AUTO;
            } else if (newFan == Fan.HIGH) {
                sdkNewFan = WindSpeed.HIGH;
            } else if (newFan == Fan.MIDDLE) {
                sdkNewFan = WindSpeed.MIDDLE;
            } else if (newFan == Fan.LOW) {
                sdkNewFan = WindSpeed.LOW;
            } else if (newFan == Fan.OPEN) {
                sdkNewFan = WindSpeed.OPEN;
            }
            if (sdkNewFan != null) {
                counter.incrementAndGet();
                func.controlWindSpeed(mRequestId, sdkNewFan)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ControlWindSpeedResult>() {
                            @Override
                            public void call(ControlWindSpeedResult controlWindSpeedResult) {
                                Logger.d("设置风速成功");
                                counter.decrementAndGet();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // oldFan is restored in the view only when it is known; counter is
                                // lowered afterwards in either case.
                                if (tempViewUpdate.get()!= null && oldFan != null)
                                    tempViewUpdate.get().onUpdateFan(oldFan);
                                Logger.d("设置风速失败:" + throwable.getMessage());
                                counter.decrementAndGet();
                            }
                        });
            }
        }
    }

    /**
     * Follows the controlSwitch pattern for scenes, mapping ECT, AWAY and EXIT_SCENE back to the
     * SDK scene modes.
     */
    public void controlScene(final int mRequestId, final Scene oldScene, final Scene newScene) {
        if (oldScene != newScene) {
            SceneMode sdkNewScene = null;
            if (newScene == Scene.ECT) {
                sdkNewScene = SceneMode.ENERGY_CONSERVATION;
            } else if (newScene == Scene.AWAY) {
                sdkNewScene = SceneMode.LEAVE_HOME;
            } else if (newScene == Scene.EXIT_SCENE) {
                sdkNewScene = SceneMode.EXIT_SCENE;
            }
            if (sdkNewScene != null) {
                counter.incrementAndGet();
                func.controlSceneMode(mRequestId, sdkNewScene)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ControlSceneModeResult>() {
                            @Override
                            public void call(ControlSceneModeResult controlSceneModeResult) {
                                Logger.d("设置场景成功");
                                counter.decrementAndGet();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The scene the view showed before the request is restored only if
                                // one was given.
                                if (tempViewUpdate.get() != null && oldScene != null)
                                    tempViewUpdate.get().onUpdateScene(oldScene);
                                Logger.d("设置场景失败:" + throwable.getMessage());
                                counter.decrementAndGet();
                            }
                        });
            }
        }
    }

    /**
     * Unlike the other control methods, this sends the unit without comparing it to an old value
     * and without touching counter, and it reports to tempUnitView. On success that view gets the
     * chosen unit and a null error; on failure it gets a null unit and the throwable. A unit other
     * than C or F sends nothing and produces no callback.
     */
    public void controlUnit(final int mRequestId, final Unit unit) {
        TemperatureUnit sdkNewUnit = null;
        if (unit == Unit.C) {
            sdkNewUnit = TemperatureUnit.CENTIGRADE;
        } else if (unit == Unit.F) {
            sdkNewUnit = TemperatureUnit.FAHRENHEIT;
        }
        if (sdkNewUnit != null) {
            func.controlTemperatureUnit(mRequestId, sdkNewUnit)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ControlTemperatureUnitResult>() {
                        @Override
                        public void call(ControlTemperatureUnitResult controlUnitResult) {
                            tempUnitView.controlTempUnit(unit, null);
                            Logger.d("设置温度单位成功");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            tempUnitView.controlTempUnit(null, throwable);
                            Logger.d("设置温度单位失败:" + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Sends a new heating or cooling set-point when it differs from the old one by exact float
     * comparison. For example, 22.5 to 22.5 sends nothing, while 22.5 to 23.0 raises counter and
     * sends 23.0. If either value is NaN the comparison is always unequal, so a request is sent.
     */
    public void controlHeatOrCool(final int mRequestId, final float oldTemp, final float newTemp) {
        if (oldTemp != newTemp) {
            counter.incrementAndGet();
            func.controlTemperature(mRequestId, newTemp)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ControlTemperatureResult>() {
                        @Override
                        public void call(ControlTemperatureResult controlTemperatureResult) {
                            Logger.d("设置制热or制冷模式下温度成功");
                            counter.decrementAndGet();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure the view goes back to oldTemp, so the displayed set-point
                            // matches what the device last confirmed.
                            if (tempViewUpdate.get()!= null)
                                tempViewUpdate.get().onUpdateHeatOrCool(oldTemp);
                            Logger.d("设置制热or制冷模式下温度失败:" + throwable.getMessage());
                            counter.decrementAndGet();
                        }
                    });
        }
    }

    public void controlHeatAndCool(final int mRequestId, final float oldHeat, final float newHeat,
                                   final float oldCool, final float newCool) {
        // A request goes out if either set-point changed, and both new values are always sent
        // together. For example, changing only heating from 20 to 21 with cooling at 26 still
        // sends cooling 26 along with heating 21.
        if (oldHeat != newHeat || oldCool != newCool) {
            counter.incrementAndGet();
            // controlAutoModeTemperature receives the cooling value first and the heating value
            // second, the reverse of this method's parameter order.
            func.controlAutoModeTemperature(mRequestId, newCool, newHeat)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ControlAutoModeTemperatureResult>() {
                        @Override
                        public void call(ControlAutoModeTemperatureResult controlAutoModeTemperatureResult) {
                            Logger.d("设置自动模式下温度成功");
                            counter.decrementAndGet();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure both old set-points are restored in the view, heating
                            // first, which is the order the polling code uses for
                            // onUpdateHeatAndCool.
                            if (tempViewUpdate.get()!= null)
                                tempViewUpdate.get().onUpdateHeatAndCool(oldHeat, oldCool);
                            Logger.d("设置自动模式下温度失败:" + throwable.getMessage());
                            counter.decrementAndGet();
                        }
                    });
        }
    }

}
