/*
 * Turns typed device commands into calls of the device library. Each command method passes its
 * name, the CmdDeviceInfo and the request to send, which wraps exec in Observable.defer. Nothing
 * runs until subscription, each subscription runs the command again, and a non-zero code becomes
 * an error. exec turns info and request into JSON with one shared Gson, calls
 * DeviceManager.native_command, logs the answer except for media frames, and parses it into the
 * response class. sendMediaDataDirect and the local-search pair skip the Observable and block the
 * caller; doorbell commands and firmware upgrades are reached through ring() and upgradeManager().
 */
package com.velravik.sdk.device;

import com.google.gson.Gson;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DeviceRebootRequest;
import com.velravik.sdk.device.service.request.DeviceResetRequest;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.GetLayoutRequest;
import com.velravik.sdk.device.service.request.GetNetInfoRequest;
import com.velravik.sdk.device.service.request.GetPowerFreqRequest;
import com.velravik.sdk.device.service.request.GetTimeRequest;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.request.SdFormatRequest;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.device.service.request.SetAlarmRequest;
import com.velravik.sdk.device.service.request.SetChanADVRequest;
import com.velravik.sdk.device.service.request.SetChanRequest;
import com.velravik.sdk.device.service.request.SetNetInfoRequest;
import com.velravik.sdk.device.service.request.SetPowerFreqRequest;
import com.velravik.sdk.device.service.request.SetTimeRequest;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopAudioRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;
import com.velravik.sdk.device.service.request.StopTalkBackRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.GetLayoutResponse;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.device.service.response.GetPowerFreqResponse;
import com.velravik.sdk.device.service.response.GetTimeResponse;
import com.velravik.sdk.device.service.response.RecordListResponse;
import com.velravik.sdk.device.service.response.StartAudioResponse;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;
import com.velravik.sdk.device.service.response.StartVideoResponse;
import com.velravik.sdk.device.upgrade.UpgradeManger;
import com.velravik.sdk.device.util.LogTool;

import rx.Observable;
import rx.functions.Func0;

/**
 * Commands to devices. Each one runs in the device library when the returned Observable is
 * subscribed, on the subscribing thread. An answer with code 0 is emitted; any other code ends in
 * an error whose message is the code.
 */
public class Command {
    /**
     * Every command, whether deferred or direct, ends in this manager's native_command.
     */
    private final DeviceManager mDeviceManager;
    /**
     * One Gson both writes info and requests as JSON and parses the library's JSON answers.
     */
    private final Gson mGson = new Gson();
    /**
     * Built with a reference back to this Command.
     */
    private final RingCommand mRing = new RingCommand(this);
    private final UpgradeManger mUpgradeManger;

    /**
     * Package-private: Command is made inside the device package and shares the caller's
     * DeviceManager with its UpgradeManger.
     */
    Command(DeviceManager deviceManager) {
        mDeviceManager = deviceManager;
        mUpgradeManger = new UpgradeManger(deviceManager);
    }

    /**
     * Commands only doorbells take.
     */
    public RingCommand ring() {
        // Returns the same RingCommand on every call.
        return mRing;
    }

    public UpgradeManger upgradeManager() {
        return mUpgradeManger;
    }

    /**
     * Each command method passes a fixed name that must match a command the library knows, plus
     * the class the answer is parsed into. Commands whose answer carries data use their own
     * response type; the rest parse into BaseCmdResponse, whose code send checks.
     */
    public Observable<StartVideoResponse> startVideo(CmdDeviceInfo info, StartVideoRequest request) {
        return send("startVideo", info, request, StartVideoResponse.class);
    }

    public Observable<BaseCmdResponse> stopVideo(CmdDeviceInfo info, StopVideoRequest request) {
        return send("stopVideo", info, request, BaseCmdResponse.class);
    }

    public Observable<BaseCmdResponse> setChan(CmdDeviceInfo info, SetChanRequest request) {
        return send("setChan", info, request, BaseCmdResponse.class);
    }

