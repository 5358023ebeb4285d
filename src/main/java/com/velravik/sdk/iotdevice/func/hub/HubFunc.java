/*
 * Hub commands, each built on the inherited run call, which takes a request id, a command, the
 * result class to build and three optional arg lists. Setting commands pass their value as one
 * long arg and reading commands pass none. Deleting a sub device also drops it from the local
 * device cache once a result arrives.
 */
package com.velravik.sdk.iotdevice.func.hub;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.hub.result.ControlGuardModelResult;
import com.velravik.sdk.iotdevice.func.hub.result.ControlMakePairResult;
import com.velravik.sdk.iotdevice.func.hub.result.DeleteSubDeviceResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainGuardModelResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainMakePairStateResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class HubFunc extends BaseFunc {

    public HubFunc() {
        super(ProductType.HUB);
    }

    public Observable<ObtainGuardModelResult> obtainGuardModel(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_GUARD_MODEL, ObtainGuardModelResult.class, null, null, null);
    }

    public Observable<ControlGuardModelResult> controlGuardMode(int requestId, GuardModel model) {
        // The mode's int code is the only long arg; model must not be null, since getType is
        // called on it.
        return run(requestId, SupportControlCmd.CONTROL_GUARD_MODEL, ControlGuardModelResult.class,
                longArgs(model.getType()), null, null);
    }

    /**
     * Starts or stops the hub's pairing with new sub devices.
     */
    public Observable<ControlMakePairResult> controlMakePair(int requestId, boolean start) {
        // true sends code 1 and false sends code 0.
        MakePairState state = start ? MakePairState.MAKING_PAIR : MakePairState.STOP;
        return run(requestId, SupportControlCmd.CONTROL_MAKE_PAIR, ControlMakePairResult.class,
                longArgs(state.getType()), null, null);
    }

    public Observable<ObtainMakePairStateResult> obtainMakePairState(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_MAKE_PAIR_STATE, ObtainMakePairStateResult.class, null, null, null);
    }

    /**
     * Unpairs a sub device from the hub; once done it leaves the device cache too.
     */
    public Observable<DeleteSubDeviceResult> deleteSubDevice(int requestId, final String subDeviceId) {
        List<String> stringArgs = new ArrayList<>();
        // The sub device id travels as the only string arg; the long and other arg lists stay
        // null.
        stringArgs.add(subDeviceId);
        return run(requestId, SupportControlCmd.DELETE_SUB_DEVICE, DeleteSubDeviceResult.class, null, null, stringArgs)
                .doOnNext(new Action1<DeleteSubDeviceResult>() {
                    @Override
                    public void call(DeleteSubDeviceResult deleteSubDeviceResult) {
                        // doOnNext runs this only for each result emitted after subscription,
                        // without looking inside the result, so an error leaves the cache as it
                        // was.
                        DeviceCache.getInstance().removeDevice(subDeviceId);
                    }
                });
    }
}
