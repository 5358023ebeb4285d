package com.velravik.sdk.dns.host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps the platform's host names to the addresses requests go to. The Java system property
 * "velravik.platform" ("127.0.0.1:PORT") maps every platform host to its host part; unset, the map
 * is empty and hosts resolve as named.
 */
public class DnsManager {

    public static final String PLATFORM_PROPERTY = "velravik.platform";

    /**
     * Host names the platform's interfaces and the push service use.
     */
    public static final String[] PLATFORM_HOSTS = new String[]{"video-cms.example", "video-policy.ictun.com"};

    public static final int STATE_NOT_PARSED = 0;
    public static final int STATE_PARSING = 1;
    public static final int STATE_PARSED = 2;

    public interface DnsResultCallback {
        void onResult(Map<String, String> result);
    }

    private static volatile DnsManager INSTANCE;

    private volatile int mParseState = STATE_NOT_PARSED;
    private volatile Map<String, String> mDnsResult;
    private final List<DnsResultCallback> mCallbacks = new ArrayList<>();

    private DnsManager() {
    }

    public static DnsManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DnsManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DnsManager();
                }
            }
        }
        return INSTANCE;
    }

    public int getParseState() {
        return mParseState;
    }

    /**
     * @return host name to address, null before the first parse
     */
    public Map<String, String> getDnsResult() {
        return mDnsResult;
    }

    public void addDnsResultCallback(DnsResultCallback callback) {
        synchronized (mCallbacks) {
            if (callback != null && !mCallbacks.contains(callback)) {
                mCallbacks.add(callback);
            }
        }
    }

    public void removeDnsResultCallback(DnsResultCallback callback) {
        synchronized (mCallbacks) {
            mCallbacks.remove(callback);
        }
    }

    /**
     * Builds the host map from the setting, then tells the callbacks.
     */
    public void parse() {
        synchronized (this) {
            if (mParseState == STATE_PARSING) {
                return;
            }
            mParseState = STATE_PARSING;
        }
        Map<String, String> result = new HashMap<>();
        String platform = System.getProperty(PLATFORM_PROPERTY);
        if (platform != null && platform.trim().length() > 0) {
            String address = platform.trim();
            int colon = address.lastIndexOf(':');
            if (colon >= 0) {
                address = address.substring(0, colon);
            }
            for (String host : PLATFORM_HOSTS) {
                result.put(host, address);
            }
        }
        mDnsResult = Collections.unmodifiableMap(result);
        mParseState = STATE_PARSED;
        List<DnsResultCallback> callbacks;
        synchronized (mCallbacks) {
            callbacks = new ArrayList<>(mCallbacks);
        }
        for (DnsResultCallback callback : callbacks) {
            callback.onResult(mDnsResult);
        }
    }
}
