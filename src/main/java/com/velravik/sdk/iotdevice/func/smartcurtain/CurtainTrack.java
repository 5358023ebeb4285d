/*
 * Plain holder for one curtain track as parsed by ObtainCurtainStateResult, with a nested
 * TrackState enum for the state code; toString prints all three fields.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain;

/**
 * One track of a curtain: its number, state and position value.
 */
public class CurtainTrack {

    private int trackNo;
    private TrackState trackState;
    /**
     * Set from the third number of a track's triple; what it measures follows trackState.
     */
    private int trackStateValue;

    public int getTrackNo() {
        return trackNo;
    }

    public void setTrackNo(int trackNo) {
        this.trackNo = trackNo;
    }

    public TrackState getTrackState() {
        return trackState;
    }

    public void setTrackState(TrackState trackState) {
        this.trackState = trackState;
    }

    public int getTrackStateValue() {
        return trackStateValue;
    }

    public void setTrackStateValue(int trackStateValue) {
        this.trackStateValue = trackStateValue;
    }

    @Override
    public String toString() {
        return "CurtainTrack{trackNo=" + trackNo + ", trackState=" + trackState + ", trackStateValue=" + trackStateValue + "}";
    }

    public enum TrackState {
        /**
         * OPEN is the only constant, so getTrackState gives null for every code but 1.
         */
        OPEN(1); //opened as far as trackStateValue says

        int type;

        TrackState(int t) {
            this.type = t;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Returns null for an unknown code.
         */
        public static TrackState getTrackState(int type) {
            // Scans the constants in declaration order and returns the first whose code matches.
            for (TrackState value : values()) {
                if (value.type == type) {
                    return value;
                }
            }
            return null;
        }
    }
}
