/*
 * Curtain commands built on the inherited run call: reading the state of all tracks, moving one
 * track, and re-measuring travel. Reads and re-measuring pass no args, while a move passes three
 * long args.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ControlCurtainStateResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ControlInitCurtainResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ObtainCurtainStateResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;

import rx.Observable;

public class SmartCurtainFunc extends BaseFunc {

    public SmartCurtainFunc() {
        super(ProductType.SMART_CURTAIN);
    }

    /**
     * The answer is parsed into one CurtainTrack per track by ObtainCurtainStateResult.
     */
    public Observable<ObtainCurtainStateResult> obtainCurtainState(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_CURTAIN_STATE, ObtainCurtainStateResult.class, null, null, null);
    }

    /**
     * Moves one track; sent as the triple number, state code, value.
     */
    public Observable<ControlCurtainStateResult> controlCurtainState(int requestId, int trackNo, CurtainTrack.TrackState trackState,
                                                                     int trackStateValue) {
        // E.g. track 2, OPEN and 60 go out as the long args 2, 1, 60, the same triple order
        // ObtainCurtainStateResult parses; trackState must not be null, since getType is called on
        // it.
        return run(requestId, SupportControlCmd.CONTROL_CURTAIN_STATE, ControlCurtainStateResult.class,
                longArgs(trackNo, trackState.getType(), trackStateValue), null, null);
    }

    /**
     * Has the curtain measure its travel again.
     */
    public Observable<ControlInitCurtainResult> controlInitCurtain(int requestId) {
        return run(requestId, SupportControlCmd.CONTROL_INIT_CURTAIN, ControlInitCurtainResult.class, null, null, null);
    }
}
