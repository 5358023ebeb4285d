/*
 * Builds Retrofit instances and service proxies for an API interface class, deriving the base URL
 * and OkHttp client from annotations on that class. getService uses the stock Gson converter,
 * while getRxCallService adds RxJava call adaptation and CustomGsonConverterFactory. The base URL
 * comes from @Url if present. Otherwise it comes from @Host, swapped for a DNS-resolved IP when
 * DnsManager has one, plus a port from @Port or the usable port cached for the current network;
 * with neither annotation a placeholder is used. A new Retrofit is built on every call.
 */
package com.velravik.sdk.http.retrofit;

import android.text.TextUtils;

import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.ApiVersionAnnotationParser;
import com.velravik.sdk.http.annotation.HostAnnotationParser;
import com.velravik.sdk.http.annotation.PortAnnotationParser;
import com.velravik.sdk.http.annotation.UrlAnnotationParser;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientManager;
import com.velravik.sdk.netport.NetPortManager;
import com.velravik.sdk.netport.NetportConstant;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;

import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 帮助创建PlatformApi
 */
public class PlatformApiRetrofit<T> {

    /**
     * The interface class passed to Retrofit.create; a null value is rejected with
     * NullPointerException by getService and getRxCallService.
     */
    private Class<T> mCls;

    public PlatformApiRetrofit(Class<T> cls) {
        this.mCls = cls;
    }

    public T getService() {
        if (mCls == null) {
            throw new NullPointerException("Class is null");
        }
        Retrofit retrofit = getRetrofit(mCls);
        return retrofit.create(mCls);
    }

    public T getRxCallService() {
        if (mCls == null) {
            throw new NullPointerException("Class is null");
        }
        Retrofit retrofit = getRxCallRetrofit(mCls);
        return retrofit.create(mCls);
    }

    /**
     * 返回Retrofit
     */
    public Retrofit getRetrofit(Class cmsApiInterfaceClass) {
        if (cmsApiInterfaceClass == null) {
            throw new NullPointerException("CmsApiInterClass is null");
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        // With the plain GsonConverterFactory the body is deserialized directly, so the response
        // code is not checked on this path, unlike getRxCallRetrofit.
        builder.addConverterFactory(GsonConverterFactory.create())
                .baseUrl(getBaseUrl(cmsApiInterfaceClass))
                .client(getClient(cmsApiInterfaceClass));
        return builder.build();
    }

    /**
     * 返回Retrofit
     */
    public Retrofit getRxCallRetrofit(Class cmsApiInterfaceClass) {
        if (cmsApiInterfaceClass == null) {
            throw new NullPointerException("CmsApiInterfaceClass is null");
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        // The RxJava adapter lets interface methods return RxJava types, and
        // CustomGsonConverterFactory takes the place of the stock converter on this path.
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .baseUrl(getBaseUrl(cmsApiInterfaceClass))
                .client(getClient(cmsApiInterfaceClass));
        return builder.build();
    }

    /**
     * 根据版本返回Client
     */
    private OkHttpClient getClient(Class cmsApiInterface) {
        if (cmsApiInterface == null) {
            throw new NullPointerException("cmsApiInterface is null");
        }
        // The client is looked up by the API version parsed from the interface's annotation.
        ApiVersion.Version apiVer = ApiVersionAnnotationParser.getApiVersion(cmsApiInterface);
        return OkHttpClientManager.getInstance().getPlatformApiClient(apiVer);
    }

    /**
     * 返回baseUrl（ip或者域名加端口）
     */
    private String getBaseUrl(Class cmsApiInterfaceClass) {
        String baseUrlString;
        //判断是否有 @Url
        if (UrlAnnotationParser.isAnnotationPresent(cmsApiInterfaceClass)) {
            // @Url takes precedence over @Host and @Port, and its string is used as the base URL
            // unchanged.
            baseUrlString = UrlAnnotationParser.getUrlString(cmsApiInterfaceClass);
        } else {
            if (HostAnnotationParser.isAnnotationPresent(cmsApiInterfaceClass)) {
                String tempHost = HostAnnotationParser.getHostString(cmsApiInterfaceClass);
                //获取dns解析完后的ip
                Map<String, String> dnsMap = DnsManager.getInstance().getDnsResult();
                // The raw host is kept when there is no DNS map or the map has no non-empty entry
                // for it.
                String ip = tempHost;
                if (dnsMap != null) {
                    ip = dnsMap.get(tempHost);
                    if (TextUtils.isEmpty(ip)) {
                        ip = tempHost;
                    }
                }
                StringBuilder builder = new StringBuilder();
                builder.append(NetportConstant.HTTPS)
                        .append(NetportConstant.SEPARATOR_1)
                        .append(ip)
                        .append(NetportConstant.SEPARATOR_2);
                int port = 0;
                //判断是否有 @Port，否则使用检测到的可用端口
                if (PortAnnotationParser.isAnnotationPresent(cmsApiInterfaceClass)) {
                    port = PortAnnotationParser.getPort(cmsApiInterfaceClass);
                } else {
                    // The port is looked up for the current network id; NetPortManager returns its
                    // first cached port, or 443 when nothing is cached.
                    port = NetPortManager.get().getUsablePort(NetStateDetailUtil.getCurrentNetId());
                }
                builder.append(port);
                baseUrlString = builder.toString();
            } else {
                // Placeholder base URL used when neither @Url nor @Host is present.
                baseUrlString = "https://default/";
            }
        }
        return baseUrlString;
    }
}
