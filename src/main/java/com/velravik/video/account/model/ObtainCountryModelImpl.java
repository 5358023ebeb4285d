package com.velravik.video.account.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

/**
 * Country codes an account's phone number can have; the platform flags the current country as the
 * default entry.
 */
public class ObtainCountryModelImpl implements IBaseModel {

    public Observable<CountryCodeResult> obtainCountryCodelist() {
        return Velravik.get().getAccountService().getCountryCodes(1);
    }

    /**
     * The same list: its default entry is the current country.
     */
    public Observable<CountryCodeResult> obtainCurrentCountry() {
        return obtainCountryCodelist();
    }
}
