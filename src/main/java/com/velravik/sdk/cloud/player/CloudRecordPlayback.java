/*
 * Plays one cloud record through the native CloudPlayback player and hands its frames to the
 * caller's receivers. playVideoRawByCloudRecordPlayInfo turns the play info into JSON and starts
 * playback through play, which wraps the caller's callback. Video frames and the end code pass
 * straight through that wrapper. Audio goes to whatever receiver mAudioReceiver holds when each
 * frame arrives, and setAudioReceiver changes that field, so audio can be rerouted or dropped
 * during playback without restarting it.
 */
package com.velravik.sdk.cloud.player;

import com.google.gson.Gson;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.video.jni.CloudPlayback;

/**
 * Plays a cloud record through the cloud player library and hands out its raw frames.
 */
public class CloudRecordPlayback {
    private final CloudPlayback mPlayback = new CloudPlayback();
    /**
     * Volatile because the caller's thread writes it and onAudio in play's wrapper reads it for
     * every audio frame.
     */
    private volatile LiveAudioReceiver mAudioReceiver;

    public interface RawLiveVideoReceiver {
        void onReceive(int channel, int format, long timeStamp, boolean isKeyFrame, byte[] bytes);
    }

    public interface LiveAudioReceiver {
        void onReceiveAudio(byte[] bytes);
    }

    public void playVideoRawByCloudRecordPlayInfo(CloudRecordStorageType type, CloudRecordPlayInfo info,
            final RawLiveVideoReceiver videoReceiver, LiveAudioReceiver audioReceiver,
            final OnCloudRecordPlaybackStateListener listener) {
        mAudioReceiver = audioReceiver;
        int code = play(type, new Gson().toJson(info), new CloudPlayback.FrameCallback() {
            @Override
            public boolean onVideo(CloudPlayback.RecordFrameData data) {
                videoReceiver.onReceive(data.channel, data.format, data.timeStamp, data.isKeyFrame, data.data);
                return false;
            }

            // Left empty because play's wrapper never calls it; that wrapper sends audio to
            // mAudioReceiver instead.
            @Override
            public void onAudio(byte[] pcm) {
            }

            @Override
            public void onEnd(int code) {
                // Code 0 means the record played to its end; any other code is reported as an
                // error.
                if (code == 0) {
                    listener.onPlaybackEnd();
                } else {
                    listener.onPlaybackError();
                }
            }
        });
        // A non-zero code from start is reported to the listener as an error at once.
        if (code != 0) {
            listener.onPlaybackError();
        }
    }

    /**
     * Audio of the record goes to receiver from now on; null drops it.
     */
    public void setAudioReceiver(LiveAudioReceiver receiver) {
        mAudioReceiver = receiver;
    }

    public void stop() {
        mPlayback.stop();
    }

    int play(CloudRecordStorageType type, String record, final CloudPlayback.FrameCallback callback) {
        return mPlayback.start(type.name(), record, new CloudPlayback.FrameCallback() {
            @Override
            public boolean onVideo(CloudPlayback.RecordFrameData data) {
                return callback.onVideo(data);
            }

            @Override
            public void onAudio(byte[] pcm) {
                // Read once into a local so the null check and the call use the same receiver even
                // if setAudioReceiver swaps it in between.
                LiveAudioReceiver receiver = mAudioReceiver;
                if (receiver != null) {
                    receiver.onReceiveAudio(pcm);
                }
            }

            @Override
            public void onEnd(int code) {
                callback.onEnd(code);
            }
        });
    }
}
