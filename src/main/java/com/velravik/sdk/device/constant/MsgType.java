package com.velravik.sdk.device.constant;

/**
 * Kind of media a native callback delivers.
 */
public enum MsgType {
    video_stream, audio_stream
}
