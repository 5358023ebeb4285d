/*
 * Assembles a UserLogin request body from the caller's credentials plus values taken from the SDK
 * builder and PhoneUtil.
 */
package com.velravik.sdk.platform.request.v5.userlogin;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.utils.PhoneUtil;

public class UserLoginRequest extends V5BaseRequest {

    private Body body = new Body();

    public UserLoginRequest(String userName,
                            String userPass,
                            UserType userType,
                            String pushId,
                            String appDid,
                            String location) {
        // No request id is passed here.
        super("UserLogin");
        body.app_core = Velravik.get().getBuilder().getApiType().getNum();
        // A null or empty appDid falls back to PhoneUtil.getAppDid(), and whichever value is
        // chosen is also handed to the base request.
        if (appDid != null && !TextUtils.isEmpty(appDid)) {
            body.app_did = appDid;
        } else {
            body.app_did = PhoneUtil.getAppDid();
        }
        setAppDid(body.app_did);
        body.client_id = Velravik.get().getBuilder().getClientId();
        body.client_type = AppType.ANDROID.getNum();
        body.app_lang = "";

        // A null location is sent as ","; userType below must be non-null because getNum() is
        // called on it.
        String loc = location == null ? "," : location.toString();
        body.location = loc;
        body.push_id = pushId;
        body.user_name = userName;
        body.user_type = userType.getNum();
        body.user_pass = userPass;
        // Always taken from PhoneUtil.getAppDid(), so when a caller supplies appDid, app_did and
        // terminal_device_id can differ.
        body.terminal_device_id = PhoneUtil.getAppDid();
        body.terminal_device_name = PhoneUtil.getModel();
    }

    class Body {
        int app_core;
        String app_did;
        String app_lang;
        String client_id;
        int client_type;
        String location;
        String push_id;
        String terminal_device_id;
        String terminal_device_name;
        String user_name;
        String user_pass;
        int user_type;
    }

}
