/*
 * Stand-in for the vendor decoder library (libdecoder) behind com.velravik.video.jni.Decoder. It
 * reads the synthetic frames of Frames, reports each frame's size and fills a plain picture in
 * the asked format (0 YUV420, 1 RGB565, 2 BGR32). Recording writes the received stream to the
 * file. Its licence check always refuses.
 */
package com.velravik.host.device;

import android.content.Context;

import com.velravik.video.jni.Decoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

@Implements(Decoder.class)
public class ShadowDecoder {
    private final Frames.Picture mPicture = new Frames.Picture();
    private int mFormat;
    private long mTimeStamp;
    private OutputStream mRecord;

    /**
     * The empty __staticInitializer__ makes Robolectric skip this class's own static initializer,
     * so loading the class runs none of it.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static boolean nativeCheckAuth(Context ctx, String appKey) {
        return false;
    }

    @Implementation
    protected void nativeInit(Context ctx, String appKey, int type) {
    }

    @Implementation
    protected void nativeDestroy() {
        stopRecord();
        mPicture.ready = false;
    }

    @Implementation
    protected void nativeSetFormat(int format) {
        mFormat = format;
    }

    @Implementation
    protected void consumeNalUnitsFromDirectBuffer(ByteBuffer buffer, int size, long timestamp) {
        mPicture.consume(buffer, size);
        mTimeStamp = timestamp;
        if (mRecord != null) {
            byte[] frame = new byte[size];
            ByteBuffer source = buffer.duplicate();
            source.clear();
            source.get(frame);
            try {
                mRecord.write(frame);
            } catch (IOException e) {
                stopRecord();
            }
        }
    }

    @Implementation
    protected long decodeFrameToDirectBuffer(ByteBuffer output) {
        return mPicture.fill(output, mFormat) ? mTimeStamp : -1;
    }

    @Implementation
    protected void changeResolution() {
    }

    @Implementation
    protected long copyFrameDataToRGB(ByteBuffer buffer) {
        return mPicture.fill(buffer, mFormat == 1 ? 1 : 2) ? 1 : 0;
    }

    @Implementation
    protected boolean isFrameReady() {
        return mPicture.ready;
    }

    @Implementation
    protected int getOutputByteSize() {
        return mPicture.byteSize(mFormat);
    }

    @Implementation
    protected int writeAudioData(byte[] audioData) {
        return 0;
    }

    @Implementation
    protected int startRecord(String filePath, int recordFormat) {
        try {
            mRecord = new FileOutputStream(filePath);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected void stopRecord() {
        if (mRecord != null) {
            try {
                mRecord.close();
            } catch (IOException e) {
                // nothing more to write
            }
            mRecord = null;
        }
    }

    @Implementation
    protected int getWidth() {
        return mPicture.width;
    }

    @Implementation
    protected int getHeight() {
        return mPicture.height;
    }
}
