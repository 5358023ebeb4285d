/*
 * Holds the channel, quality, client type and sub-stream for opening a live stream. setClient_type
 * stores the int of the ClientType given, and null throws a NullPointerException. Fields that are
 * never set stay 0, so an unset video_quality sends the bottom of its 0-100 range.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Opens the live stream of a channel. video_quality runs 0-100; vstrm picks the sub-stream.
 */
public class StartVideoRequest extends BaseCmdRequest {
    int ch_no;
    int video_quality;
    int client_type;
    int vstrm;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setVideo_quality(int video_quality) {
        this.video_quality = video_quality;
    }

    public void setClient_type(ClientType client_type) {
        this.client_type = client_type.intVal();
    }

    public void setVstrm(int vstrm) {
        this.vstrm = vstrm;
    }
}
