/*
 * Turns the platform's per-device command list into a map from device id to a map of supported
 * command to constraint. createBy builds the map and getDeviceConstraints reads it. For each
 * recognized command, toArgs converts the argument infos into Arg objects and toRelates converts
 * the related commands into RelateCmdInfo entries, and both hand back empty lists when the
 * response list is null.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.iotdevice.func.constraint.Arg;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.sdk.iotdevice.func.constraint.RelateCmdInfo;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The supported commands of each device with their constraints. Command ids the SDK does not know
 * are skipped. The product configs go to DeviceCache (IotDeviceService.getDeviceCmd).
 */
public class GetDeviceCmdResult extends PlatformApiResult<GetDeviceCmdResponse> {

    /**
     * Filled by createBy. A device listed with null cmds still gets an empty inner map, so a null
     * lookup means the device id was absent from the body.
     */
    private HashMap<String, HashMap<SupportControlCmd, IotDeviceConstraint>> constraints;

    public GetDeviceCmdResult(GetDeviceCmdResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceCmdResponse response) {
        // Reset before the null checks, so a null response or body leaves an empty map rather than
        // a null field.
        constraints = new HashMap<>();
        if (response == null || response.body == null) {
            return;
        }
        for (GetDeviceCmdResponse.Body device : response.body) {
            HashMap<SupportControlCmd, IotDeviceConstraint> map = new HashMap<>();
            if (device.cmds != null) {
                for (GetDeviceCmdResponse.Cmd cmd : device.cmds) {
                    SupportControlCmd supportCmd = SupportControlCmd.getSupportControlCmd(cmd.cmd_id);
                    if (supportCmd != null) {
                        // A later cmd with the same recognized id replaces the earlier entry,
                        // because HashMap.put overwrites.
                        map.put(supportCmd, new IotDeviceConstraint(toArgs(cmd.args), toRelates(cmd.relate_cmds)));
                    }
                }
            }
            // A repeated device_id overwrites the map stored for the earlier one.
            constraints.put(device.device_id, map);
        }
    }

    /**
     * Keeps the order of the infos, one Arg each. Null input gives an empty list.
     */
    private static List<Arg> toArgs(List<GetDeviceCmdResponse.ArgInfo> infos) {
        List<Arg> args = new ArrayList<>();
        if (infos != null) {
            for (GetDeviceCmdResponse.ArgInfo info : infos) {
                args.add(Arg.from(info.type, info.enum_values, info.min_val, info.max_val, info.step_length));
            }
        }
        return args;
    }

    private static List<RelateCmdInfo> toRelates(List<GetDeviceCmdResponse.Relate> relates) {
        List<RelateCmdInfo> infos = new ArrayList<>();
        if (relates != null) {
            for (GetDeviceCmdResponse.Relate relate : relates) {
                SupportControlCmd relateCmd = SupportControlCmd.getSupportControlCmd(relate.cmd_id);
                // A relation is dropped if its command id is unknown or it has no arg. The rest
                // keep the relate's enum_value together with the converted arg.
                if (relateCmd != null && relate.arg != null) {
                    GetDeviceCmdResponse.ArgInfo info = relate.arg;
                    infos.add(new RelateCmdInfo(relateCmd, relate.enum_value,
                            Arg.from(info.type, info.enum_values, info.min_val, info.max_val, info.step_length)));
                }
            }
        }
        return infos;
    }

    /**
     * The commands of one device, or null when the platform did not answer for it.
     */
    public HashMap<SupportControlCmd, IotDeviceConstraint> getDeviceConstraints(String deviceId) {
        return constraints.get(deviceId);
    }
}
