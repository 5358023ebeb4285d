/*
 * Logs a user in through the v5 AccountService and picks email or phone as the account type from
 * the form of the username.
 */
package com.velravik.video.account.model;

import app.VelravikApplication;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.utils.LogUtil;
import com.google.android.gms.common.GoogleApiAvailability;

import rx.Observable;

public class LoginModelImpl implements ILoginModel {

    @Override
    public Observable<UserLoginResult> login(String username, String password) {
        // The Google Play services status is only logged; the login goes ahead whatever code it
        // returns.
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(VelravikApplication.get());
        LogUtil.d("googleService", "googlePlayServicesAvailable = " + result);
        // Any username containing "@" is sent as EMAIL and every other as PHONE; a null username
        // throws NullPointerException here.
        return AccountService.getService().login(1, username, password, username.contains("@")
                ? UserType.EMAIL : UserType.PHONE, "", "", null);
    }
}
