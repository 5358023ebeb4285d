/*
 * Holds one media frame in mutable form: its channel, bytes, codec, media type, key-frame flag,
 * size and timestamp. The fields are package-private and are reached through plain setters and,
 * for all but data_type, getters.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;

/**
 * One audio or video frame. key_frame is 1 for a key frame; time_stamp is in milliseconds.
 */
public class AvData {
    int ch_no;
    /**
     * The frame bytes. size is a separate field and is set independently of this array.
     */
    byte[] data;
    DataCode data_code;
    DataType data_type;
    /**
     * 1 marks a key frame; any other value is treated as not a key frame.
     */
    int key_frame;
    int size;
    /**
     * An int holds at most 2147483647 ms, which is about 24.8 days of milliseconds.
     */
    int time_stamp;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public DataCode getData_code() {
        return data_code;
    }

    public void setData_code(DataCode data_code) {
        this.data_code = data_code;
    }

    public void setData_type(DataType data_type) {
        this.data_type = data_type;
    }

    public int getKey_frame() {
        return key_frame;
    }

    public void setKey_frame(int key_frame) {
        this.key_frame = key_frame;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(int time_stamp) {
        this.time_stamp = time_stamp;
    }
}
