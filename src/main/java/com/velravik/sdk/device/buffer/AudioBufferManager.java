/*
 * Paces audio playback. Packets are written into an 80-slot StretchBuffer, and each read sleeps so
 * that consecutive reads come about one standard frame delay apart. The delay starts at 20 ms and
 * is recomputed from the codec and frame size by initStandardFrameDelay. While pacing, the code
 * compares the timestamps of consecutive packets and logs an estimated loss count when the gap is
 * larger than the delay.
 */
package com.velravik.sdk.device.buffer;

import com.velravik.sdk.device.bean.MediaDataPacket;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.util.LogTool;

/**
 * audio buffer, stretch and reading delay
 */
public class AudioBufferManager {


    private int mStandardFrameDelay = 20;  // ms

    private boolean mHasInitStandardFrameDelay = false;

    private StretchBuffer<MediaDataPacket> mBuffer = new StretchBuffer<>(80);

    private MediaDataPacket mLastPacket = null;

    private long mLastReadingTime = -1;

    public AudioBufferManager() {
        mHasInitStandardFrameDelay = false;
    }

    /**
     * Example: 320 with G711A gives 320*2/16 = 40 ms, and 320 with any other codec gives 20 ms.
     * Integer division truncates, so very small frames can give 0.
     */
    public void initStandardFrameDelay(DataCode dataCode, int audioFrameData) {
        if (dataCode == DataCode.G711A) {
            mStandardFrameDelay = (audioFrameData * 2) / 16;
        } else {
            mStandardFrameDelay = audioFrameData / 16;
        }
        mHasInitStandardFrameDelay = true;
    }

    public boolean hasInitStandardFrameDelay() {
        return mHasInitStandardFrameDelay;
    }

    public void resetStandardFrameDelay() {
        mHasInitStandardFrameDelay = false;
    }

    public void write(MediaDataPacket data) {
        mBuffer.write(data);
    }

    public MediaDataPacket read() {
        MediaDataPacket data = mBuffer.read();
        // When the buffer returns null, read returns at once, with no sleep and no timing update.
        return data == null ? null : handlePacket(data);
    }

    private MediaDataPacket handlePacket(MediaDataPacket packet) {
        if (mLastReadingTime == -1) {
            mLastReadingTime = System.currentTimeMillis();
            mLastPacket = packet;
        } else {
            long timeNow = System.currentTimeMillis();
            int pktDelay = (int) (packet.data.getTime_stamp() - mLastPacket.data.getTime_stamp());
            if (packet.pktLoss == 0) {
                if (pktDelay > mStandardFrameDelay) {
                    // Rounds the gap to whole frames and subtracts the one expected frame. A 65 ms
                    // gap at 20 ms gives (int)(3.25+0.5-1) = 2.
                    int numOfPktLoss = (int) ((pktDelay / (double) mStandardFrameDelay + 0.5) - 1);
                    LogTool.logError("pkt loss " + numOfPktLoss + " ; real delay " + pktDelay
                            + " ; standard delay " + mStandardFrameDelay
                            + " ; buffer size " + mBuffer.size());
                }
            }

            try {
                // Aims to wake 2 ms before the next slot. With a last read at 1000, a delay of 20
                // and now at 1005, it sleeps 13 ms. A late read resets the clock without sleeping.
                long sleep = mLastReadingTime + mStandardFrameDelay - timeNow - 2;
                if (sleep <= 0) {
                    mLastReadingTime = System.currentTimeMillis();
                    mLastPacket = packet;
                } else {
                    Thread.sleep(sleep);
                    mLastReadingTime = System.currentTimeMillis();
                    mLastPacket = packet;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return packet;
    }

    public boolean isEmpty() {
        return mBuffer.isEmpty();
    }

    public void clear() {
        // Resetting the time sends the next packet down the first-read path, with no sleep and no
        // loss check.
        mLastPacket = null;
        mLastReadingTime = -1;
        mBuffer.clear();
    }

}
