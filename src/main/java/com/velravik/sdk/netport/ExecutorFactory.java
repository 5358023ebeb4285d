package com.velravik.sdk.netport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorFactory {

    private ExecutorFactory() {
    }

    /**
     * Executor of the port probes; each probe is one short blocking connect.
     */
    public static ExecutorService taskExecutor() {
        return Executors.newCachedThreadPool();
    }
}
