/*
 * Declares the model operations that set a password: creating an account, resetting a forgotten
 * password with a verification code, and changing the password from the new value alone. Each
 * returns an Observable of the server's result for the caller to subscribe to.
 */
package com.velravik.video.account.model;

import com.velravik.sdk.platform.result.user.CheckForgetPasswordResult;
import com.velravik.sdk.platform.result.user.CheckRegistV2Result;
import com.velravik.sdk.platform.result.user.ModifyPasswordResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface ISetPasswordModel extends IBaseModel{

    Observable<CheckRegistV2Result> createAccount(String account, String password, String verifyCode, String countryCode);

    Observable<CheckForgetPasswordResult> forgotPwdResetAccount(String account, String password, String verifyCode, String countryCode);

    Observable<ModifyPasswordResult> modifyPassword(String password);
}
