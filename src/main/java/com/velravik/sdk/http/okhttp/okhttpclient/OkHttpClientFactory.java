/*
 * Builds a new OkHttpClient on every call from a fresh builder and changes TLS settings only for
 * UNSAFE_HTTPS; the default branch leaves OkHttp's defaults untouched.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Creates the base OkHttpClient of each type.
 */
public class OkHttpClientFactory {

    public static OkHttpClient createClient(OkHttpClientType type) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        switch (type) {
            case UNSAFE_HTTPS:
                // The same manager goes to the SSL context and to sslSocketFactory, because OkHttp
                // takes the trust manager that matches the socket factory.
                X509TrustManager trustManager = new TrustAllManager();
                try {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                    builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                // This verifier answers true for every host name.
                builder.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return true;
                    }
                });
                break;
            default:
                break;
        }
        return builder.build();
    }

    /**
     * Its checks return without throwing for any chain, and it lists no accepted issuers.
     */
    private static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
