/*
 * Fetches the command constraints of one device from the platform's IoT device service and narrows
 * them to the commands a given function class may send. The request goes out with a fixed request
 * id and a one-element device id list, and the answer is mapped into a new map keyed by command.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class IotDeviceConstraintUtil {

    private static final int REQUEST_ID = 10783;

    /**
     * Asks the platform which commands the device supports and keeps those a function of the
     * given class can send (its own and its superclasses').
     */
    public static Observable<HashMap<SupportControlCmd, IotDeviceConstraint>> getIotDeviceConstranintByFunc(
            final String deviceId, final Class<? extends BaseFunc> funcClass) {
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        return Velravik.get().getIotDeviceService()
                .getDeviceCmd(REQUEST_ID, deviceIds)
                .map(new Func1<GetDeviceCmdResult, HashMap<SupportControlCmd, IotDeviceConstraint>>() {
                    @Override
                    public HashMap<SupportControlCmd, IotDeviceConstraint> call(GetDeviceCmdResult result) {
                        HashMap<SupportControlCmd, IotDeviceConstraint> funcCmds = new HashMap<>();
                        HashMap<SupportControlCmd, IotDeviceConstraint> deviceCmds = result.getDeviceConstraints(deviceId);
                        // A device with no constraints in the answer yields an empty map rather
                        // than null.
                        if (deviceCmds != null) {
                            for (Map.Entry<SupportControlCmd, IotDeviceConstraint> entry : deviceCmds.entrySet()) {
                                // isAssignableFrom keeps a command when its owning class is
                                // funcClass itself or one of its supertypes, e.g. a command owned
                                // by BaseFunc is kept for HubFunc, while one owned by
                                // SmartLightFunc is dropped.
                                if (entry.getKey().getFunc().isAssignableFrom(funcClass)) {
                                    funcCmds.put(entry.getKey(), entry.getValue());
                                }
                            }
                        }
                        return funcCmds;
                    }
                });
    }
}
