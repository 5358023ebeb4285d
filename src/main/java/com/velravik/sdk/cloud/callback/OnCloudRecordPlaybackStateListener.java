package com.velravik.sdk.cloud.callback;

public interface OnCloudRecordPlaybackStateListener {

    void onPlaybackEnd();

    void onPlaybackError();
}
