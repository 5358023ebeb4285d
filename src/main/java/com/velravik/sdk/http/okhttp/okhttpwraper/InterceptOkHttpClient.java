/*
 * Derives a new client from the given one through newBuilder, adds one application interceptor,
 * and keeps the result in mClient for getOkHttpClient.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Adds an application interceptor to a copy of the client.
 */
public class InterceptOkHttpClient extends OkHttpClientWraper {

    private Interceptor mInterceptor;

    public InterceptOkHttpClient(OkHttpClient client, Interceptor interceptor) {
        // This must be set before wrapClient runs, because wrapClient reads it.
        mInterceptor = interceptor;
        mClient = wrapClient(client);
    }

    @Override
    protected OkHttpClient wrapClient(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("okHttpClient is null");
        }
        OkHttpClient.Builder builder = client.newBuilder();
        if (mInterceptor != null) {
            builder.addInterceptor(mInterceptor);
        }
        return builder.build();
    }
}
