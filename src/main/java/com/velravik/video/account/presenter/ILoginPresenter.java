/*
 * Declares the login screen's presenter actions: checking the account form, logging in, fetching
 * the default country code and loading saved accounts into an AutoCompleteTextView.
 */
package com.velravik.video.account.presenter;

import android.content.Context;
import android.widget.AutoCompleteTextView;

import com.velravik.video.base.mvp.IBasePresenter;

public interface ILoginPresenter extends IBasePresenter {
	public void verifyAccountType(String name);
	
	public void verifyAccountPassword(String name, String password);

	public void login(String name, String password);

	public void getCurrentCountryCode();

	void loadHistoryAcc(Context context, AutoCompleteTextView autoCompleteTextView);

}
