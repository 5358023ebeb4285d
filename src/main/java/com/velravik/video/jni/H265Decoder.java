package com.velravik.video.jni;

import java.nio.ByteBuffer;

/**
 * JNI wrapper of the H.265 decoder library. Output is YUV420; the RGB copy is RGB565.
 */
public class H265Decoder {

    static {
        System.loadLibrary("h265decoder");
    }

    public native void consumeNalUnitsFromDirectBuffer(byte[] data, long timeStamp);

    public native boolean isFrameReady();

    public native int getWidth();

    public native int getHeight();

    public native int getOutputByteSize();

    public native long decodeFrameToDirectBuffer(ByteBuffer output);

    public native int getRGBOutputByteSize();

    public native long copyFrameDataToRGB(ByteBuffer output);

    public native void destroy();
}
