/*
 * Base OkHttp interceptor for platform API calls. It fails fast when offline and lets subclasses
 * add headers and rewrite the URL. Once DNS results are ready, it swaps the host for a resolved
 * one and, after a failure, retries once on another port. intercept runs these steps in order:
 * connectivity check, getHeaders and addHeader, supplementUrl, checkDnsParsed, then convertRequest
 * and getRetryPortResponse. DnsManager and NetPortManager are shared singletons, and mCurrentUrl
 * is state that this instance keeps across requests.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.forcelogout.Constant;
import com.velravik.sdk.netport.NetPortManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.throwable.NetworkDisconnectedError;
import com.velravik.sdk.utils.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 拦截器基类
 *
 */
public abstract class PlatformApiHttpInterceptor extends AbstractHttpInterceptor {

    /**
     * Flips on each call that finds parse state 3. A call that sees it true clears it and gives
     * up, and the next such call sets it back and starts a new parse.
     */
    private boolean mCurrentUrl = true;

    /**
     * 获取Header信息
     *
     * @param requestBody 通用请求参数
     * @return header键值对集合
     */
    public abstract Map<String, String> getHeaders(RequestBody requestBody);

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Checked before the chain runs, so nothing is sent offline. The broadcast goes out before
        // the exception reaches the caller.
        if (!NetStateBaseUtil.isConnected()) {
            sendNetworkDisconnectedBroadCast();
            throw new NetworkDisconnectedError();
        }

        Request request = chain.request();
        RequestBody requestBody = request.body();
        // A null or empty map is treated as no headers by addHeader.
        Map<String, String> params = getHeaders(requestBody);

        // 需要补充url后缀
        request = addHeader(request, params);
        // Runs before the host is rewritten, so subclasses see the original host.
        request = supplementUrl(request);
        // 转换url
        if (checkDnsParsed()) {
            return getRetryPortResponse(chain, convertRequest(request));
        } else {
            return chain.proceed(request);
        }
    }

    /**
     * 等待DNS解析完成；解析中则轮询，失败时重新解析一次
     */
    private boolean checkDnsParsed() {
        boolean ready = false;
        // Trace: state 1 sleeps 5 ms and polls again. State 2 ends the loop with true. Any state
        // other than 3 starts a parse. State 3 with mCurrentUrl true returns false, and with it
        // false starts a parse.
        while (DnsManager.getInstance().getParseState() != 2) {
            if (DnsManager.getInstance().getParseState() == 1) {
                try {
                    TimeUnit.MILLISECONDS.sleep(5);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag for the caller and reports not ready.
                    Thread.currentThread().interrupt();
                    return ready;
                }
            } else if (DnsManager.getInstance().getParseState() != 3 || !mCurrentUrl) {
                mCurrentUrl = true;
                DnsManager.getInstance().parse();
            } else {
                mCurrentUrl = false;
                return ready;
            }
        }
        ready = true;
        return ready;
    }

    private Response getRetryPortResponse(Interceptor.Chain chain, Request request) throws IOException {
        Response response = null;
        boolean exception = false;
        IOException error = null;
        try {
             response = chain.proceed(request);
            // A non-2xx response counts as a failure, just like an IOException.
            if(!response.isSuccessful()){
                exception = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            error = e;
            exception = true;
        }
        if (exception) {
            LogUtil.e("netport",request);
            // A result of -1 means there is no other port. Otherwise the request is sent once more
            // on that port, and any error from this retry propagates.
            int port = NetPortManager.get().newTask(request, NetStateDetailUtil.getCurrentNetId()).syncExecute();
            if (port != -1) {
                HttpUrl oldUrl = request.url();
                HttpUrl newUrl = oldUrl.newBuilder().port(port).build();
                request = request.newBuilder().url(newUrl).build();
                if (response != null) {
                    // Closes the failed response before the retry so its body and connection are
                    // released.
                    response.close();
                }
                response = chain.proceed(request);
            }
        }
        // The first IOException is rethrown only if no response was ever obtained. A failed
        // response with no new port is returned as it is.
        if (response == null && error != null) {
            throw error;
        }
        return response;
    }

    private Request convertRequest(Request oldRequest) {
        HttpUrl oldUrl = oldRequest.url();
        String oldHost = oldUrl.host();
        Map<String, String> dnsParseResult = DnsManager.getInstance().getDnsResult();
        HttpUrl newUrl;
        Request newRequest = oldRequest;
        // A host that is a key in the DNS result map is replaced by its mapped value; any other
        // host is kept.
        if (dnsParseResult.keySet().contains(oldHost)) {
            String newHost = dnsParseResult.get(oldHost);
            newUrl = oldRequest.url().newBuilder().host(newHost).build();
            newRequest = oldRequest.newBuilder().url(newUrl).build();
        } else if (dnsParseResult.values().contains(oldHost)) {
        }
        return newRequest;
    }

    /**
     * 添加请求头
     */
    private Request addHeader(Request request, Map<String, String> headers) {
        Request newRequest = request;
        if (null == headers || headers.size() == 0) {
            return newRequest;
        }
        Request.Builder builder = request.newBuilder();
        Set<Map.Entry<String, String>> es = headers.entrySet();
        // addHeader appends, so a name already on the request ends up with both values.
        for (Map.Entry entry : es) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            builder.addHeader(key, value);
        }
        return builder.build();
    }

    /**
     * 由子类重载和实现
     *
     * @param req
     * @return 补充完请求的后缀的新请求
     */
    public Request supplementUrl(Request req) {
        return req;
    }

    /**
     * 网络断开，发送广播提示
     */
    private void sendNetworkDisconnectedBroadCast() {
        Intent it = new Intent(Constant.ACTION_NETWORK_DISCONNECTED);
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(it);
    }
}
