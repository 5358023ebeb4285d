/*
 * Callbacks for the main screen: loading and error state, which page to show (empty, error,
 * category or one type's device list), the user's account, alias and portrait for the menu, new
 * message dots and an app version check.
 */
package com.velravik.video.mainpage.main;

import android.widget.ImageView;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.base.mvp.IBaseView;

public interface MainView extends IBaseView {

    void showLoading();

    void hideLoading();

    void showError(String err);

    void showEmptyPage();

    void hideEmptyPage();

    void showErrorPage();

    void showCategoryPage();

    void showDeviceListPage(ProductType type, boolean onlyOneCategory);

    void refreshDeviceListPage(ProductType type);

    void onGetUserPortrait(String account, String url);

    void onGetUserAlias(String alias);

    void onGetUserAccount(String account);

    ImageView getMenuView();

    void onNewMessage(boolean hasNewMsg);

    void checkAppVersion();
}
