package com.velravik.sdk.iotdevice.func.base;

import com.google.gson.Gson;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.result.ObtainHistoryDataResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainNightModeSwitchResult;
import com.velravik.sdk.iotdevice.func.base.constants.NightModeSwitch;
import com.velravik.sdk.iotdevice.func.base.constants.TimeSeason;
import com.velravik.sdk.iotdevice.func.base.result.ObtainSnResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainTimeSeasonResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * Commands one product type understands, sent as IotRunCmd through the platform to the installed
 * device. Before a successful install every command ends in NotSupportFuncException.
 */
public abstract class BaseFunc {

    private ProductType mProductType;
    protected Device mDevice;

    protected BaseFunc(ProductType productType) {
        mProductType = productType;
    }

    public void install(Device device) throws NotSupportFuncException {
        if (device == null || device.getProductTypes() == null || !device.getProductTypes().contains(mProductType)) {
            throw new NotSupportFuncException(getClass().getSimpleName() + " does not serve device "
                    + (device == null ? null : device.getDeviceId()));
        }
        mDevice = device;
    }

    public Observable<ObtainSnResult> obtainSn(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_SN, ObtainSnResult.class, null, null, null);
    }

    public Observable<ObtainNightModeSwitchResult> obtainNightModeSwitch(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_NIGHT_MODE_SWITCH, ObtainNightModeSwitchResult.class, null, null, null);
    }

    /**
     * Answers the switch the device then holds.
     */
    public Observable<ObtainNightModeSwitchResult> controlNightModeSwitch(int requestId, NightModeSwitch nightModeSwitch) {
        return run(requestId, SupportControlCmd.CONTROL_NIGHT_MODE_SWITCH, ObtainNightModeSwitchResult.class,
                longArgs(nightModeSwitch.getType()), null, null);
    }

    public Observable<ObtainTimeSeasonResult> obtainTimeSeason(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_TIME_SEASON, ObtainTimeSeasonResult.class, null, null, null);
    }

    /**
     * Answers the season the device then holds.
     */
    public Observable<ObtainTimeSeasonResult> controlTimeSeason(int requestId, TimeSeason timeSeason) {
        return run(requestId, SupportControlCmd.CONTROL_TIME_SEASON, ObtainTimeSeasonResult.class,
                longArgs(timeSeason.getType()), null, null);
    }

    /**
     * An air monitor's hourly readings of the last 24 hours.
     */
    public Observable<ObtainHistoryDataResult> obtainHistoryData(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_HISTORY_DATA, ObtainHistoryDataResult.class, null, null, null);
    }

    /**
     * Sends cmd with the given arguments and builds resultClass (public constructor taking an
     * IotRunCmdResult) from the answer.
     */
    protected <R extends IotRunResult> Observable<R> run(int requestId, SupportControlCmd cmd, final Class<R> resultClass,
                                                         List<Long> longArgs, List<Double> doubleArgs, List<String> stringArgs) {
        if (mDevice == null) {
            return Observable.error(new NotSupportFuncException(getClass().getSimpleName() + " is not installed"));
        }
        return Velravik.get().getIotDeviceService()
                .iotRunCmd(requestId, mDevice.getDeviceId(), cmd, longArgs, doubleArgs, stringArgs)
                .map(new Func1<IotRunCmdResult, R>() {
                    @Override
                    public R call(IotRunCmdResult iotRunCmdResult) {
                        try {
                            return resultClass.getConstructor(IotRunCmdResult.class).newInstance(iotRunCmdResult);
                        } catch (Exception e) {
                            throw Exceptions.propagate(e);
                        }
                    }
                });
    }

    protected static List<Long> longArgs(long... values) {
        List<Long> args = new ArrayList<>();
        for (long value : values) {
            args.add(value);
        }
        return args;
    }

    protected static List<Double> doubleArgs(double... values) {
        List<Double> args = new ArrayList<>();
        for (double value : values) {
            args.add(value);
        }
        return args;
    }

    /**
     * The main power and the sub items (may be null) in the bit layout ControlSocketPowerResult
     * reads: bit 0 of the first long is the main power, sub item i is bit i + 1 counted on through
     * the following longs, 32 bits each.
     */
    protected static List<Long> powerArgs(PowerStatus mainStatus, List<PowerStatus> subItemsStatus) {
        List<PowerStatus> all = new ArrayList<>();
        all.add(mainStatus);
        if (subItemsStatus != null) {
            all.addAll(subItemsStatus);
        }
        long[] masks = new long[(all.size() + 31) / 32];
        for (int index = 0; index < all.size(); index++) {
            if (all.get(index) == PowerStatus.ON) {
                masks[index / 32] |= 1L << (index % 32);
            }
        }
        return longArgs(masks);
    }

    /**
     * One JSON string arg per item, as timers travel.
     */
    protected static List<String> jsonArgs(List<?> items) {
        List<String> args = new ArrayList<>();
        Gson gson = new Gson();
        for (Object item : items) {
            args.add(gson.toJson(item));
        }
        return args;
    }
}
