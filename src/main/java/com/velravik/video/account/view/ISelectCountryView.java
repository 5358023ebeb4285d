/*
 * Callbacks a country-selection view exposes for showing a fetched CountryCodeResult list, a
 * default list or a flag list.
 */
package com.velravik.video.account.view;

import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;
import com.velravik.video.base.mvp.IBaseView;

public interface ISelectCountryView extends IBaseView {
    void showCountryCodeList(CountryCodeResult countryCodeResult);
    void showDefaultList();
    void showCountryFlagList();
}
