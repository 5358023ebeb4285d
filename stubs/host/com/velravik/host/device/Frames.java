/*
 * Part of the device and decoder stand-ins: the synthetic media the stand-in devices send and the
 * stand-in decoders read. A video frame is H.264-shaped: start code 00 00 00 01, a NAL header
 * byte (0x65 key frame, 0x41 other), then width and height (2 bytes each) and a frame counter
 * (4 bytes), big-endian. Audio is 16-bit mono PCM at 8000 Hz, 640 bytes (40 ms) a frame.
 */
package com.velravik.host.device;

import java.nio.ByteBuffer;
import java.util.Arrays;

final class Frames {
    static final int FRAME_MS = 40;
    static final int KEY_INTERVAL = 25;
    static final int AUDIO_FRAME_BYTES = 640;

    private Frames() {
    }

    static byte[] video(int counter, int width, int height) {
        return ByteBuffer.allocate(13).putInt(1)
                .put((byte) (counter % KEY_INTERVAL == 0 ? 0x65 : 0x41))
                .putShort((short) width).putShort((short) height).putInt(counter).array();
    }

    static boolean isKey(int counter) {
        return counter % KEY_INTERVAL == 0;
    }

    /**
     * The next 40 ms of a 400 Hz tone; sample counts the samples sent before.
     */
    static byte[] pcm(long sample) {
        byte[] out = new byte[AUDIO_FRAME_BYTES];
        for (int i = 0; i < out.length / 2; i++) {
            short v = (short) (3000 * Math.sin(2 * Math.PI * 400 * (sample + i) / 8000.0));
            out[2 * i] = (byte) v;
            out[2 * i + 1] = (byte) (v >> 8);
        }
        return out;
    }

    /**
     * What a stand-in decoder knows of the stream: the last frame's size and counter. A picture is
     * ready from the first key frame on, and each picture is a grain over a grey set by its counter.
     */
    static final class Picture {
        int width = -1;
        int height = -1;
        int counter;
        boolean keySeen;
        boolean ready;

        /**
         * Reads a frame from the first size bytes of buffer, whatever its position.
         */
        void consume(ByteBuffer buffer, int size) {
            ready = false;
            if (size < 13 || buffer.getInt(0) != 1) {
                return;
            }
            keySeen |= (buffer.get(4) & 0x1f) == 5;
            if (keySeen) {
                width = buffer.getShort(5);
                height = buffer.getShort(7);
                counter = buffer.getInt(9);
                ready = true;
            }
        }

        /**
         * Bytes of a picture: format 0 YUV420, 1 RGB565, 2 BGR32; -1 before the first picture.
         */
        int byteSize(int format) {
            if (width < 0) {
                return -1;
            }
            int pixels = width * height;
            return format == 0 ? pixels * 3 / 2 : format == 1 ? pixels * 2 : pixels * 4;
        }

        /**
         * Fills out from position 0; returns false when there is no picture or out is too small.
         */
        boolean fill(ByteBuffer out, int format) {
            int size = byteSize(format);
            if (!ready || size < 0 || out.capacity() < size) {
                return false;
            }
            int pixels = width * height;
            byte[] data = new byte[size];
            for (int p = 0; p < pixels; p++) {
                // a grey set by the counter, with a fine grain as a camera's picture has detail
                int grey = 16 + (counter * 4 + (int) ((p * 2654435761L) >>> 27 & 31)) % 220;
                if (format == 0) {
                    data[p] = (byte) grey;
                } else if (format == 1) {
                    int rgb565 = ((grey >> 3) << 11) | ((grey >> 2) << 5) | (grey >> 3);
                    data[p * 2] = (byte) rgb565;
                    data[p * 2 + 1] = (byte) (rgb565 >> 8);
                } else {
                    data[p * 4] = data[p * 4 + 1] = data[p * 4 + 2] = (byte) grey;
                    data[p * 4 + 3] = (byte) 0xff;
                }
            }
            if (format == 0) {
                Arrays.fill(data, pixels, size, (byte) 128);
            }
            ByteBuffer target = out.duplicate();
            target.clear();
            target.put(data);
            return true;
        }
    }
}
