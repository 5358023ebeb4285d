/*
 * Turns three doorbell motion-detection commands into typed calls on a shared Command. Each method
 * passes a fixed command name, the target device, the request and the class the answer is read
 * into. It returns the Observable that send gives back.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetModetRequest;
import com.velravik.sdk.device.service.request.GetMotimePlanRequest;
import com.velravik.sdk.device.service.request.SetMotimePlanRequest;
import com.velravik.sdk.device.service.response.GetModetResponse;
import com.velravik.sdk.device.service.response.GetMotimePlanResponse;

import rx.Observable;

/**
 * Doorbell commands: motion detection and its time plans.
 */
public class RingCommand {
    private final Command mCommand;

    /**
     * The constructor is package-private, so instances come from code in this package, which
     * supplies the Command.
     */
    RingCommand(Command command) {
        mCommand = command;
    }

    public Observable<GetModetResponse> getModet(CmdDeviceInfo info, GetModetRequest request) {
        return mCommand.send("getModet", info, request, GetModetResponse.class);
    }

    public Observable<GetMotimePlanResponse> getMotimePlan(CmdDeviceInfo info, GetMotimePlanRequest request) {
        return mCommand.send("getMotimePlan", info, request, GetMotimePlanResponse.class);
    }

    public Observable<BaseCmdResponse> setMotimePlan(CmdDeviceInfo info, SetMotimePlanRequest request) {
        // The answer has no fields beyond code, so the base response class is enough to read it.
        return mCommand.send("setMotimePlan", info, request, BaseCmdResponse.class);
    }
}
