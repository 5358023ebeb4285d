/*
 * Separates video frames delivered by the native layer from the per-device callbacks that consume
 * them. The native callback puts each frame into a fair bounded queue of five packets and lazily
 * starts one DispatchThread on a single-thread executor. That loop takes packets in order and
 * hands each to every callback registered for its device id. Frames that arrive while no device
 * has any callback are dropped before queuing. Registration state is a map of copy-on-write lists,
 * which the consumer reads without locking.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.MediaDataPacket;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.util.LogTool;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * video callback dispatcher
 */
public class VideoDispatcher implements ICallback<OnVideoDataCallback> {
    private volatile Map<String, List<OnVideoDataCallback>> videoCache = new ConcurrentHashMap<>();

    /**
     * The capacity is five with fairness on. put in the native callback waits for a free slot, so
     * a slow consumer holds up the native thread instead of losing frames.
     */
    private ArrayBlockingQueue<MediaDataPacket> mBuffer = new ArrayBlockingQueue<>(5, true);

    private ExecutorService mPool;

    private DispatchThread mThread;

    private OnVideoDataCallback mCallback = new OnVideoDataCallback() {
        @Override
        public void onRecieve(String devId, final MsgType type, final AvData data) {
            // This checks the whole map, not this device. A frame for an unregistered device is
            // still queued while any other device has callbacks, and is then discarded in
            // dispatchVideoCb.
            if (videoCache == null || videoCache.isEmpty()) return;

            if (mPool == null) {
                mPool = Executors.newSingleThreadExecutor();
            }
            if (mThread == null) {
                mThread = new DispatchThread(mPool, mBuffer);
            }
            // This runs on every frame, but DispatchThread.start submits the loop only once while
            // its flag is set.
            mThread.start();
            try {
                mBuffer.put(new MediaDataPacket(devId, type, data));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };


    VideoDispatcher(DeviceManager deviceManager) {
        deviceManager.native_registerVideoDataCallback(mCallback);
    }

    private class DispatchThread implements Runnable {
        ArrayBlockingQueue<MediaDataPacket> buffer;
        private ExecutorService mPool;
        /**
         * The flag stops start from submitting the loop twice. stop clears it, and run then exits
         * after its current iteration.
         */
        private boolean isAlive;

        public DispatchThread(ExecutorService pool, ArrayBlockingQueue<MediaDataPacket> buffer) {
            this.mPool = pool;
            this.buffer = buffer;
        }

        public void start() {
            if (!isAlive) {
                isAlive = true;
                mPool.execute(this);
            }
        }

        public void stop() {
            isAlive = false;
        }

        @Override
        public void run() {
            while (isAlive) {
                // Only this loop takes packets from the queue, so a non-empty check followed by
                // poll gets a packet. When the queue is empty the loop sleeps 1 ms instead of
                // blocking.
                if (!buffer.isEmpty()) {
                    MediaDataPacket packet = buffer.poll();
                    dispatchVideoCb(packet.devId, packet.type, packet.data);
                } else {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void register(String devId, OnVideoDataCallback onVideoDataCallback) {
        if (videoCache == null) {
            videoCache = new ConcurrentHashMap<>();
        }
        List<OnVideoDataCallback> list = videoCache.get(devId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            videoCache.put(devId, list);
        }
        // contains uses equals, so a callback equal to one already stored is not added a second
        // time.
        if (!list.contains(onVideoDataCallback)) {
            list.add(onVideoDataCallback);
        }
        LogTool.logCmd("VideoDispatcher register :" + devId);
    }

    @Override
    public void unregister(String devId, OnVideoDataCallback onVideoDataCallback) {
        if (videoCache == null) return;
        List<OnVideoDataCallback> list = videoCache.get(devId);
        if (list != null && !list.isEmpty()) {
            int indexWanted = -1;
            for (int i = 0; i < list.size(); i++) {
                OnVideoDataCallback tmp = list.get(i);
                // Unlike register, unregister matches by identity, and it removes at most one
                // entry.
                if (tmp == onVideoDataCallback) {
                    indexWanted = i;
                    break;
                }
            }
            if (indexWanted != -1) {
                list.remove(indexWanted);
            }
        }
        LogTool.logCmd("VideoDispatcher unregister :" + devId);
    }

    @Override
    public void unregisterAll(String devId) {
        if (videoCache == null) return;
        List<OnVideoDataCallback> list = videoCache.remove(devId);
        if (list != null && !list.isEmpty()) {
            list.clear();
        }
    }


    @Override
    public int getCallbacksCount(String devId) {
        int size = 0;
        if (videoCache == null || videoCache.isEmpty()) {
            return size;
        }
        List<OnVideoDataCallback> list = videoCache.get(devId);
        if (list != null) {
            size = list.size();
        }
        return size;
    }

    @Override
    public void unregisterEveryThing() {
        Set<String> set = videoCache.keySet();
        for (String devId : set) {
            unregisterAll(devId);
        }
    }


    private void dispatchVideoCb(String devId, MsgType type, AvData data) {
        if (videoCache == null) return;
        List<OnVideoDataCallback> list = videoCache.get(devId);
        if (list == null || list.isEmpty()) return;
        for (OnVideoDataCallback callback : list) {
            // Null entries in the list are skipped.
            if (callback != null) {
                callback.onRecieve(devId, type, data);
            }
        }
    }


}
