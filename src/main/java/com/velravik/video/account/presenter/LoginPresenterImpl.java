/*
 * Presents the login screen. It toggles the country-code widgets from the account text, validates
 * the form before logging in, picks the default country code from the country list and fills the
 * account field's suggestions from UserCache. Network calls go through LoginModelImpl and
 * ObtainCountryModelImpl and are observed on the main thread, so their view callbacks run there.
 * loadHistoryAcc builds an AccAdapter and pre-filters it with the field's current text before
 * deciding whether to attach it.
 */
package com.velravik.video.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import app.VelravikApplication;

import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.account.model.ILoginModel;
import com.velravik.video.account.model.LoginModelImpl;
import com.velravik.video.account.model.ObtainCountryModelImpl;
import com.velravik.video.account.view.login.ILoginView;
import com.velravik.video.util.PatternMatchUtil;
import com.momentum.video.R;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoginPresenterImpl implements ILoginPresenter {
    private ILoginView loginView;
    private ILoginModel loginModel;
    private ObtainCountryModelImpl obtainCountryModel;
    /**
     * Replaced on every loadHistoryAcc call.
     */
    private AccAdapter accAdapter;
    /**
     * Fetched on the first hideSoftKeyboard call and reused afterwards.
     */
    InputMethodManager inputMethodManager;

    public LoginPresenterImpl(ILoginView view) {
        loginView = view;
        loginModel = new LoginModelImpl();
        obtainCountryModel = new ObtainCountryModelImpl();
    }

    @Override
    public void verifyAccountType(String account) {
        // The illegal-input layout is hidden first on every call. The country widgets show only
        // for a non-empty account that PatternMatchUtil.isNumber accepts, and are hidden
        // otherwise.
        loginView.hideIllegalLayout();
        if (TextUtils.isEmpty(account)) {
            loginView.hideCountry();
        } else {
            if (PatternMatchUtil.isNumber(account)) {
                loginView.showCountryCode();
                loginView.showCountryFlag();
            } else {
                loginView.hideCountry();
            }
        }
    }

    @Override
    public void verifyAccountPassword(String account, String password) {
        // The account is checked before the password, so with both empty only accnull is reported,
        // and login runs only when both are present.
        if (TextUtils.isEmpty(account)) {
            loginView.notifyIncorrectAccountPassword("accnull");
        } else if (TextUtils.isEmpty(password)) {
            loginView.notifyIncorrectAccountPassword("pwdnull");
        } else {
            login(account, password);
        }
    }

    @Override
    public void login(String accountName, String password) {

        // The loading indicator is hidden in both callbacks, so each request ends with it closed.
        loginView.showloading();
        loginModel.login(accountName, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserLoginResult>() {

                    @Override
                    public void call(UserLoginResult userLoginResult) {
                        loginView.hideloading();
                        loginView.notifyloginResult("SUCCESS");
                    }

                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        loginView.hideloading();
                        // API errors show the server's description, and any other throwable shows
                        // the generic network error string.
                        if (throwable instanceof PlatformApiError)
                            loginView.notifyloginResult(((PlatformApiError) throwable).getErrorDescription());
                        else
                            loginView.notifyloginResult(VelravikApplication.get().getResources().getString(R.string.network_error0));
                    }
                });
    }

    @Override
    public void getCurrentCountryCode() {
        obtainCountryModel.obtainCountryCodelist()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CountryCodeResult>() {
                    @Override
                    public void call(CountryCodeResult countryCodeResult) {
                        // Every entry marked default is reported, so several defaults give several
                        // callbacks and none gives no callback. Errors are dropped.
                        for (int i = 0; i < countryCodeResult.getCountryCodes().size(); i++) {
                            if (countryCodeResult.getCountryCodes().get(i).isDefault()) {
                                if (loginView != null)
                                    loginView.noyifyCurrentCountryCode(countryCodeResult.getCountryCodes().get(i));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void loadHistoryAcc(Context context, AutoCompleteTextView autoCompleteTextView) {
        if (autoCompleteTextView.isShown()) {
            autoCompleteTextView.refreshDrawableState();
        }
        // With no cached users the adapter is cleared, so no suggestions appear.
        if (UserCache.getCache().findAllUser() == null) {
            autoCompleteTextView.setAdapter(null);
        } else {
            ArrayList<String> historyUserList = new ArrayList<String>();
            // The cache is queried again on each iteration, and the names keep the cache's order.
            for (int i = 0; i < UserCache.getCache().findAllUser().size(); i++) {
                historyUserList.add(i, UserCache.getCache().findAllUser().get(i).getAccountName());
            }
            CharSequence text = autoCompleteTextView.getText();
            accAdapter = new AccAdapter(context, autoCompleteTextView, historyUserList);
            // Runs the filter synchronously on this thread with the current text, so the adapter's
            // list already holds the matching names before it is attached.
            accAdapter.mFilter.publishResults(text, accAdapter.mFilter.performFiltering(text));
            // The adapter is attached only when the text is a non-empty Spannable of at most 10
            // characters whose selection end lies within it. Otherwise this call does not touch
            // the field's adapter.
            if (text instanceof Spannable && !TextUtils.isEmpty(text)
                    && text.length() < 11) {
                Spannable spanText = (Spannable) text;
                if (Selection.getSelectionEnd(spanText) <= text.length()) {
                    autoCompleteTextView.setAdapter(accAdapter);
                    // A threshold of 1 lets the dropdown open after a single typed character.
                    autoCompleteTextView.setThreshold(1);
                    autoCompleteTextView
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (loginView != null) {
                                        loginView.selectHistoryUser();
                                    }
                                }

                            });
                }
            }
        }
    }

    public void hideSoftKeyboard(final Activity activity) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager != null) {
            // The hide request runs on a new thread. getCurrentFocus returns null when nothing has
            // focus, and the resulting exception is caught and printed there.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        inputMethodManager.hideSoftInputFromWindow(activity
                                        .getCurrentFocus().getWindowToken(),
                                0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
