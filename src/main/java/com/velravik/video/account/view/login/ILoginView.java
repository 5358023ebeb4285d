/*
 * Declares the callbacks a login presenter uses to drive the screen: loading indicators, country
 * code display, error and result messages, and selection of a history account.
 */
package com.velravik.video.account.view.login;

import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.base.mvp.IBaseView;

public interface ILoginView extends IBaseView {
    void showLoading();

    void hideLoading();

    void showCountryCode();

    void showCountryFlag();

    void hideCountry();

    void notifyloginResult(String result);

    void notifyIncorrectAccountPassword(String result);

    void hideIllegalLayout();

    void noyifyCurrentCountryCode(CountryCode countryCode);

    /**
     * showloading and hideloading differ from showLoading and hideLoading only in case, and each
     * pair is a separate contract that implementations must fill.
     */
    void showloading();

    void hideloading();

    void selectHistoryUser();
}
