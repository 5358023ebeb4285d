/*
 * Receives audio packets from the native layer through one callback, queues them in a shared
 * buffer, and fans them out to listeners registered per device id. The first native packet starts
 * a decode loop on a single-thread executor, and each packet is then written into the buffer. The
 * loop reads packets, turns any non-PCM payload into PCM with an AudioCodec, and passes it to
 * dispatchAudioCb, which calls every listener of that device in registration order. Registering a
 * listener resets the buffer's standard frame delay, which the next packet sets again.
 */
package com.velravik.sdk.device;

import android.os.Environment;
import android.util.Log;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.MediaDataPacket;
import com.velravik.sdk.device.buffer.AudioBufferManager;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.util.LogTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AudioDispatcher implements ICallback<OnAudioDataCallback> {

    /**
     * Created on the first native packet and never replaced or cleared, so one decode loop serves
     * every device.
     */
    private DecodeThread mDecodeThread;
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private volatile ArrayBlockingQueue<MediaDataPacket> buffer;

    private long mLastFrameTime = -1;
    private long mLastReadTime = -1;

    /**
     * K: devId V: list of OnAudioDataCallback
     */
    private volatile Map<String, List<OnAudioDataCallback>> audioCbCache;

    private OnAudioDataCallback mCallback;                    //native 返回的音频数据统一处理分发
    /**
     * Shared by the native callback thread, which writes, and the decode loop, which reads;
     * packets of all devices sit in it together.
     */
    private volatile AudioBufferManager stretchBuffer;

    AudioDispatcher(DeviceManager deviceManager) {
        audioCbCache = new ConcurrentHashMap<>();

        stretchBuffer = new AudioBufferManager();

        /******************************************************************
         * native real-time audio callback                                 *
         ******************************************************************/
        final ExecutorService pool = Executors.newSingleThreadExecutor();

        mCallback = new OnAudioDataCallback() {
            @Override
            public void onRecieve(String devId, MsgType msgType, AvData data) {
                if (mDecodeThread == null) {          //按需开启数据接收线程、按需解码
                    // The executor has a single thread, and run occupies it for as long as isAlive
                    // stays true.
                    mDecodeThread = new DecodeThread(pool);
                    mDecodeThread.start();
                }

                // The delay comes from the first packet after a reset, using that packet's codec
                // and size; register clears it so the next packet sets it again.
                if (!stretchBuffer.hasInitStandardFrameDelay()) {
                    stretchBuffer.initStandardFrameDelay(data.getData_code(), data.getSize());
                }

                // Packets are queued still encoded; all decoding happens later on the loop thread,
                // not on the native callback thread.
                stretchBuffer.write(new MediaDataPacket(devId, msgType, data));

            }
        };

        // From here on the native layer can deliver packets even before any listener registers;
        // such packets are consumed by dispatchAudioCb without a call.
        deviceManager.native_registerAudioDataCallback(mCallback);
    }

    @Override
    public void register(String devId, OnAudioDataCallback audioCallback) {
        LogTool.logCmd("register @" + devId + " ; @" + audioCallback);

        if (audioCbCache == null) {
            audioCbCache = new ConcurrentHashMap<>();
        }
        if (stretchBuffer != null) {
            stretchBuffer.resetStandardFrameDelay();
        }

        List<OnAudioDataCallback> callbackList = audioCbCache.get(devId);
        if (callbackList == null) {
            // CopyOnWriteArrayList lets dispatchAudioCb iterate a snapshot while register or
            // unregister change the list on other threads.
            callbackList = new CopyOnWriteArrayList<>();
            audioCbCache.put(devId, callbackList);
        }
        callbackList.add(audioCallback);
    }

    @Override
    public void unregister(String devId, OnAudioDataCallback audioCallback) {
        LogTool.logCmd("unregister @" + devId + " ; @" + audioCallback);

        if (audioCbCache == null || audioCbCache.isEmpty()) {
            return;
        }

        List<OnAudioDataCallback> callbackList = audioCbCache.get(devId);
        if (callbackList == null || callbackList.isEmpty()) {
            return;
        }

        int index = -1;
        for (int i = 0; i < callbackList.size(); i++) {
            OnAudioDataCallback callback = callbackList.get(i);
            if (callback == audioCallback) {
                index = i;
                break;
            }
        }
        // The emptied list stays in the map; dispatchAudioCb and hasAnyListener treat an empty
        // list the same as a missing one.
        if (index != -1) {
            callbackList.remove(index);
        }
    }

    @Override
    public void unregisterAll(String devId) {
        LogTool.logCmd("unregisterAll @" + devId + " ;");

        if (audioCbCache == null || audioCbCache.isEmpty()) {
            return;
        }

        // Removes the whole entry for the device, then also clears the removed list.
        List<OnAudioDataCallback> callbackList = audioCbCache.remove(devId);
        if (callbackList == null || callbackList.isEmpty()) {
            return;
        }

        callbackList.clear();
    }

    @Override
    public int getCallbacksCount(String devId) {
        int size = 0;
        if (audioCbCache == null || audioCbCache.isEmpty()) {
            return size;
        }

        List<OnAudioDataCallback> callbackList = audioCbCache.get(devId);
        if (callbackList != null) {
            size = callbackList.size();
        }

        return size;
    }

    /**
     * 注销所有设备的回调
     */
    @Override
    public void unregisterEveryThing() {
        LogTool.logCmd("unregisterEveryThing ");
        // The ConcurrentHashMap key set is weakly consistent, so unregisterAll may remove entries
        // during this loop without an exception.
        Set<String> devIds = audioCbCache.keySet();
        for (String devId : devIds) {
            unregisterAll(devId);
        }
    }

    /**
     * 按遍历注册callback进行回调
     */
    private void dispatchAudioCb(final String devId, MsgType msgType, final AvData data) {
        if (audioCbCache == null) {
            return;
        }

        // With no listener for this device, the timing state is reset. The shared stretchBuffer is
        // cleared only when no device has listeners, so packets queued for other devices are kept.
        List<OnAudioDataCallback> callbackList = audioCbCache.get(devId);
        if (callbackList == null || callbackList.isEmpty()) {
            mLastFrameTime = -1;
            mLastReadTime = -1;
            if (!hasAnyListener()) {
                stretchBuffer.clear();
            }
            return;
        }

        // Listeners run one after another on the decode loop thread and all receive the same
        // AvData object, so a slow listener delays later packets for every device.
        for (OnAudioDataCallback callback : callbackList) {
            callback.onRecieve(devId, msgType, data);
        }
    }

    /**
     * True if at least one device has a non-empty list; for example {A: [], B: [cb]} gives true
     * and {A: []} gives false.
     */
    private boolean hasAnyListener() {
        for (List<OnAudioDataCallback> list : audioCbCache.values()) {
            if (list != null && !list.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private void savePcmToFile(byte[] pcm, String fileName) {
        try {
            File sdcard = Environment.getExternalStorageDirectory();
            FileOutputStream fileOutputStream = new FileOutputStream(new File(sdcard, fileName), true);
            fileOutputStream.write(pcm);
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Its run method executes on the executor passed in, and its decoder is only used from run, so
     * codec state stays on that one thread.
     */
    private class DecodeThread implements Runnable {
        public volatile boolean isAlive = false;
        private AudioCodec mDecoder;
        private ExecutorService mThreadPool;

        public DecodeThread(ExecutorService threadPool) {
            isAlive = true;
            mThreadPool = threadPool;
            mDecoder = new AudioCodec();
        }

        public synchronized void start() {
            if (mThreadPool != null) {
                // Set before execute so the loop does not see false and exit at once.
                isAlive = true;
                mThreadPool.execute(this);
            }
        }

        public void stop() {
            isAlive = false;
        }

        @Override
        public void run() {

            // Runs until stop sets isAlive to false; while the buffer is empty it keeps checking
            // without sleeping.
            while (isAlive) {
                if (!stretchBuffer.isEmpty()) {
                    MediaDataPacket audioPacket = stretchBuffer.read();
                    // read can still return null after isEmpty reported data, in which case the
                    // loop sleeps 1 ms and tries again.
                    if (audioPacket == null) {
                        try {
                            Thread.sleep(1L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    AvData avData = audioPacket.data;

                    //判断解码
                    if (avData.getData_code() != DataCode.PCM) {    //解码

                        int in_size = avData.getSize();
                        // Sized at four times the input plus one, e.g. a 160-byte packet gets a
                        // 641-byte array, which is then trimmed to the size the decoder reports.
                        byte[] out_buff = new byte[in_size * 4 + 1];

                        // Each codec value is opened the first time it is seen; a failed open is
                        // only logged, and decode is still called.
                        if (!mDecoder.isDecoderInited(avData.getData_code().intVal())) {
                            boolean support = mDecoder.openDecoder(avData.getData_code().intVal());
                            LogTool.logData("DecodeThread support " + avData.getData_code() + " " + support);
                        }

                        int out_size = mDecoder.decode(avData.getData(), in_size, out_buff);
                        out_buff = Arrays.copyOf(out_buff, out_size);

                        // The packet is rewritten in place as PCM, so listeners always receive PCM
                        // data.
                        avData.setSize(out_size);
                        avData.setData(out_buff);
                        avData.setData_code(DataCode.PCM);
                    }
                    Log.d("AudioDispatcher", "========== size = "  + avData.getSize());
                    dispatchAudioCb(audioPacket.devId, audioPacket.type, avData);

                }
            }
        }
    }
}
