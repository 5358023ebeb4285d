/*
 * Describes the device a command goes to: its id, device type and live type, the login name and
 * password, and which connection to use. Only device_id has a getter. The other fields are
 * package-private and have setters only.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;

/**
 * Names the device a command goes to and how to log in to it.
 */
public class CmdDeviceInfo {
    String device_id;
    DeviceType device_type;
    LiveType live_type;
    String device_name;
    /**
     * The login password is kept as a plain String field.
     */
    String device_pass;
    ConnectWay connectWay;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(DeviceType device_type) {
        this.device_type = device_type;
    }

    public void setLive_type(LiveType live_type) {
        this.live_type = live_type;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_pass(String device_pass) {
        this.device_pass = device_pass;
    }

    public void setConnectWay(ConnectWay connectWay) {
        this.connectWay = connectWay;
    }
}
