/*
 * Wraps each smart light operation in an RxJava Observable. It looks the device up in DeviceCache,
 * asks the IoT device service for its SmartLightFunc and maps the raw result to the plain value
 * the presenter needs. A device without that function becomes an Observable that fails at once
 * rather than a thrown exception, so callers handle both kinds of failure in onError. Setters emit
 * the value that was sent, not one read back from the light. getColor and setColor also record the
 * colour in the device's cached LightExtendData, and keepTimeTasks does the same for a task list.
 */
package com.velravik.video.light.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraintUtil;
import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.iotdevice.func.smartlight.LightColorTheme;
import com.velravik.sdk.iotdevice.func.smartlight.SmartLightFunc;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlBrightnessResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlColorThemeResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightColorResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightPowerResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainBrightnessResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightColorResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightPowerResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightTimeTaskResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.platform.entity.device.extend.LightExtendData;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * A light's state over its SmartLightFunc. Colour and time tasks are also kept in the cached
 * device's LightExtendData, which the time task screens read.
 */
public class LightModelImpl {

    /**
     * Every call except isSupportTimeTask goes through this lookup, so a light must be in
     * DeviceCache to be read or controlled here.
     */
    public Device getDevice(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }

    /**
     * The device's LightExtendData, attached first when it has none.
     */
    public LightExtendData getExtendData(Device device) {
        // instanceof is also false for null, so a device with no extend data, or with extend data
        // of another type, gets a fresh LightExtendData that replaces what was there.
        if (!(device.getExtendData() instanceof LightExtendData)) {
            device.setExtendData(new LightExtendData());
        }
        return (LightExtendData) device.getExtendData();
    }

    /**
     * Throws NotSupportFuncException when the service offers no light function for the device.
     * Each public method below turns that into Observable.error.
     */
    private SmartLightFunc getFunc(String deviceId) throws NotSupportFuncException {
        return Velravik.get().getIotDeviceService().getSmartLightFunc(getDevice(deviceId));
    }

    public Observable<PowerStatus> getPowerStatus(String deviceId) {
        try {
            return getFunc(deviceId).obtainPowerStatus(8701)
                    .map(new Func1<ObtainLightPowerResult, PowerStatus>() {
                        @Override
                        public PowerStatus call(ObtainLightPowerResult result) {
                            return result.getPowerStatus();
                        }
                    });
        } catch (NotSupportFuncException e) {
            return Observable.error(e);
        }
    }

    /**
     * The result object is not read; success of the call is enough. The requested powerStatus is
     * emitted so the presenter can store it as the new state.
     */
    public Observable<PowerStatus> setPowerStatus(String deviceId, final PowerStatus powerStatus) {
        try {
            return getFunc(deviceId).controlPowerStatus(8702, powerStatus)
                    .map(new Func1<ControlLightPowerResult, PowerStatus>() {
                        @Override
                        public PowerStatus call(ControlLightPowerResult result) {
                            return powerStatus;
                        }
                    });
        } catch (NotSupportFuncException e) {
            return Observable.error(e);
        }
    }

    public Observable<Long> getBrightness(String deviceId) {
        try {
            return getFunc(deviceId).obtainBrightness(8703)
                    .map(new Func1<ObtainBrightnessResult, Long>() {
                        @Override
                        public Long call(ObtainBrightnessResult result) {
                            return result.getBrightness();
                        }
                    });
        } catch (NotSupportFuncException e) {
            return Observable.error(e);
        }
    }

    /**
     * The int is widened to Long so that setBrightness and getBrightness emit the same type, and
     * the view gets the value through one callback either way.
     */
    public Observable<Long> setBrightness(String deviceId, final int brightness) {
        try {
            return getFunc(deviceId).controlBrightness(8704, brightness)
                    .map(new Func1<ControlBrightnessResult, Long>() {
                        @Override
                        public Long call(ControlBrightnessResult result) {
                            return (long) brightness;
                        }
                    });
        } catch (NotSupportFuncException e) {
            return Observable.error(e);
        }
    }

