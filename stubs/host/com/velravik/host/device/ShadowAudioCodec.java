/*
 * Stand-in for the audio decoders of the vendor device library behind
 * com.velravik.sdk.device.AudioCodec: it decodes G.711 A-law and mu-law to 16-bit little-endian
 * PCM and passes PCM through; other codecs are not supported.
 */
package com.velravik.host.device;

import com.velravik.sdk.device.AudioCodec;
import com.velravik.sdk.device.constant.DataCode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashSet;
import java.util.Set;

@Implements(AudioCodec.class)
public class ShadowAudioCodec {
    private final Set<Integer> mOpened = new HashSet<>();
    private int mCodec = -1;

    /**
     * The empty __staticInitializer__ makes Robolectric skip this class's own static initializer,
     * so loading the class runs none of it.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected boolean isDecoderInited(int codec) {
        return mOpened.contains(codec);
    }

    @Implementation
    protected boolean openDecoder(int codec) {
        mCodec = codec;
        if (codec == DataCode.G711A.intVal() || codec == DataCode.G711U.intVal()
                || codec == DataCode.ULAW.intVal() || codec == DataCode.PCM.intVal()) {
            mOpened.add(codec);
            return true;
        }
        return false;
    }

    @Implementation
    protected int decode(byte[] in, int inSize, byte[] out) {
        if (!mOpened.contains(mCodec)) {
            return 0;
        }
        if (mCodec == DataCode.PCM.intVal()) {
            int size = Math.min(inSize, out.length);
            System.arraycopy(in, 0, out, 0, size);
            return size;
        }
        int samples = Math.min(inSize, out.length / 2);
        for (int i = 0; i < samples; i++) {
            int v = mCodec == DataCode.G711A.intVal() ? alaw(in[i] & 0xff) : ulaw(in[i] & 0xff);
            out[2 * i] = (byte) v;
            out[2 * i + 1] = (byte) (v >> 8);
        }
        return samples * 2;
    }

    private static int alaw(int a) {
        a ^= 0x55;
        int t = (a & 0x0f) << 4;
        int seg = (a & 0x70) >> 4;
        if (seg == 0) {
            t += 8;
        } else {
            t = (t + 0x108) << (seg - 1);
        }
        return (a & 0x80) != 0 ? t : -t;
    }

    private static int ulaw(int u) {
        u = ~u;
        int t = (((u & 0x0f) << 3) + 0x84) << ((u & 0x70) >> 4);
        return (u & 0x80) != 0 ? 0x84 - t : t - 0x84;
    }
}
