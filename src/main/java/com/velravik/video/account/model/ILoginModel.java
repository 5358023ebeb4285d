package com.velravik.video.account.model;

import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

/**
 * Logs in with an account name and password.
 */
public interface ILoginModel extends IBaseModel {
    Observable<UserLoginResult> login(String username, String password);
}
