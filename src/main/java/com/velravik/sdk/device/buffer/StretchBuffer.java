/*
 * FIFO buffer with hysteresis: write inserts at the front and read removes from the back, so items
 * leave in arrival order. A state field tracks the fill level between a minimum of 2 and the
 * maximum given to the constructor. When the count falls below the minimum in NORMAL, read returns
 * null for that call and moves to WAIT_TO_WRITE. write leaves that state only once the count
 * reaches minimum plus stretch. Reaching the maximum does not reject a write; it only moves the
 * state to WAIT_TO_READ.
 */
package com.velravik.sdk.device.buffer;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * general buffer, could be USED in intercom mode
 */
public class StretchBuffer<T> {
    private static final long READING_DELAY = 10;

    private ReadWriteLock mLock = new ReentrantReadWriteLock();

    private ReadWriteState mState = ReadWriteState.NORMAL;

    private long mLastReadTime = -1;
    private volatile CopyOnWriteArrayList<T> mBuffer;

    private final int mMaxBufferSize;
    private final int mMinBufferSize;
    private int mStretchSize;

    public StretchBuffer(int bufferSize) {
        if (bufferSize <= 0) {
            throw new IllegalArgumentException("illegal buffer size " + bufferSize + " <=0 !");
        }

        mBuffer = new CopyOnWriteArrayList<>();

        mMaxBufferSize = bufferSize;
        // With a maximum of 1 or 2, the minimum equals the maximum and there is no stretch.
        if (mMaxBufferSize <= 2) {
            mMinBufferSize = mMaxBufferSize;
            mStretchSize = 0;
        } else {
            mMinBufferSize = 2;
            // Stretch is half the maximum, capped at maximum minus minimum. 80 gives minimum 2 and
            // stretch 40, so WAIT_TO_WRITE ends at 42 items; 3 gives stretch 1.
            int t = mMaxBufferSize / 2;
            if (mMaxBufferSize - mMinBufferSize <= t) {
                t = mMaxBufferSize - mMinBufferSize;
            }
            mStretchSize = t;
        }

    }

    public void write(T data) {
        int pr = mBuffer.size();
        // pw is always 0, so pr - pw is simply the current item count.
        int pw = OFFSET_CHECK_BUFFER;

        switch (mState) {
            case NORMAL:
                if (pr - pw >= mMaxBufferSize) {
                    mState = ReadWriteState.WAIT_TO_READ;
                }
                break;
            case WAIT_TO_WRITE:
                if (pr - pw >= mMinBufferSize + mStretchSize) {
                    mState = ReadWriteState.NORMAL;
                }
                break;
        }

        Lock lock = mLock.writeLock();
        boolean locked = false;
        try {
            locked = lock.tryLock(1, TimeUnit.SECONDS);
            // Inserting at index 0 while read removes the last index keeps first-in, first-out
            // order.
            mBuffer.add(0, data);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (locked) {
                lock.unlock();
            }
        }
    }

    private static final int OFFSET_CHECK_BUFFER = 0;

    public T read() {
        T data = null;
        boolean permitted = isReadingTimePermitted();
        if (!permitted) {
            return null;
        }

        int pr = mBuffer.size();
        int pw = OFFSET_CHECK_BUFFER;

        switch (mState) {
            case NORMAL:
                // In NORMAL, too few items returns null without removing anything. The other
                // states fall through to removal.
                if (pr - pw < mMinBufferSize) {
                    mState = ReadWriteState.WAIT_TO_WRITE;
                    return null;
                }
                break;
            case WAIT_TO_READ:
                if (pr - pw < mMaxBufferSize) {
                    mState = ReadWriteState.NORMAL;
                }
                break;
        }

        Lock lock = mLock.readLock();
        boolean locked = false;
        try {
            locked = lock.tryLock(1, TimeUnit.SECONDS);
            if (mBuffer.size() >= 1) {
                data = mBuffer.remove(mBuffer.size() - 1);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (locked) {
                lock.unlock();
            }
        }
        return data;
    }

    private boolean isReadingTimePermitted() {
        // Always returns true, so timing never blocks a read.
        return true;
    }

    public boolean isEmpty() {
        return mBuffer.isEmpty();
    }

    public void clear() {
        mBuffer.clear();
        // The state also goes back to NORMAL, so an old wait state does not carry over into the
        // next fill.
        mState = ReadWriteState.NORMAL;
    }

    public int size() {
        return mBuffer.size();
    }

    /**
     * Clamps the index into 0 to size-1, so an item lands last only when the list was empty. With
     * size 3 and i = 5, the item goes in at 2, ahead of the oldest item.
     */
    public void add(int i, T t) {
        if (mBuffer.size() == 0) {
            mBuffer.add(t);
            return;
        }

        if (i < 0) {
            i = 0;
        }
        if (i >= mBuffer.size()) {
            i = mBuffer.size() - 1;
        }
        mBuffer.add(i, t);
    }

    private enum ReadWriteState {
        WAIT_TO_READ, WAIT_TO_WRITE, NORMAL,

    }

}
