/*
 * Estimates a frame rate from a bounded list of millisecond timestamps for one channel. offer
 * appends a timestamp only while the list has room and the value is later than the last one, so
 * the list stays strictly increasing. getFrameRate computes the rate once and caches it until
 * clear resets the state; fewer than two timestamps give DEFAULT_FRAME_RATE. All public methods
 * are synchronized on the instance.
 */
package com.velravik.video.sdk.helper;

import java.util.LinkedList;

public class FrameRateCalculateHelper {

    public static final int DEFAULT_FRAME_RATE = 10;

    /**
     * -1 means not yet computed; getFrameRate fills it on the first call.
     */
    private int mFrameRate = -1;
    private int mChannel = -1;
    private int mTotalSize;  //缓行列表的大小
    private LinkedList<Long> mCacheList;    //均为时间戳，毫秒为单位，long的自动拆箱/装箱

    public FrameRateCalculateHelper(int channel,int totalSize,int defFrameRate){
        mTotalSize = totalSize;
        mCacheList = new LinkedList<>();
        mChannel = channel;
    }

    public int getChannel() {
        return mChannel;
    }

    public synchronized void offer(long timeStamp){
        if (mCacheList == null)
            return;
        if (mCacheList.size() >= mTotalSize || !isUsefulTime(timeStamp) )
            return;
        if (mCacheList.size() < mTotalSize){
            mCacheList.add(timeStamp);
        }else {
            mCacheList.removeFirst();   //先出再进
            mCacheList.addLast(timeStamp);
        }
    }

    public synchronized void clear(){
        if (mCacheList != null) {
            mCacheList.clear();
        }
        mFrameRate = -1;
        mChannel = -1;
        mTotalSize = -1;
    }

    public synchronized int getFrameRate() {
        int plainFrameRate;
        if (this.mFrameRate != -1) {
            plainFrameRate = this.mFrameRate;
        } else {
            plainFrameRate = calculateFrameRate();
            this.mFrameRate = plainFrameRate;
        }
        return plainFrameRate;
    }

    private synchronized int calculateFrameRate() {
        int frameRate = DEFAULT_FRAME_RATE;
        //时间戳至少为2个以上才能计算
        if (mCacheList != null && mCacheList.size() > 1) {
            // the first timestamp may be 0, so it can't mark "none yet"
            long preTimeStamp = mCacheList.getFirst();
            int totalTime = 0;
            for (Long timeStamp :
                    mCacheList) {
                totalTime += timeStamp - preTimeStamp;
                preTimeStamp = timeStamp;
            }
            // The sum of gaps is divided by the number of gaps. For
            // example, 1000, 1100, 1200, 1300 gives 300 / 3 = 100, and 1000 / 100 = 10.
            int avgTime = totalTime / (mCacheList.size() - 1);
            // Strictly increasing timestamps make each gap at least 1 ms, so avgTime is at least 1
            // here; an average gap over 1000 ms gives 0.
            frameRate = 1000 / avgTime;
        }
        return frameRate;
    }

    //不考虑空洞
    private synchronized boolean isUsefulTime(long timeStamp) {
        if (mCacheList == null)
            return false;
        if (mCacheList.size() == 0)
            return true;
        long lastTimeStamp = mCacheList.getLast();
        // Equal or earlier timestamps are rejected, which keeps the list strictly increasing.
        return lastTimeStamp < timeStamp;
    }
}
