/*
 * Holds a channel and a pan/tilt code. setCode stores the PTZ constant's int, so MOVE_LEFT is sent
 * as 3, and passing null throws a NullPointerException.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class PtzCtrlRequest extends BaseCmdRequest {
    int ch_no;
    int code;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setCode(PTZ code) {
        this.code = code.intVal();
    }
}
