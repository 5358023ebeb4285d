/*
 * Loads country data for the country picker through ObtainCountryModelImpl, and only
 * getCountryCodeList passes a result to the view. That list is fetched on the io scheduler and
 * delivered on the main thread, and errors are dropped.
 */
package com.velravik.video.account.presenter;

import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;
import com.velravik.video.account.model.ObtainCountryModelImpl;
import com.velravik.video.account.view.ISelectCountryView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SelectCountryPresenterImpl implements ISelectCountryPresenter {
    private ISelectCountryView selectCountryView;
    private ObtainCountryModelImpl obtainCountryModel;

    public SelectCountryPresenterImpl(ISelectCountryView view) {
        this.selectCountryView = view;
        obtainCountryModel = new ObtainCountryModelImpl();
    }

    @Override
    public void getCurrentCountry() {
        // Both callbacks are empty, so the result and any error are discarded. Without subscribeOn
        // or observeOn, the work runs on whatever scheduler the model's observable uses.
        obtainCountryModel.obtainCurrentCountry()
                .subscribe(new Action1<CountryCodeResult>() {
                    @Override
                    public void call(CountryCodeResult countryCodeResult) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 获得国家区号列表，并显示
     */
    @Override
    public void getCountryCodeList() {
        obtainCountryModel.obtainCountryCodelist()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CountryCodeResult>() {

                    @Override
                    public void call(CountryCodeResult countryCodeResult) {
                        // The list is shown only while the view reference is non-null.
                        if (selectCountryView != null) {
                            selectCountryView.showCountryCodeList(countryCodeResult);
                        }
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void getCountryFlagList() {
    }

}
