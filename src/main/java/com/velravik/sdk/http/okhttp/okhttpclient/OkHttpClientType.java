package com.velravik.sdk.http.okhttp.okhttpclient;

public enum OkHttpClientType {
    /**
     * HTTPS that trusts every certificate and host name.
     */
    UNSAFE_HTTPS
}
