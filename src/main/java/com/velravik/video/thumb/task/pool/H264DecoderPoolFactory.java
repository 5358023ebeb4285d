/*
 * Keeps a bounded stack of Decoder instances behind a lazily created singleton. obtainDecoder pops
 * an idle decoder, creating one while fewer than the maximum have been created and otherwise
 * waiting on the stack's monitor. returnDecoder destroys the decoder it is given, pushes a fresh
 * one and wakes any waiters. The stack and both counters are changed under the mPool monitor;
 * mActiveSize tracks idle decoders on the stack and mTotalNum tracks decoders created, which
 * returnDecoder leaves unchanged since it replaces one for one.
 */
package com.velravik.video.thumb.task.pool;

import app.VelravikApplication;

import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.Decoder;

import java.util.EmptyStackException;
import java.util.Stack;

public class H264DecoderPoolFactory {
    /**
     * Default cap of 10, applied both to decoders created and to stack size.
     */
    public static final int DEFAULE_MAX_SIZE = 10;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile H264DecoderPoolFactory mInstance;
    private int mMaxSize = DEFAULE_MAX_SIZE;
    private Stack<Decoder> mPool;
    /**
     * Idle decoders on the stack; obtainDecoder waits while this is 0.
     */
    private int mActiveSize;
    /**
     * Decoders created through obtainDecoder, compared with mMaxSize to choose between creating
     * and waiting; only clear lowers it.
     */
    private int mTotalNum;
    private H264DecoderPoolFactory() {
        mPool = new Stack<>();
        //空闲的数量为0
        mActiveSize = 0;
        mTotalNum = 0;
    }

    public static H264DecoderPoolFactory getInstance() {
        if (mInstance == null) {
            synchronized (H264DecoderPoolFactory.class) {
                if (mInstance == null) {
                    mInstance = new H264DecoderPoolFactory();
                }
            }
        }
        return mInstance;
    }

    /**
     * Replaces the singleton, e.g. with a pool from Builder; later getInstance calls return it.
     */
    public static void setSingleInstance(H264DecoderPoolFactory poolFactory) {
        mInstance = poolFactory;
    }
    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
    }

    /**
     * obtainDecoder calls this with the mPool monitor already held, and the nested synchronized
     * re-enters it. Returns false when the stack already holds mMaxSize decoders.
     */
    private boolean createObjectAndAdd() {
        synchronized (mPool) {
            Decoder decoder = new Decoder(VelravikApplication.get() , 1);
            decoder.setFormat(2);
            if (mPool.size() < mMaxSize) {
                mPool.push(decoder);
                mActiveSize++;
                mTotalNum++;

            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * With an empty pool, creates a decoder while fewer than mMaxSize exist; otherwise blocks
     * until returnDecoder pushes one. Returns null if creation is refused, the wait is
     * interrupted, or the pop finds nothing.
     */
    public Decoder obtainDecoder() {
        LogUtil.d(H264DecoderPoolFactory.class.getSimpleName(), "obtainDecoder 1  ***********************");
        synchronized (mPool) {

            LogUtil.d(H264DecoderPoolFactory.class.getSimpleName(), "obtainDecoder 2  ");
            if (mPool.isEmpty()) {
                if (mTotalNum < mMaxSize) { // 如果没有空闲的，创建新的实例
                    boolean ret = createObjectAndAdd();
                    if (!ret) {
                        return null;
                    }
                } else {

                    // wait releases the mPool monitor so returnDecoder can push and notifyAll; the
                    // loop rechecks after each wake. With max 10, after ten obtains and no returns
                    // the stack is empty and mTotalNum is 10, so an eleventh caller waits here
                    // until a return sets mActiveSize to 1.
                    while (mActiveSize == 0) { //直到mPool.pop不为空
                        try {
                            LogUtil.d(H264DecoderPoolFactory.class.getSimpleName(), "obtainDecoder 3  ");
                            mPool.wait();
                            LogUtil.d(H264DecoderPoolFactory.class.getSimpleName(), "obtainDecoder 4  ");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // Restores the interrupt flag before giving up with null.
                            Thread.currentThread().interrupt();
                            return null;
                        }
                    }
                }
            }

            Decoder obtainDecoder = null;
            try {
                LogUtil.d(H264DecoderPoolFactory.class.getSimpleName(), "obtainDecoder 5  ");
                obtainDecoder = mPool.pop();
                LogUtil.d(H264DecoderPoolFactory.class.getSimpleName(), "obtainDecoder 6  ");

            } catch (EmptyStackException e) {
                e.printStackTrace();
            }
            if (obtainDecoder != null) {
                mActiveSize--;
            }
            LogUtil.d(H264DecoderPoolFactory.class.getSimpleName(), "obtainDecoder 7 ************************* ");
            return obtainDecoder;
        }
    }

    /**
     * Destroys the given decoder instead of reusing it, and pushes a fresh one only while the
     * stack is below mMaxSize; returns false for null or a full stack.
     */
    public boolean returnDecoder(Decoder decoder) {
        LogUtil.d(H264DecoderPoolFactory.class.getSimpleName(), "returnDecoder 1  &&&&&&&&&&&&&&&&&&&&&&&&" + decoder);
        if (decoder != null) {
            synchronized (mPool) {
                LogUtil.d(H264DecoderPoolFactory.class.getSimpleName(), "returnDecoder 2  " + decoder);
                decoder.destroy();

                if (mPool.size() < mMaxSize) {
                   Decoder newDecoder = new Decoder(VelravikApplication.get() , 1);
                    newDecoder.setFormat(2);
                    mPool.push(newDecoder);
                    mActiveSize++;
                    LogUtil.d(H264DecoderPoolFactory.class.getSimpleName(), "returnDecoder 3  null");
                    mPool.notifyAll();
                    LogUtil.d(H264DecoderPoolFactory.class.getSimpleName(), "returnDecoder 4  &&&&&&&&&&&&&&&&&&&&null");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Destroys every idle decoder, lowering both counters once per decoder; decoders held by
     * callers stay counted in mTotalNum.
     */
    public synchronized void clear() {
        synchronized (mPool) {
            while (!mPool.isEmpty()) {
                Decoder decoder = mPool.pop();
                decoder.destroy();
                mActiveSize--;
                mTotalNum--;
            }
            System.gc();
        }
    }

    /**
     * Reports stack size, which matches mActiveSize because both change together under the mPool
     * monitor.
     */
    public synchronized int getActiveSize() {
        return mPool.size();
    }

    public synchronized int getTotalSize() {
        return mTotalNum;
    }

    public static class Builder {
        private int maxSize;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * maxSize is 0 unless setMaxSize was called on this builder.
         */
        public H264DecoderPoolFactory builder() {
            H264DecoderPoolFactory poolFactory = new H264DecoderPoolFactory();
            poolFactory.setMaxSize(maxSize);
            return poolFactory;
        }
    }
}
