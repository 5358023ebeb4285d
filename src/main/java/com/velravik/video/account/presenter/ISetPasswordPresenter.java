package com.velravik.video.account.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

/**
 * Sets the password of a new account or of one being reset, after checking it.
 */
public interface ISetPasswordPresenter extends IBasePresenter {
    void createAccount(String userName, String passWord, String verificationCode, String phoneCode, int verifyState);

    void verifyPassword(String pwd);
}
