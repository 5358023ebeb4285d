/*
 * Makes a copy of a given client with an HTTP logging interceptor appended and stores it in the
 * inherited mClient. A wrapper can be passed in instead, so wrappers stack on each other's
 * clients.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import com.velravik.sdk.http.okhttp.intercept.log.HttpLogInterceptorInterface;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggerOkHttpClient extends OkHttpClientWraper {
	private HttpLogInterceptorInterface mLogInterceptor;

	public LoggerOkHttpClient(OkHttpClient client ,HttpLogInterceptorInterface logInterceptor) {
		// Must be set before wrapClient, which reads it through getHttpLoggingInterceptor.
		mLogInterceptor = logInterceptor;
		mClient = wrapClient(client);
	}

	public LoggerOkHttpClient(OkHttpClientWraper wraper, HttpLogInterceptorInterface logInterceptor) {
		this(wraper.getOkHttpClient(),logInterceptor);
	}

	@Override
	protected OkHttpClient wrapClient(OkHttpClient client ) {
		// A null client fails here with a NullPointerException, unlike TimeOutOkHttpClient, which
		// returns null.
		if (client == null) {
			throw new NullPointerException("okHttpClient is null");
		}
		OkHttpClient.Builder builder = client.newBuilder();
		// 通过builder的copy,这样，用Builder创建的OkHttpClient 多数资源与传入的client是共享的
		// Interceptor
		HttpLoggingInterceptor interceptor = getHttpLoggingInterceptor();
		if(interceptor != null){
			// Appended to the application interceptors, after any the source client already had.
			builder.interceptors().add(getHttpLoggingInterceptor());
		}
		return builder.build();
	}

	private HttpLoggingInterceptor getHttpLoggingInterceptor() {
		HttpLoggingInterceptor logInterceptor ;
		// The provider decides the interceptor and its level, which may also be null, and then
		// nothing is added.
		if(mLogInterceptor != null){
			logInterceptor = mLogInterceptor.getHttpLogInterceptor();
		}else{
			// Without a provider, an interceptor is still added but at level NONE, so it logs
			// nothing.
			logInterceptor = new HttpLoggingInterceptor();
			logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
		}

		return logInterceptor;
	}
}
