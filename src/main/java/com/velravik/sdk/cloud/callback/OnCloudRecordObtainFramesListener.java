package com.velravik.sdk.cloud.callback;

import com.velravik.video.jni.CloudPlayback;

public interface OnCloudRecordObtainFramesListener {

    void onObtainFailed(String requestId);

    /**
     * @return true to stop the delivery of further frames
     */
    boolean onObtainFrameDatasCallback(String requestId, CloudPlayback.RecordFrameData data);
}