    public Observable<BaseCmdResponse> setChanAdv(CmdDeviceInfo info, SetChanADVRequest request) {
        return send("setChanAdv", info, request, BaseCmdResponse.class);
    }

    public Observable<GetLayoutResponse> getLayout(CmdDeviceInfo info, GetLayoutRequest request) {
        return send("getLayout", info, request, GetLayoutResponse.class);
    }

    public Observable<BaseCmdResponse> playRecord(CmdDeviceInfo info, PlayRecordRequest request) {
        return send("playRecord", info, request, BaseCmdResponse.class);
    }

    public Observable<BaseCmdResponse> stopPlayRecord(CmdDeviceInfo info, StopPlayRecordRequest request) {
        return send("stopPlayRecord", info, request, BaseCmdResponse.class);
    }

    public Observable<RecordListResponse> recordList(CmdDeviceInfo info, RecordListRequest request) {
        return send("recordList", info, request, RecordListResponse.class);
    }

    public Observable<StartAudioResponse> startAudio(CmdDeviceInfo info, StartAudioRequest request) {
        return send("startAudio", info, request, StartAudioResponse.class);
    }

    public Observable<BaseCmdResponse> stopAudio(CmdDeviceInfo info, StopAudioRequest request) {
        return send("stopAudio", info, request, BaseCmdResponse.class);
    }

    public Observable<StartTalkBackResponse> startTalkBack(CmdDeviceInfo info, StartTalkBackRequest request) {
        return send("startTalkBack", info, request, StartTalkBackResponse.class);
    }

    public Observable<BaseCmdResponse> stopTalkBack(CmdDeviceInfo info, StopTalkBackRequest request) {
        return send("stopTalkBack", info, request, BaseCmdResponse.class);
    }

    /**
     * Deferred form of the talk-back frame send: each subscription sends the frame again, and its
     * answer is not logged.
     */
    public Observable<BaseCmdResponse> sendMediaData(CmdDeviceInfo info, SendMediaDataRequest request) {
        return send("sendMediaData", info, request, BaseCmdResponse.class);
    }

    public Observable<BaseCmdResponse> ptzCtrl(CmdDeviceInfo info, PtzCtrlRequest request) {
        return send("ptzCtrl", info, request, BaseCmdResponse.class);
    }

    public Observable<GetFlipResponse> getFlip(CmdDeviceInfo info, GetFlipRequest request) {
        return send("getFlip", info, request, GetFlipResponse.class);
    }

    public Observable<GetAlarmResponse> getAlarm(CmdDeviceInfo info, GetAlarmRequest request) {
        return send("getAlarm", info, request, GetAlarmResponse.class);
    }

    public Observable<BaseCmdResponse> setAlarm(CmdDeviceInfo info, SetAlarmRequest request) {
        return send("setAlarm", info, request, BaseCmdResponse.class);
    }

    public Observable<GetNetInfoResponse> getNetInfo(CmdDeviceInfo info, GetNetInfoRequest request) {
        return send("getNetInfo", info, request, GetNetInfoResponse.class);
    }

    public Observable<BaseCmdResponse> setNetInfo(CmdDeviceInfo info, SetNetInfoRequest request) {
        return send("setNetInfo", info, request, BaseCmdResponse.class);
    }

    public Observable<GetPowerFreqResponse> getPowerFreq(CmdDeviceInfo info, GetPowerFreqRequest request) {
        return send("getPowerFreq", info, request, GetPowerFreqResponse.class);
    }

    public Observable<BaseCmdResponse> setPowerFreq(CmdDeviceInfo info, SetPowerFreqRequest request) {
        return send("setPowerFreq", info, request, BaseCmdResponse.class);
    }

    public Observable<GetTimeResponse> getTime(CmdDeviceInfo info, GetTimeRequest request) {
        return send("getTime", info, request, GetTimeResponse.class);
    }

    public Observable<BaseCmdResponse> setTime(CmdDeviceInfo info, SetTimeRequest request) {
        return send("setTime", info, request, BaseCmdResponse.class);
    }

