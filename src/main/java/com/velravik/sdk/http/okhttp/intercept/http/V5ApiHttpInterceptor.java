/*
 * For CMSv5 requests, appends the logged-in user's token to the end of the URL unless the URL
 * already contains the default token text. It supplies no headers.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import com.velravik.sdk.platform.cache.UserCache;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * CMSv5 版本接口拦截器, 用于处理请求 url
 *
 */
public class V5ApiHttpInterceptor extends PlatformApiHttpInterceptor {

    private final String DEFAULT_TOKEN = "0.notoken";

    @Override
    public Map<String, String> getHeaders(RequestBody requestBody) {
        // Returning null makes the base class skip adding headers.
        return null;
    }

    @Override
    public Request supplementUrl(Request req) {
        HttpUrl httpUrl = req.url();
        if (!httpUrl.url().toString().contains(DEFAULT_TOKEN)) {  // v5 接口判断是否登录
            // A user who is not logged in keeps the URL without a token.
            if (UserCache.getCache().getUser().isLogin()) {
                // Plain string concatenation, so the token lands directly after whatever the URL
                // ends with, query string included.
                Request newReq = req.newBuilder()
                        .url(httpUrl.url().toString() + UserCache.getCache().getUser().getToken())
                        .build();

                req = newReq;
            }
        }
        return req;
    }
}
