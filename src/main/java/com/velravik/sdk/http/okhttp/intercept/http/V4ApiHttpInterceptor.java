package com.velravik.sdk.http.okhttp.intercept.http;

/**
 * CMSv4 interface interceptor: the token travels in the header as for v3.
 */
public class V4ApiHttpInterceptor extends V3ApiHttpInterceptor {
}
