/*
 * Declares presenter actions for the account-verification step: classifying the account name,
 * fetching the country code, sending a verification code and checking that an account is legal.
 */
package com.velravik.video.account.presenter;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.video.base.mvp.IBasePresenter;

public interface IVerifyAccountPresenter extends IBasePresenter {
    void verifyAccountType(String name);

    void getCurrentCountryCode();

    void sendVerifycode(final String accountName, final UserType userType, final String countryCode, final int verifyState);

    void verifyAccountLegal(final String account, final int verifyCodeResultState, String countrycode);
}
