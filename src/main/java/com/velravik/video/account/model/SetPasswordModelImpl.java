/*
 * Implements ISetPasswordModel by forwarding each call straight to the account service obtained
 * from Velravik and returning its Observable unchanged. No work starts until a caller subscribes,
 * as far as the returned Observables are lazy.
 */
package com.velravik.video.account.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.user.CheckForgetPasswordResult;
import com.velravik.sdk.platform.result.user.CheckRegistV2Result;
import com.velravik.sdk.platform.result.user.ModifyPasswordResult;

import rx.Observable;

public class SetPasswordModelImpl implements ISetPasswordModel {
    @Override
    public Observable<CheckRegistV2Result> createAccount(String account, String password, String verifyCode, String countryCode) {
        // Passes 0 as the first argument, where the forgot-password and modify-password calls
        // below pass 1.
        return Velravik.get().getAccountService().checkRegistV2(0, account, password, verifyCode, countryCode);
    }

    @Override
    public Observable<CheckForgetPasswordResult> forgotPwdResetAccount(String account, String password, String verifyCode, String countryCode) {
        return Velravik.get().getAccountService().checkForgetPassword(1, account, password, verifyCode, countryCode);
    }

    @Override
    public Observable<ModifyPasswordResult> modifyPassword(String password) {
        return Velravik.get().getAccountService().modifyPassword(1, password);
    }
}
