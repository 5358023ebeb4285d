package com.velravik.video.account.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

/**
 * Country picker: loads the current country, the code list and the flag list.
 */
public interface ISelectCountryPresenter extends IBasePresenter {
    void getCurrentCountry();

    void getCountryCodeList();

    void getCountryFlagList();
}
