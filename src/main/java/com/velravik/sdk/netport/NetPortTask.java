/*
 * Finds a reachable port for an OkHttp request's host. syncExecute reuses the NetPortCache list
 * for the network id while it is fresh; otherwise probe connects to every candidate port in
 * parallel on the given executor and caches the ports that answered. The first cached port is
 * returned, and a configured velravik.platform port wins whenever the probe is not interrupted.
 */
package com.velravik.sdk.netport;

import com.velravik.sdk.utils.LogUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Probes which ports of the request's host accept a connection on one network, caches them and
 * gives the first. One task runs per network id; it leaves the cache when done.
 */
public class NetPortTask {

    private static final String TAG = "NetPortTask";

    private final Request mRequest;
    private final String mSsid;
    private final NetPortCache mCache;
    private final ExecutorService mExecutor;

    public NetPortTask(Request request, String ssid, NetPortCache cache, ExecutorService executor) {
        mRequest = request;
        mSsid = ssid;
        mCache = cache;
        mExecutor = executor;
    }

    /**
     * @return the first usable port, NetportConstant.ERROR_PORT when none answers
     */
    public synchronized int syncExecute() {
        try {
            // Stale or unknown networks are probed again. An empty result is cached as fresh too,
            // so until CACHE_TIME_LIMIT passes the network gives ERROR_PORT without a new probe,
            // unless a port is configured.
            if (!mCache.isFresh(mSsid)) {
                List<Integer> probed = probe();
                if (probed == null) {
                    // Only an interrupted probe ends here; nothing is cached, so the next call
                    // probes again.
                    return NetportConstant.ERROR_PORT;
                }
                mCache.putUsablePorts(mSsid, probed);
            }
            List<Integer> ports = mCache.getUsablePorts(mSsid);
            return ports == null || ports.isEmpty() ? NetportConstant.ERROR_PORT : ports.get(0);
        } finally {
            // Runs on every exit, the early return and exceptions included, so no finished task
            // stays registered for its network id.
            mCache.removeTask(mSsid);
        }
    }

    private List<Integer> probe() {
        HttpUrl url = mRequest.url();
        final String host = url.host();
        // The set puts the configured port first and skips it among the defaults, e.g. configured
        // 8443 with defaults 443 and 8443 gives 8443, 443.
        Set<Integer> candidates = new LinkedHashSet<>();
        int configured = NetPortCache.getConfiguredPort();
        if (configured > 0) {
            candidates.add(configured);
        }
        Integer[] defaults = NetportConstant.HTTPS.equals(url.scheme())
                ? NetportConstant.DEFAULT_HTTPS_PORTS : NetportConstant.DEFAULT_HTTP_PORTS;
        for (Integer port : defaults) {
            candidates.add(port);
        }
        List<Integer> ports = new ArrayList<>(candidates);
        List<Future<Boolean>> futures = new ArrayList<>();
        for (final Integer port : ports) {
            // Every connect starts before any is awaited, so the probe lasts about as long as the
            // slowest one.
            futures.add(mExecutor.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return canConnect(host, port);
                }
            }));
        }
        List<Integer> usable = new ArrayList<>();
        for (int i = 0; i < ports.size(); i++) {
            try {
                // Awaited in candidate order, so usable keeps that order and the configured port
                // stays first.
                if (futures.get(i).get()) {
                    usable.add(ports.get(i));
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag and abandons the whole probe.
                Thread.currentThread().interrupt();
                LogUtil.e(TAG, "probe " + host + ":" + ports.get(i) + " " + e);
                return null;
            } catch (ExecutionException e) {
                LogUtil.e(TAG, "probe " + host + ":" + ports.get(i) + " " + e);
            }
        }
        return usable;
    }

    private static boolean canConnect(String host, int port) {
        Socket socket = new Socket();
        try {
            // A refusal, timeout or unresolved host raises IOException and marks the port
            // unusable; the timeout is in milliseconds.
            socket.connect(new InetSocketAddress(host, port), (int) NetportConstant.TIME_OUT_MIN);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
