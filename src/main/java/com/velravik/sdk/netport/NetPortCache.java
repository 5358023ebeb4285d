package com.velravik.sdk.netport;

import com.velravik.sdk.dns.host.DnsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Usable ports found per network id, and the probe task running for each network id. The system
 * property "velravik.platform" ("127.0.0.1:PORT") makes PORT the only usable port.
 */
public class NetPortCache {

    private static volatile NetPortCache INSTANCE;

    private final Map<String, NetPortTask> mTasks = new HashMap<>();
    private final Map<String, List<Integer>> mUsablePorts = new HashMap<>();
    private final Map<String, Long> mProbeTimes = new HashMap<>();

    private NetPortCache() {
    }

    public static NetPortCache get() {
        if (INSTANCE == null) {
            synchronized (NetPortCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetPortCache();
                }
            }
        }
        return INSTANCE;
    }

    public static synchronized void recycle() {
        INSTANCE = null;
    }

    public synchronized boolean containsTask(String ssid) {
        return mTasks.containsKey(ssid);
    }

    public synchronized NetPortTask getTask(String ssid) {
        return mTasks.get(ssid);
    }

    public synchronized void putTask(String ssid, NetPortTask task) {
        mTasks.put(ssid, task);
    }

    public synchronized void removeTask(String ssid) {
        mTasks.remove(ssid);
    }

    /**
     * @return the usable ports of the network, the configured port first; null when none is known
     */
    public synchronized List<Integer> getUsablePorts(String ssid) {
        int configured = getConfiguredPort();
        if (configured > 0) {
            return Collections.singletonList(configured);
        }
        return mUsablePorts.get(ssid);
    }

    public synchronized void putUsablePorts(String ssid, List<Integer> ports) {
        mUsablePorts.put(ssid, new ArrayList<>(ports));
        mProbeTimes.put(ssid, System.currentTimeMillis());
    }

    /**
     * @return true when the ports of the network were probed less than CACHE_TIME_LIMIT ago
     */
    public synchronized boolean isFresh(String ssid) {
        Long time = mProbeTimes.get(ssid);
        return time != null && System.currentTimeMillis() - time < NetportConstant.CACHE_TIME_LIMIT;
    }

    /**
     * @return PORT of the "velravik.platform" setting, -1 when unset
     */
    static int getConfiguredPort() {
        String platform = System.getProperty(DnsManager.PLATFORM_PROPERTY);
        if (platform == null) {
            return NetportConstant.ERROR_PORT;
        }
        int colon = platform.lastIndexOf(':');
        if (colon < 0) {
            return NetportConstant.ERROR_PORT;
        }
        try {
            return Integer.parseInt(platform.substring(colon + 1).trim());
        } catch (NumberFormatException e) {
            return NetportConstant.ERROR_PORT;
        }
    }
}
