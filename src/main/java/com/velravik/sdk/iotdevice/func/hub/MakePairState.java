package com.velravik.sdk.iotdevice.func.hub;

/**
 * State of a hub's pairing with a new sub device.
 */
public enum MakePairState {
    STOP
}
