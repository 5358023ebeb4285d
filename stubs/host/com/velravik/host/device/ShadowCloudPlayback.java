/*
 * Stand-in for the vendor cloud record player library behind com.velravik.video.jni.CloudPlayback
 * (and through it for the cloud storage of records): every record plays as a 10 s clip of the
 * synthetic frames of Frames (25 fps, key frame each second) with PCM audio, in real time, on the
 * channel the record names (1 when it names none).
 */
package com.velravik.host.device;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.velravik.video.jni.CloudPlayback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CloudPlayback.class)
public class ShadowCloudPlayback {
    static final int CLIP_FRAMES = 250;
    private volatile Thread mThread;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int start(String storageType, String record, final CloudPlayback.FrameCallback callback) {
        JsonElement json;
        try {
            json = record == null ? null : new JsonParser().parse(record);
        } catch (JsonSyntaxException e) {
            json = null;
        }
        if (storageType == null || json == null || !json.isJsonObject()) {
            return -1;
        }
        final int channel = json.getAsJsonObject().has("channel") ? json.getAsJsonObject().get("channel").getAsInt() : 1;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < CLIP_FRAMES; i++) {
                    if (mThread != Thread.currentThread()) {
                        return;
                    }
                    CloudPlayback.RecordFrameData frame = new CloudPlayback.RecordFrameData();
                    frame.channel = channel;
                    frame.format = 1;
                    frame.timeStamp = i * Frames.FRAME_MS;
                    frame.isKeyFrame = Frames.isKey(i);
                    frame.data = Frames.video(i, 640, 360);
                    if (callback.onVideo(frame)) {
                        return;
                    }
                    callback.onAudio(Frames.pcm((long) i * Frames.AUDIO_FRAME_BYTES / 2));
                    try {
                        Thread.sleep(Frames.FRAME_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (mThread == Thread.currentThread()) {
                    callback.onEnd(0);
                }
            }
        }, "cloud-playback");
        thread.setDaemon(true);
        mThread = thread;
        thread.start();
        return 0;
    }

    @Implementation
    protected void stop() {
        mThread = null;
    }
}
