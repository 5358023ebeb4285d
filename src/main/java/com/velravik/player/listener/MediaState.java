package com.velravik.player.listener;

/**
 * State of a player stream (video, audio, talk, record or capture).
 */
public enum MediaState {
    IDLE,
    STARTING,
    STARTED,
    RUNNING,
    PAUSE,
    STOPPING,
    STOPPED,
    END,
    TIME_OUT,
    START_FAIL,
    STOP_FAIL,
    DIS_CONNECTED,
    OTHER_ERROR
}
