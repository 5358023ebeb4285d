package com.velravik.sdk;

import android.content.Context;

import com.velravik.sdk.platform.constant.base.ApiType;

/**
 * Settings the SDK's requests read: context, enterprise (core) code, client id and API type.
 */
public class SdkBuilder {

    private Context mContext;
    private String mEnterpriseCode;
    private String mClientId;
    private ApiType mApiType;

    private SdkBuilder(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SdkBuilder build(Context context) {
        return new SdkBuilder(context);
    }

    public SdkBuilder enterpriseCode(String enterpriseCode) {
        mEnterpriseCode = enterpriseCode;
        return this;
    }

    public SdkBuilder clientId(String clientId) {
        mClientId = clientId;
        return this;
    }

    public SdkBuilder apiType(ApiType apiType) {
        mApiType = apiType;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public String getEnterpriseCode() {
        return mEnterpriseCode;
    }

    public String getClientId() {
        return mClientId;
    }

    public ApiType getApiType() {
        return mApiType;
    }
}
