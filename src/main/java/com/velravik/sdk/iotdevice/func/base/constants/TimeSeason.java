package com.velravik.sdk.iotdevice.func.base.constants;

public enum TimeSeason {
    SUMMER,
    WINTER
}
