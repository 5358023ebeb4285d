/*
 * Lazily created singleton that owns a task executor and the NetPortCache. It hands out one
 * NetPortTask per network id and answers usable-port lookups from the cache. tryLoad creates the
 * executor and cache on first use and is called by every method that reads them, so get() itself
 * does no setup. recycle shuts the executor down, recycles the cache and drops the instance, so
 * the next get() starts fresh.
 */
package com.velravik.sdk.netport;

import java.util.List;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;

public class NetPortManager {
    /**
     * volatile lets the double-checked locking in get() publish a fully constructed instance to
     * other threads.
     */
    private static volatile NetPortManager INSTANCE = null;

    private ExecutorService mExecutor;
    private NetPortCache mCache;

    public static NetPortManager get() {
        if (INSTANCE == null) {
            synchronized (NetPortManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetPortManager();
                }
            }
        }
        return INSTANCE;
    }

    private NetPortManager() {

    }

    public synchronized void clear() {
        if (mExecutor != null && !mExecutor.isShutdown()) {
            // shutdown lets tasks already submitted finish but accepts no new ones.
            mExecutor.shutdown();
        }
        NetPortCache.recycle();
    }

    public static void recycle() {
        if (INSTANCE != null) {
            INSTANCE.clear();
        }
        INSTANCE = null;
    }

    public NetPortTask newTask(Request request, String ssid) {
        if (request == null) {
            throw new NullPointerException("null request");
        }

        tryLoad();
        NetPortTask task = null;
        synchronized (this) {
            // The check and the insert happen under one lock, so callers with the same ssid get
            // the same task; the request passed with a later call for a cached ssid is not used.
            if (mCache.containsTask(ssid)) {
                task = mCache.getTask(ssid);
            } else {
                task = new NetPortTask(request, ssid, mCache, mExecutor);
                mCache.putTask(ssid, task);
            }
        }

        return task;
    }

    private synchronized void tryLoad() {
        if (mExecutor == null) {
            mExecutor = ExecutorFactory.taskExecutor();
        }
        if (mCache == null) {
            mCache = NetPortCache.get();
        }
    }

    /**
     * @return 拿不到返回默认端口
     */
    public int getUsablePort(String ssid) {
        tryLoad();
        List<Integer> usablePorts = mCache.getUsablePorts(ssid);
        if (usablePorts == null || usablePorts.isEmpty()) {
            // Falls back to 443, the first default HTTP port, when the cache holds nothing for
            // this network.
            return NetportConstant.DEFAULT_HTTP_PORTS[0];
        } else {
            return usablePorts.get(0);
        }
    }

    /**
     * @return 缓存中的可用端口，可能为null
     */
    public List<Integer> getUsablePorts(String ssid) {
        tryLoad();
        return mCache.getUsablePorts(ssid);
    }

    public static final int ERROR_PORT = -1;
}
