/*
 * Model contract for sending a password-reset code. The account type and phone area code go with
 * the username, and the caller gets an Observable of ForgetPasswordResult.
 */
package com.velravik.video.account.model;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.result.user.ForgetPasswordResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

/**
 * Requests a password-reset verification code.
 */
public interface IForgotModel extends IBaseModel {
    Observable<ForgetPasswordResult> sendForgotPwdCode(String username, UserType usertype, String phoneAreaCode);
}
