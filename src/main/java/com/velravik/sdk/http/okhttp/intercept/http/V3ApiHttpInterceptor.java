/*
 * Supplies the logged-in user's token as the "token" request header.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * CMSv2/v3 interface interceptor: the logged-in user's token travels in the "token" header.
 */
public class V3ApiHttpInterceptor extends PlatformApiHttpInterceptor {

    public static final String HEADER_TOKEN = "token";

    @Override
    public Map<String, String> getHeaders(RequestBody requestBody) {
        User user = UserCache.getCache().getUser();
        // When no user is logged in it returns null rather than an empty map; the request body is
        // never consulted.
        if (!user.isLogin()) {
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_TOKEN, user.getToken());
        return headers;
    }
}
