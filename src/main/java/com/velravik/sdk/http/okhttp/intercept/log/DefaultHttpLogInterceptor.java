package com.velravik.sdk.http.okhttp.intercept.log;

import com.velravik.sdk.utils.LogUtil;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs the method, url, status and time of each call through LogUtil (no headers or bodies, which
 * carry passwords).
 */
public class DefaultHttpLogInterceptor implements HttpLogInterceptorInterface {

    private static final String TAG = "OkHttp";

    @Override
    public HttpLoggingInterceptor getHttpLogInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.d(TAG, message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return interceptor;
    }
}
