/*
 * Live view modes for CmdDeviceInfo; NORMAL is the only one.
 */
package com.velravik.sdk.device.constant;

public enum LiveType {
    NORMAL
}
