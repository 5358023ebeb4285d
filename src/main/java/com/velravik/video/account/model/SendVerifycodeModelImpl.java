/*
 * Requests a registration verification code from the account service. It adds the core_code
 * manifest meta-data value, read through MetaDataUtil from the application context.
 */
package com.velravik.video.account.model;

import app.VelravikApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.result.user.RegistGetVerificationCodeResult;
import com.velravik.sdk.utils.MetaDataUtil;

import rx.Observable;

public class SendVerifycodeModelImpl implements ISendVerifyCodeModel {

    @Override
    public Observable<RegistGetVerificationCodeResult> sendVerifyCode(String accountName, UserType accountType, String countryCode) {
        // If the manifest lacks core_code, MetaDataUtil yields "" or the text "null", and that
        // value is sent unchanged.
        return Velravik.get().getAccountService().registGetVerificationCode(1, accountName, accountType, MetaDataUtil.getCoreCode(VelravikApplication.get()), countryCode);
    }
}
