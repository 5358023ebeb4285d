/*
 * Reads string values from the app's manifest meta-data. Each public getter fetches one fixed key
 * through getMetaData and logs the value at debug level. A null context, a lookup failure or a
 * missing meta-data bundle yields an empty string rather than null.
 */
package com.velravik.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtil {

    private static final String TAG = MetaDataUtil.class.getSimpleName();

    private static final String API_TYPE = "api_type";

    private static final String CLIENT_ID = "client_id";
    private static final String APP_KEY = "app_key";
    /** 渠道编号*/
    private static final String CHANNEL_CODE = "channel_code";
    /** 腾讯bugly ID*/
    private static final String BUGLY_ID = "bugly_id";
    private static final String CORE_CODE = "core_code";

    public static String getClientId(Context context) {
        String clientId = getMetaData(context, CLIENT_ID);
        LogUtil.d(TAG,"ClientId :"+clientId);
        return clientId;
    }

    public static String getAppKey(Context context) {
        String appKey = getMetaData(context, APP_KEY);
        LogUtil.d(TAG,"AppKey :"+appKey);
        return appKey;
    }


    public static String getChannelCode(Context context) {
        String channelCode = getMetaData(context, CHANNEL_CODE);
        LogUtil.d(TAG,"Channel code :"+channelCode);
        return channelCode;
    }

    public static int getApiType(Context context) {
        // Throws NumberFormatException when the key is absent or not numeric, because getMetaData
        // then returns "" or the text "null".
        int apiType = Integer.parseInt(getMetaData(context, API_TYPE));
        LogUtil.d(TAG,"Api type :"+apiType);
        return apiType;
    }

    public static String getBuglyId(Context context) {
        String buglyId = getMetaData(context, BUGLY_ID);
        LogUtil.d(TAG,"Bugly id : "+buglyId);
        return buglyId;
    }

    public static String getCoreCode(Context context) {
        String coreCode = getMetaData(context, CORE_CODE);
        LogUtil.d(TAG,"Core code : "+coreCode);
        return coreCode;
    }

    private static String getMetaData(Context context, String key) {
        if (context == null) return "";
        PackageManager packageManager = context.getPackageManager();
        LogUtil.d(TAG,"PackageName : "+context.getPackageName());
        ApplicationInfo applicationInfo = null;
        try {
            // Android fills ApplicationInfo.metaData only when GET_META_DATA is requested, so
            // without this flag every lookup would return "".
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null) return "";
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                // A missing key comes back as the four-letter text "null" rather than "", because
                // String.valueOf turns a null Object into that string. A numeric meta-data value
                // becomes its decimal text.
                return String.valueOf(bundle.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is logged and the method falls through to the empty-string result.
            LogUtil.d(TAG,"NameNotFoundException : "+key);
            e.printStackTrace();
        }
        return "";
    }
}
