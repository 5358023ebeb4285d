package com.velravik.sdk.device;

/**
 * JNI wrapper of the device library's audio decoders, which turn device audio (G.711, ADPCM,
 * G.726, AAC; codec = DataCode.intVal()) into 16-bit PCM.
 */
public class AudioCodec {

    static {
        System.loadLibrary("VelravikDevice");
    }

    public native boolean isDecoderInited(int codec);

    /**
     * Returns false when the codec is not supported.
     */
    public native boolean openDecoder(int codec);

    /**
     * Decodes inSize bytes of input into out and returns the number of PCM bytes written.
     */
    public native int decode(byte[] in, int inSize, byte[] out);
}
