/*
 * Lazily builds and caches OkHttpClient instances: one default client and one per platform API
 * version group. A platform client starts from a factory-made client, gains its version's
 * interceptor through InterceptOkHttpClient, and is then wrapped by LoggerOkHttpClient to add
 * logging. The manager is a double-checked-locking singleton, and its getters are synchronized so
 * that each client is built at most once and then reused.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.okhttp.intercept.http.V3ApiHttpInterceptor;
import com.velravik.sdk.http.okhttp.intercept.http.V4ApiHttpInterceptor;
import com.velravik.sdk.http.okhttp.intercept.http.V5ApiHttpInterceptor;
import com.velravik.sdk.http.okhttp.intercept.log.DefaultHttpLogInterceptor;
import com.velravik.sdk.http.okhttp.intercept.log.HttpLogInterceptorInterface;
import com.velravik.sdk.http.okhttp.okhttpwraper.InterceptOkHttpClient;
import com.velravik.sdk.http.okhttp.okhttpwraper.LoggerOkHttpClient;
import com.velravik.sdk.http.okhttp.okhttpwraper.OkHttpClientWraper;

import okhttp3.OkHttpClient;

/**
 * 管理OkHttpClient的获取
 *
 */
public class OkHttpClientManager {

	/**
	 * volatile so that a thread passing the unsynchronized null check sees a fully constructed
	 * instance.
	 */
	private static volatile OkHttpClientManager mInstance;

	/**
	 * Logging-only client with no platform interceptor; it is also the fallback for unlisted
	 * versions.
	 */
	private OkHttpClient mDefaultClient;

	/**
	 * This client is shared by CMS_V2, CMS_V3 and DEFAULT.
	 */
	private OkHttpClient mPlatformV3Client;
	private OkHttpClient mPlatformV4Client;
	private OkHttpClient mPlatformV5Client;
	private OkHttpClientManager() {
	}

	public static OkHttpClientManager getInstance() {
		if (mInstance == null) {
			synchronized (OkHttpClientManager.class) {
				if (mInstance == null) {
					mInstance = new OkHttpClientManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Synchronized on the manager, so concurrent first calls create one client and later calls
	 * return the cached one.
	 */
	public synchronized OkHttpClient getDefaultClient() {
		if (mDefaultClient == null) {
			OkHttpClient client = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
			HttpLogInterceptorInterface logInterceptor = new DefaultHttpLogInterceptor();
			LoggerOkHttpClient loggerOkHttpClient = new LoggerOkHttpClient(client, logInterceptor);
			mDefaultClient = loggerOkHttpClient.getOkHttpClient();
		}
		return mDefaultClient;
	}

	/**
	 * A null version throws NullPointerException from the enum switch.
	 */
	public synchronized OkHttpClient getPlatformApiClient(ApiVersion.Version version){
		OkHttpClient client;
		switch (version){
			case CMS_V2:
			case CMS_V3:
			case DEFAULT:
				if(mPlatformV3Client == null){
					OkHttpClient httpClient = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
					// The logger is built from the wrapper's client, so the result carries both
					// the V3 interceptor and logging.
					OkHttpClientWraper okHttpClientWraper = new InterceptOkHttpClient(httpClient,new V3ApiHttpInterceptor());
					HttpLogInterceptorInterface logInterceptor = new DefaultHttpLogInterceptor();
					LoggerOkHttpClient loggerOkHttpClient = new LoggerOkHttpClient(okHttpClientWraper, logInterceptor);
					mPlatformV3Client = loggerOkHttpClient.getOkHttpClient();
				}
				client = mPlatformV3Client;
				break;
			case CMS_V5:
				if(mPlatformV5Client == null){
					OkHttpClient httpClient = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
					OkHttpClientWraper okHttpClientWraper = new InterceptOkHttpClient(httpClient,new V5ApiHttpInterceptor());
					HttpLogInterceptorInterface logInterceptor = new DefaultHttpLogInterceptor();
					LoggerOkHttpClient loggerOkHttpClient = new LoggerOkHttpClient(okHttpClientWraper, logInterceptor);
					mPlatformV5Client = loggerOkHttpClient.getOkHttpClient();
				}
				client = mPlatformV5Client;
				break;
			case CMS_V4:
				if(mPlatformV4Client == null){
					OkHttpClient httpClient = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
					OkHttpClientWraper okHttpClientWraper = new InterceptOkHttpClient(httpClient,new V4ApiHttpInterceptor());
					HttpLogInterceptorInterface logInterceptor = new DefaultHttpLogInterceptor();
					LoggerOkHttpClient loggerOkHttpClient = new LoggerOkHttpClient(okHttpClientWraper, logInterceptor);
					mPlatformV4Client = loggerOkHttpClient.getOkHttpClient();
				}
				client = mPlatformV4Client;
				break;
			// Catches any enum constant not listed above. The nested getDefaultClient call
			// re-enters the same monitor, which Java allows without blocking.
			default:
				client = getDefaultClient();
				break;
		}
		return client;
	}
}
