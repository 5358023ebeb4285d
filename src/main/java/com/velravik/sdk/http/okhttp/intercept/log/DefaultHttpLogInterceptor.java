package com.velravik.sdk.http.okhttp.intercept.log;

import com.velravik.sdk.utils.LogUtil;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs each request and response, bodies included, through LogUtil.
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
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }
}
