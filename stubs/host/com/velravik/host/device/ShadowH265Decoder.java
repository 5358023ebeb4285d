/*
 * Stand-in for the vendor H.265 decoder library behind com.velravik.video.jni.H265Decoder: like
 * ShadowDecoder it reads the synthetic frames of Frames and fills plain YUV420 / RGB565 pictures.
 */
package com.velravik.host.device;

import com.velravik.video.jni.H265Decoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(H265Decoder.class)
public class ShadowH265Decoder {
    private final Frames.Picture mPicture = new Frames.Picture();
    private long mTimeStamp;

    /**
     * As in ShadowDeviceManager, this empty shadow takes the place of H265Decoder's static
     * initialiser, so none of its own static setup runs.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void consumeNalUnitsFromDirectBuffer(byte[] data, long timeStamp) {
        mPicture.consume(ByteBuffer.wrap(data), data.length);
        mTimeStamp = timeStamp;
    }

    @Implementation
    protected boolean isFrameReady() {
        return mPicture.ready;
    }

    @Implementation
    protected int getWidth() {
        return mPicture.width;
    }

    @Implementation
    protected int getHeight() {
        return mPicture.height;
    }

    @Implementation
    protected int getOutputByteSize() {
        return mPicture.byteSize(0);
    }

    @Implementation
    protected long decodeFrameToDirectBuffer(ByteBuffer output) {
        return mPicture.fill(output, 0) ? mTimeStamp : -1;
    }

    @Implementation
    protected int getRGBOutputByteSize() {
        return mPicture.byteSize(1);
    }

    @Implementation
    protected long copyFrameDataToRGB(ByteBuffer output) {
        return mPicture.fill(output, 1) ? 1 : 0;
    }

    @Implementation
    protected void destroy() {
        mPicture.ready = false;
    }
}
