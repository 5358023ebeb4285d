/*
 * Implements IForgotModel by passing the username and phone area code to the account service's
 * forgetPassword and returning its Observable; usertype is not passed on.
 */
package com.velravik.video.account.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.result.user.ForgetPasswordResult;

import rx.Observable;

public class ForgotModelImpl implements IForgotModel {

    @Override
    public Observable<ForgetPasswordResult> sendForgotPwdCode(String username, UserType usertype, String phoneAreaCode) {
        return Velravik.get().getAccountService().forgetPassword(1, username, phoneAreaCode);
    }
}
