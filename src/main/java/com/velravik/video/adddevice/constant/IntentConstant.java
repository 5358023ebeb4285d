/*
 * Shared string keys for passing values between screens, in two groups. The first group covers
 * adding a device: connection mode, device id, wifi info, scan type and owner name. The second
 * covers video data: file path, timestamp, data type, height, channel, push message and which
 * fragment or list the data came from. A sender and a reader must use the same constant for a
 * value to be found.
 */
package com.velravik.video.adddevice.constant;

public class IntentConstant {

    public static final String INTENT_ACTION_CONNECTION_MODE = "connection_mode";
    public static final String INTENT_ACTION_DEVICE_ID = "device_id";
    public static final String INTENT_ACTION_WIFI_INFO = "wifi_info";
    public static final String INTENT_ACTION_INTENT_TYPE = "scan_type";
    public static final String INTENT_ACTION_SCAN_TYPE = "scan_type";
    public static final String INTENT_ACTION_OWNER_NAME = "owner_name";

    public static final String INTENT_ACTION_VIDEO_FILE_PATH = "file_path";
    public static final String INTENT_ACTION_VIDEO_TIMESTAMP = "timestamp";
    public static final String INTENT_ACTION_VIDEO_DATA_TYPE = "data_type";
    public static final String INTENT_ACTION_VIDEO_HEIGHT = "height";
    public static final String INTENT_ACTION_VIDEO_CHANNEL = "channel";
    public static final String INTENT_ACTION_VIDEO_PUSH_MSG = "push_msg";
    public static final String INTENT_ACTION_VIDEO_FRAGMENT_FROM = "fragment_from";
    public static final String INTENT_ACTION_VIDEO_FROM_LIST = "from_list";
}
