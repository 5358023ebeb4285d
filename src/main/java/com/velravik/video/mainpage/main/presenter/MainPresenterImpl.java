/*
 * Loads the device list through MainModelImpl and, on the main thread, picks the main page from
 * its categories. A remote load then also checks messages and starts the LAN device search. After
 * a deletion the page is chosen again from DeviceCache. The menu shows user info from UserCache at
 * once, then updates it from the platform. The side menu slides horizontally by its parent's
 * width.
 */
package com.velravik.video.mainpage.main.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;

import app.VelravikApplication;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfoResponse;
import com.velravik.video.location.baidu.SearchLanDevIntentService;
import com.velravik.video.mainpage.main.MainView;
import com.velravik.video.mainpage.main.model.MainModelImpl;
import com.velravik.video.mainpage.util.MainUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Picks the main page from the devices: none -> empty page, one category -> its device list,
 * more -> the category page.
 */
public class MainPresenterImpl implements MainPresenter {

    private static final long MENU_ANIMATION_MS = 300;

    private MainView view;
    private MainModelImpl model;

    public MainPresenterImpl(MainView view, MainModelImpl model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void loadDevicesRemote() {
        // Only the remote load shows a spinner; both paths hide it on result or error.
        view.showLoading();
        loadDevices(true);
    }

    @Override
    public void loadDevicesLocal() {
        loadDevices(false);
    }

    private void loadDevices(final boolean remote) {
        // Results come back on the main thread because every callback touches the view.
        model.getDevices(remote)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Device>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, local or remote, replaces the page with the error page.
                        view.hideLoading();
                        view.showErrorPage();
                    }

                    @Override
                    public void onNext(List<Device> devices) {
                        view.hideLoading();
                        showPage(devices);
                        if (remote) {
                            // a check made before the devices arrived saw none of them
                            checkMessage();
                            // Started only after a remote load, once the fresh device list has
                            // arrived.
                            SearchLanDevIntentService.startService(VelravikApplication.mContext);
                        }
                    }
                });
    }

    private void showPage(List<Device> devices) {
        // Example: devices of two categories give a list of size 2 and the category page; devices
        // all of one type give that type's list page with onlyOneCategory true.
        List<ProductType> categories = MainUtil.getCategories(devices);
        if (categories.isEmpty()) {
            view.showEmptyPage();
        } else if (categories.size() == 1) {
            view.showDeviceListPage(categories.get(0), true);
        } else {
            view.showCategoryPage();
        }
    }

    @Override
    public void onDeviceDeleted(ProductType type) {
        // The deleted device has already left DeviceCache.
        List<Device> devices = DeviceCache.getInstance().getAllDevices();
        // If the deleted device was the last of its type, the page is chosen again and may become
        // the category page, another type's list or the empty page; otherwise the current type's
        // list is refreshed.
        if (MainUtil.getDevicesOfType(devices, type).isEmpty()) {
            showPage(devices);
        } else {
            view.refreshDeviceListPage(type);
        }
    }

    @Override
    public void loadUserInfo() {
        // Shown at once from the cached user so the menu is not blank while the request runs.
        final User user = UserCache.getCache().getUser();
        view.onGetUserAccount(user.getAccountName());
        if (!TextUtils.isEmpty(user.getPhotoUrl())) {
            view.onGetUserPortrait(user.getAccountName(), user.getPhotoUrl());
        }
        // The alias, and a portrait set on another phone, come from the platform.
        model.getUserInfo(user.getAccountName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInfoResponse.Body>() {
                    @Override
                    public void call(UserInfoResponse.Body info) {
                        // A null body changes nothing, and an empty platform URL keeps the cached
                        // portrait.
                        if (info != null) {
                            view.onGetUserAlias(info.like_name);
                            if (!TextUtils.isEmpty(info.photo_url)) {
                                view.onGetUserPortrait(user.getAccountName(), info.photo_url);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Unknown: the menu keeps what it shows.
                    }
                });
    }

    @Override
    public void checkMessage() {
        model.hasNewMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean hasNew) {
                        view.onNewMessage(hasNew);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Unknown: the red dots stay as they are.
                    }
                });
    }

    @Override
    public void checkAppVersion() {
        view.checkAppVersion();
    }

    @Override
    public void onMenuClick(final View menuView, Animator.AnimatorListener listener) {
        // The parent's width moves the menu fully off the left edge; with a parent 720 pixels wide
        // it slides between -720 and 0.
        float width = ((View) menuView.getParent()).getWidth();
        ObjectAnimator animator;
        // INVISIBLE counts as hidden too and slides in.
        if (menuView.getVisibility() != View.VISIBLE) {
            menuView.setVisibility(View.VISIBLE);
            animator = ObjectAnimator.ofFloat(menuView, "translationX", -width, 0);
        } else {
            animator = ObjectAnimator.ofFloat(menuView, "translationX", 0, -width);
            // Hidden only at the end, so the slide out stays on screen for its whole length.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    menuView.setVisibility(View.GONE);
                }
            });
        }
        // Added after the hiding listener, so the caller's listener runs after the menu has gone.
        animator.addListener(listener);
        animator.setDuration(MENU_ANIMATION_MS).start();
    }
}
