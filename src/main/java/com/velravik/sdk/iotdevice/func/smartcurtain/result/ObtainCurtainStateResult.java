/*
 * Turns a curtain's answer into a list of CurtainTrack objects, one per complete triple of long
 * args; ControlCurtainStateResult reuses this parsing for move answers.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The long args hold one triple per track: number, state code, position value.
 */
public class ObtainCurtainStateResult extends IotRunResult {

    private List<CurtainTrack> currentCurtainTrackList;

    public ObtainCurtainStateResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        // The list is created before any check, so a missing answer or missing long args give an
        // empty list rather than null.
        currentCurtainTrackList = new ArrayList<>();
        List<Long> args = cmdResult == null ? null : cmdResult.getLongArgs();
        if (args != null) {
            // index + 2 < size keeps to whole triples, e.g. 7 args give two tracks and the seventh
            // is ignored; an unknown state code gives a track with a null state.
            for (int index = 0; index + 2 < args.size(); index += 3) {
                CurtainTrack track = new CurtainTrack();
                track.setTrackNo(args.get(index).intValue());
                track.setTrackState(CurtainTrack.TrackState.getTrackState(args.get(index + 1).intValue()));
                track.setTrackStateValue(args.get(index + 2).intValue());
                currentCurtainTrackList.add(track);
            }
        }
    }

    public List<CurtainTrack> getCurrentCurtainTrackList() {
        return currentCurtainTrackList;
    }
}
