/*
 * Declares the model contract for requesting a registration verification code, returning the
 * server result as an RxJava Observable for callers to subscribe to.
 */
package com.velravik.video.account.model;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.result.user.RegistGetVerificationCodeResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface ISendVerifyCodeModel extends IBaseModel {
    Observable<RegistGetVerificationCodeResult> sendVerifyCode(String accountName, UserType accountType, String countryCode);

}
