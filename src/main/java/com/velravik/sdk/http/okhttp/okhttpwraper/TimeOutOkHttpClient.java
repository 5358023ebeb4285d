/*
 * Makes a copy of a client with its connect timeout set in milliseconds, keeping the rest of the
 * source client's setup.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class TimeOutOkHttpClient extends OkHttpClientWraper {
	private final long mTimeOut;
	/**
	 * This field hides the inherited one and is the value returned by the getOkHttpClient
	 * override.
	 */
	private OkHttpClient mClient;
	public TimeOutOkHttpClient(OkHttpClient client ,long timeOutMilis){
		// Assigned before wrapClient, which reads it.
		mTimeOut = timeOutMilis;
		mClient = wrapClient(client);
	}

	public TimeOutOkHttpClient(OkHttpClientWraper wraper, long timeOutMilis){
		this(wraper.getOkHttpClient(),timeOutMilis);
	}

	@Override
	protected OkHttpClient wrapClient(OkHttpClient client ) {
		if (client == null) {
			// A null source gives a null client rather than an exception.
			return null;
		}
		OkHttpClient.Builder builder = client.newBuilder();
		builder.connectTimeout(mTimeOut, TimeUnit.MILLISECONDS);
		return builder.build();
	}

	@Override
	public OkHttpClient getOkHttpClient() {
		return mClient;
	}
}
