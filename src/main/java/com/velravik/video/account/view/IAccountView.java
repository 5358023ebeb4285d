/*
 * Callbacks a presenter uses to drive an account-entry screen: which country control to show,
 * input-error messages, the progress and result of sending a verification code, and the current
 * country code.
 */
package com.velravik.video.account.view;

import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.account.presenter.VerifyAccountPresenterImpl;
import com.velravik.video.base.mvp.IBaseView;

/**
 * Account-entry screens (registration, forgotten password) driven by VerifyAccountPresenterImpl.
 */
public interface IAccountView extends IBaseView {
    void showCountryCode();

    void showCountryFlag();

    void hideCountry();

    void hideIllegalLayout();

    void notifyIllegalAccount(VerifyAccountPresenterImpl.IllegalType type);

    void showSendVerifycodeProgressBar();

    void hideSendVerifycodeProgressBar();

    void sendVerifycodeResult(String result);

    void noyifyCurrentCountryCode(CountryCode countryCode);
}