    /**
     * deviceId is final because the map function reads it later, on whichever thread delivers the
     * result.
     */
    public Observable<LightColor> getColor(final String deviceId) {
        try {
            return getFunc(deviceId).obtainColor(8705)
                    .map(new Func1<ObtainLightColorResult, LightColor>() {
                        @Override
                        public LightColor call(ObtainLightColorResult result) {
                            LightColor color = result.getColor();
                            // Caching inside map means the stored colour changes only when the
                            // read succeeded.
                            getExtendData(getDevice(deviceId)).setColor(color);
                            return color;
                        }
                    });
        } catch (NotSupportFuncException e) {
            return Observable.error(e);
        }
    }

    public Observable<LightColor> setColor(final String deviceId, final int color) {
        try {
            return getFunc(deviceId).controlColor(8706, color)
                    .map(new Func1<ControlLightColorResult, LightColor>() {
                        @Override
                        public LightColor call(ControlLightColorResult result) {
                            // A new LightColor is built from the requested int, since the control
                            // result is not read. The same object is cached and emitted to the
                            // view.
                            LightColor lightColor = new LightColor();
                            lightColor.setColor(color);
                            getExtendData(getDevice(deviceId)).setColor(lightColor);
                            return lightColor;
                        }
                    });
        } catch (NotSupportFuncException e) {
            return Observable.error(e);
        }
    }

    /**
     * Unlike the colour, the theme is not written to LightExtendData.
     */
    public Observable<LightColorTheme> setColorTheme(String deviceId, final LightColorTheme colorTheme) {
        try {
            return getFunc(deviceId).controlColorTheme(8707, colorTheme)
                    .map(new Func1<ControlColorThemeResult, LightColorTheme>() {
                        @Override
                        public LightColorTheme call(ControlColorThemeResult result) {
                            return colorTheme;
                        }
                    });
        } catch (NotSupportFuncException e) {
            return Observable.error(e);
        }
    }

    /**
     * Needs no DeviceCache lookup, because the constraints are fetched by id. Support means the
     * light's command map contains CONTROL_LIGHT_TIME_TASK.
     */
    public Observable<Boolean> isSupportTimeTask(String deviceId) {
        return IotDeviceConstraintUtil.getIotDeviceConstranintByFunc(deviceId, SmartLightFunc.class)
                .map(new Func1<HashMap<SupportControlCmd, IotDeviceConstraint>, Boolean>() {
                    @Override
                    public Boolean call(HashMap<SupportControlCmd, IotDeviceConstraint> cmds) {
                        return cmds.containsKey(SupportControlCmd.CONTROL_LIGHT_TIME_TASK);
                    }
                });
    }

    /**
     * Only reads the list; the cached list in LightExtendData is left unchanged.
     */
    public Observable<List<SmartLightTimeTask>> getTimeTasks(final String deviceId) {
        try {
            return getFunc(deviceId).obtainLightTimeTask(8708)
                    .map(new Func1<ObtainLightTimeTaskResult, List<SmartLightTimeTask>>() {
                        @Override
                        public List<SmartLightTimeTask> call(ObtainLightTimeTaskResult result) {
                            return result.getTaskList();
                        }
                    });
        } catch (NotSupportFuncException e) {
            return Observable.error(e);
        }
    }

    /**
     * Sends the whole list; once the light took it, the caller keeps it with keepTimeTasks.
     */
    public Observable<List<SmartLightTimeTask>> setTimeTasks(final String deviceId, final List<SmartLightTimeTask> tasks) {
        // No cache write here. The emitted list is the same object that was passed in.
        try {
            return getFunc(deviceId).controlLightTimeTask(8712, tasks)
                    .map(new Func1<ControlLightTimeTaskResult, List<SmartLightTimeTask>>() {
                        @Override
                        public List<SmartLightTimeTask> call(ControlLightTimeTaskResult result) {
                            return tasks;
                        }
                    });
        } catch (NotSupportFuncException e) {
            return Observable.error(e);
        }
    }

    /**
     * Makes the tasks the cached ones. Called on the main thread, where the task list screen reads them.
     */
    public void keepTimeTasks(String deviceId, List<SmartLightTimeTask> tasks) {
        // Stores the given list object itself, replacing any earlier list. The edit screen reads
        // tasks back from it by index.
        getExtendData(getDevice(deviceId)).setTimeTasks(tasks);
    }
}
