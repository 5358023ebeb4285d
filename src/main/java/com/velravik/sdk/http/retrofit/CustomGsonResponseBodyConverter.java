/*
 * Converts a Retrofit response body whose JSON carries a numeric code. The body is read into a
 * string and parsed first as BaseResponse to check the code. Only when the code is 0 is the same
 * text parsed again with the supplied TypeAdapter into the target type. A nonzero code raises
 * PlatformApiError, after a local force-logout broadcast when ForceLogoutUtil classifies the code
 * that way.
 */
package com.velravik.sdk.http.retrofit;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.forcelogout.ForceLogoutUtil;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.throwable.PlatformApiError;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * JSON固定格式 {code=0, info={}}
 * code非0时抛出PlatformApiError
 */
public class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final TypeAdapter<T> adapter;

    CustomGsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;

    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        T result = null;
        Gson gson = new Gson();
        // Reading the body once into a string lets the code check and the typed parse work from
        // the same text.
        String s = value.string();
        try {
            BaseResponse baseResponse = gson.fromJson(s, BaseResponse.class);
            if (baseResponse.getCode() == 0) {
                result = adapter.fromJson(s);
            } else {
                if (ForceLogoutUtil.isForceLogout(baseResponse.getCode())) {
                    Intent it = new Intent("com.velravik.video.force_logout");
                    LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(it);
                }
                throw new PlatformApiError(baseResponse.getCode());
            }
        } finally {
            // The body is closed in finally, so it is released on success, on the thrown
            // PlatformApiError and on parse failures alike.
            value.close();
        }
        return result;
    }
}
