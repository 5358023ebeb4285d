package com.velravik.sdk.http.okhttp.okhttpwraper;

import okhttp3.OkHttpClient;

/**
 * Wraps an OkHttpClient into a copy with something added; wrappers can be chained.
 */
public abstract class OkHttpClientWraper {

    protected OkHttpClient mClient;

    protected abstract OkHttpClient wrapClient(OkHttpClient client);

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }
}
