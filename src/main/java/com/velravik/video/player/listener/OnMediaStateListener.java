package com.velravik.video.player.listener;

import com.velravik.player.listener.MediaState;

/**
 * States of the streams a control manager runs.
 */
public interface OnMediaStateListener {
    void onVideoStateChange(String id, MediaState state);

    void onAudioStateChange(MediaState state);

    void onTalkStateChange(MediaState state);

    /**
     * @param videoDuration seconds recorded so far
     */
    void onRecordStateChange(MediaState state, int videoDuration, String path);

    void onCaptureStateChange(MediaState state, String path);
}
