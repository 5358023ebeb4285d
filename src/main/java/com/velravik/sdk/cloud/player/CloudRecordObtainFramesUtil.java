package com.velravik.sdk.cloud.player;

import com.google.gson.Gson;
import com.velravik.sdk.cloud.callback.OnCloudRecordObtainFramesListener;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.jni.CloudPlayback;

/**
 * Fetches the frames of the cloud record an alarm message points at, e.g. to make its thumbnail.
 */
public class CloudRecordObtainFramesUtil {

    /**
     * Frames go to listener under requestId until it returns true. Returns the running playback,
     * or null when it could not start (listener.onObtainFailed is called then too).
     */
    public CloudRecordPlayback obtainRecordPictureByTimeStampFromPushMsg(final String requestId,
            CloudRecordStorageType type, String deviceId, int channel, PushMsg msg,
            final OnCloudRecordObtainFramesListener listener) {
        final CloudRecordPlayback playback = new CloudRecordPlayback();
        int code = playback.play(type, new Gson().toJson(msg), new CloudPlayback.FrameCallback() {
            @Override
            public boolean onVideo(CloudPlayback.RecordFrameData data) {
                return listener.onObtainFrameDatasCallback(requestId, data);
            }

            @Override
            public void onAudio(byte[] pcm) {
            }

            @Override
            public void onEnd(int code) {
                if (code != 0) {
                    listener.onObtainFailed(requestId);
                }
            }
        });
        if (code != 0) {
            listener.onObtainFailed(requestId);
            return null;
        }
        return playback;
    }
}
