package com.velravik.video.jni;

/**
 * JNI wrapper of the cloud record player library: it fetches a record from cloud storage and
 * hands out its frames on its own thread.
 */
public class CloudPlayback {

    static {
        System.loadLibrary("cloudplayback");
    }

    /**
     * One video frame of a record; format is a DataCode value.
     */
    public static class RecordFrameData {
        public int channel;
        public int format;
        public long timeStamp;
        public boolean isKeyFrame;
        public byte[] data;
    }

    public interface FrameCallback {
        /**
         * Returns true to stop the playback.
         */
        boolean onVideo(RecordFrameData data);

        void onAudio(byte[] pcm);

        /**
         * code 0: the record played to its end; otherwise it failed.
         */
        void onEnd(int code);
    }

    /**
     * record is the JSON of the record to play (its play info, or the push message that points at
     * it); storageType a CloudRecordStorageType name. Returns 0 once the playback started.
     */
    public native int start(String storageType, String record, FrameCallback callback);

    public native void stop();
}
