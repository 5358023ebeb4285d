package com.velravik.sdk.errorcode;

import android.content.Context;

import com.velravik.sdk.forcelogout.ForceLogoutUtil;

/**
 * Texts of platform and device error codes. A code's text is the string resource
 * "platform_error_CODE" or "device_error_CODE".
 */
public class ErrorCodeUtil {

    /**
     * @return the text of a device error code, "" when the code has none
     */
    public static String getDeviceErrorCodeDescription(Context context, int code) {
        String text = getCodeString(context, "device_error_" + code);
        return text == null ? "" : text;
    }

    /**
     * @return the text of a platform error code; a general text naming the code when it has none
     */
    public static String getPlatformErrorCodeDescription(Context context, int code) {
        if (ForceLogoutUtil.isForceLogout(code)) {
            return context.getString(getStringId(context, "platform_error_force_logout"));
        }
        String text = getCodeString(context, "platform_error_" + code);
        return text != null ? text : context.getString(getStringId(context, "platform_error_unknown"), code);
    }

    private static String getCodeString(Context context, String name) {
        int id = getStringId(context, name);
        return id == 0 ? null : context.getString(id);
    }

    private static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