    public Observable<GetBaseInfoResponse> getBaseInfo(CmdDeviceInfo info, GetBaseInfoRequest request) {
        return send("getBaseInfo", info, request, GetBaseInfoResponse.class);
    }

    public Observable<BaseCmdResponse> sdFormat(CmdDeviceInfo info, SdFormatRequest request) {
        return send("sdFormat", info, request, BaseCmdResponse.class);
    }

    public Observable<BaseCmdResponse> deviceReboot(CmdDeviceInfo info, DeviceRebootRequest request) {
        return send("deviceReboot", info, request, BaseCmdResponse.class);
    }

    public Observable<BaseCmdResponse> deviceReset(CmdDeviceInfo info, DeviceResetRequest request) {
        return send("deviceReset", info, request, BaseCmdResponse.class);
    }

    /**
     * Sends one talk-back frame at once on the calling thread.
     */
    public BaseCmdResponse sendMediaDataDirect(CmdDeviceInfo info, SendMediaDataRequest request) {
        // Unlike the Observable commands, nothing checks the code here: the caller reads getCode
        // itself and gets no error on failure. Like the deferred sendMediaData, its answer is not
        // logged.
        return exec("sendMediaData", info, request, BaseCmdResponse.class);
    }

    public Observable<BaseCmdResponse> closeConn(CmdDeviceInfo info) {
        // native_command gets a null request here, so only the device info goes with the command.
        return send("closeConn", info, null, BaseCmdResponse.class);
    }

    public Observable<BaseCmdResponse> closeAllConn() {
        // Both info and request are null, so the command addresses no single device.
        return send("closeAllConn", null, null, BaseCmdResponse.class);
    }

    /**
     * Answers come through cbDispatcher().searchDispatcher() until stopSearchLocalDevice.
     */
    public int startSearchLocalDevice() {
        // Runs at once on the calling thread and returns the raw code instead of an Observable, so
        // a failure shows only as a non-zero return.
        return exec("startSearchLocalDevice", null, null, BaseCmdResponse.class).getCode();
    }

    public int stopSearchLocalDevice() {
        // Blocks the caller like startSearchLocalDevice and returns the library's code unchecked.
        return exec("stopSearchLocalDevice", null, null, BaseCmdResponse.class).getCode();
    }

    <T extends BaseCmdResponse> Observable<T> send(final String cmd, final CmdDeviceInfo info,
            final BaseCmdRequest request, final Class<T> responseClass) {
        // defer waits until subscription to call exec and calls it again for each subscriber, on
        // that subscriber's thread; an Observable that is never subscribed sends nothing.
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                // exec returns only when native_command has produced its answer, so the
                // subscribing thread waits for the device.
                T response = exec(cmd, info, request, responseClass);
                // Any non-zero code becomes an error whose message is the code as text: an answer
                // with code -2 reaches onError as a Throwable with message "-2".
                if (response.getCode() != 0) {
                    return Observable.error(new Throwable(String.valueOf(response.getCode())));
                }
                // A successful answer is emitted once and the stream completes.
                return Observable.just(response);
            }
        });
    }

    private <T extends BaseCmdResponse> T exec(String cmd, CmdDeviceInfo info, BaseCmdRequest request,
            Class<T> responseClass) {
        // The ternaries pass Java null for a missing info or request, since Gson.toJson(null)
        // would produce the text "null" instead.
        String answer = mDeviceManager.native_command(cmd, info == null ? null : mGson.toJson(info),
                request == null ? null : mGson.toJson(request));
        // sendMediaData runs once per talk-back frame, so its answers are kept out of the command
        // log.
        if (!"sendMediaData".equals(cmd)) {
            LogTool.logCmd(cmd + " -> " + answer);
        }
        // The answer is parsed into the class the caller chose, which fixes the element type of
        // the Observable that send returns.
        return mGson.fromJson(answer, responseClass);
    }
}
