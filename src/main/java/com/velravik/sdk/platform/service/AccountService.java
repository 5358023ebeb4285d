/*
 * Each method builds an account request from its arguments and sends it through a Retrofit
 * AccountServiceInterface. It wraps the call in a PlatformObservableWrapper whose get() returns an
 * Observable of the matching result type. The service is a lazily created singleton, and each call
 * builds a new Retrofit service. modifyPassword and setPortrait also attach a callback to the
 * wrapper, which updates the cached User in mCache when the response comes back. The other methods
 * only forward the request and wrap the response.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.AccountServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.constant.base.ManufacturerCode;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.countrycode.GetCountryCodesRequest;
import com.velravik.sdk.platform.request.location.GetCurrentCountryCodeRequest;
import com.velravik.sdk.platform.request.v5.reg.UserForgetPwdCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.UserForgetPwdRequest;
import com.velravik.sdk.platform.request.v5.reg.UserRegCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.UserRegRequest;
import com.velravik.sdk.platform.request.v5.reg.VerifyUserNameRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserEditRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserInfoRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetPhotoRequest;
import com.velravik.sdk.platform.response.countrycode.GetCountryCodesResponse;
import com.velravik.sdk.platform.response.location.GetCurrentCountryCodeResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserEditResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfoResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserSetPhotoResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserForgetPwdCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserForgetPwdResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserRegCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserRegResponse;
import com.velravik.sdk.platform.response.v5.userreg.VerifyUserNameResponse;
import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;
import com.velravik.sdk.platform.result.location.GetCurrentCountryCodeResult;
import com.velravik.sdk.platform.result.user.CheckForgetPasswordResult;
import com.velravik.sdk.platform.result.user.CheckRegistV2Result;
import com.velravik.sdk.platform.result.user.CheckVerificationCodeResult;
import com.velravik.sdk.platform.result.user.ForgetPasswordResult;
import com.velravik.sdk.platform.result.user.GetUserInfoResult;
import com.velravik.sdk.platform.result.user.ModifyPasswordResult;
import com.velravik.sdk.platform.result.user.RegistGetVerificationCodeResult;
import com.velravik.sdk.platform.result.user.SetPortraitResult;

import rx.Observable;

/**
 * Registration, password, user-info and country-code calls as the app's screens name them (Velravik.getAccountService()).
 * They send the same requests as the v5 AccountService.
 */
public class AccountService extends ModuleService {
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AccountService mService;

    /**
     * Checks once without the lock to keep later calls cheap, and again inside it, so two threads
     * that both pass the first check still create only one instance.
     */
    public static AccountService getInstance() {
        if (mService == null) {
            synchronized (AccountService.class) {
                if (mService == null) {
                    mService = new AccountService();
                }
            }
        }
        return mService;
    }

    /**
     * A new PlatformApiRetrofit is built on every call, so nothing is kept between requests here.
     */
    private AccountServiceInterface getRxCallService() {
        return new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
    }

    /**
     * Sends a registration code to the account (phone or e-mail).
     */
    public Observable<RegistGetVerificationCodeResult> registGetVerificationCode(int requestId, String account, UserType userType,
                                                                                  String coreCode, String countryCode) {
        // The core code string is mapped to a ManufacturerCode through getManufacturerCode before
        // it goes into the request.
        UserRegRequest req = new UserRegRequest(requestId, account, userType, countryCode, countryCode,
                ManufacturerCode.getManufacturerCode(coreCode));
        // The empty braces create an anonymous subclass, so the response and result type arguments
        // are recorded in its generic superclass, where reflection can read them.
        return new PlatformObservableWrapper<UserRegResponse, RegistGetVerificationCodeResult>(getRxCallService().register(req), req, true) {
        }.get();
    }

    public Observable<CheckVerificationCodeResult> checkVerificationCode(int requestId, String userName, String phoneCode,
                                                                          VerifyType type, String verifyCode) {
        // The request takes phoneCode before userName, the reverse of this method's parameters,
        // and the verify type as its getType() code. A null type throws before anything is sent.
        VerifyUserNameRequest req = new VerifyUserNameRequest(requestId, phoneCode, userName, verifyCode, type.getType());
        return new PlatformObservableWrapper<VerifyUserNameResponse, CheckVerificationCodeResult>(getRxCallService().checkVerifyCode(req), req,
                true) {
        }.get();
    }

    /**
     * Creates the account with the code sent by registGetVerificationCode.
     */
    public Observable<CheckRegistV2Result> checkRegistV2(int requestId, String account, String password, String verifyCode,
                                                        String countryCode) {
        // The request takes countryCode ahead of account, unlike this signature, and its last
        // field is passed as null.
        UserRegCheckRequest req = new UserRegCheckRequest(requestId, countryCode, account, password, verifyCode, null);
        return new PlatformObservableWrapper<UserRegCheckResponse, CheckRegistV2Result>(getRxCallService().checkUserReg(req), req, true) {
        }.get();
    }

    public Observable<ForgetPasswordResult> forgetPassword(int requestId, String userName, String phoneCode) {
        // Sends only the phone code and user name. The verify code and new password go into
        // checkForgetPassword's request instead.
        UserForgetPwdRequest req = new UserForgetPwdRequest(requestId, phoneCode, userName);
        return new PlatformObservableWrapper<UserForgetPwdResponse, ForgetPasswordResult>(getRxCallService().forgetPassword(req), req, true) {
        }.get();
    }

    public Observable<CheckForgetPasswordResult> checkForgetPassword(int requestId, String account, String newPassword,
                                                                      String verifyCode, String countryCode) {
        // The request order is country code, account, verify code, then new password, so
        // verifyCode and newPassword are swapped relative to this method's parameters.
        UserForgetPwdCheckRequest req = new UserForgetPwdCheckRequest(requestId, countryCode, account, verifyCode, newPassword);
        return new PlatformObservableWrapper<UserForgetPwdCheckResponse, CheckForgetPasswordResult>(getRxCallService()
                .checkForgetPassword(req), req, true) {
        }.get();
    }

    /**
     * Changes the logged-in user's password; the cached user keeps the new one.
     */
    public Observable<ModifyPasswordResult> modifyPassword(int requestId, final String password) {
        // password is final so the anonymous callback below can capture it.
        UserEditRequest req = new UserEditRequest(requestId, password);
        return new PlatformObservableWrapper<UserEditResponse, ModifyPasswordResult>(getRxCallService().modifyPassword(req), req, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserEditResponse>() {
            @Override
            public void doWithResponse(UserEditResponse userEditResponse) {
                // Saves the user again with the same token, account name, user token and login
                // flag but the new password. Unlike setPortrait's callback, this one checks no
                // response code first.
                User user = mCache.getUser();
                mCache.saveUser(user.getToken(), user.getAccountName(), password, user.getUserToken(), user.isLogin());
            }
        }).get();
    }

    /**
     * Errors with PlatformApiError when the account does not exist.
     */
    public Observable<GetUserInfoResult> getUserInfo(int requestId, String account) {
        UserInfoRequest req = new UserInfoRequest(requestId, account);
        return new PlatformObservableWrapper<UserInfoResponse, GetUserInfoResult>(getRxCallService().getUserInfo(req), req, true) {
        }.get();
    }

    /**
     * Uploads the logged-in user's portrait (Base64); the cached user keeps its new address.
     */
    public Observable<SetPortraitResult> setPortrait(int requestId, String photoBase64) {
        // photoBase64 goes into the request as given; the caller must already have encoded the
        // image.
        UserSetPhotoRequest req = new UserSetPhotoRequest(requestId, photoBase64);
        return new PlatformObservableWrapper<UserSetPhotoResponse, SetPortraitResult>(getRxCallService().setPhoto(req), req, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserSetPhotoResponse>() {
            @Override
            public void doWithResponse(UserSetPhotoResponse userSetPhotoResponse) {
                // The cache changes only when the code is 0 and a body is present, so a failed
                // upload keeps the stored photo URL.
                if (userSetPhotoResponse.getCode() == 0 && userSetPhotoResponse.body != null) {
                    User user = mCache.getUser();
                    // The new URL is set on the user returned by getUser, and that object is then
                    // saved through updateUser.
                    user.setPhotoUrl(userSetPhotoResponse.body.photo_url);
                    mCache.updateUser(user);
                }
            }
        }).get();
    }

    /**
     * The country codes an account's phone number may have.
     */
    public Observable<CountryCodeResult> getCountryCodes(int requestId) {
        // Only the request id is sent; the list is wrapped in CountryCodeResult.
        GetCountryCodesRequest req = new GetCountryCodesRequest(requestId);
        return new PlatformObservableWrapper<GetCountryCodesResponse, CountryCodeResult>(getRxCallService().getCountryCodes(req), req, true) {
        }.get();
    }

    public Observable<GetCurrentCountryCodeResult> getCurrentCountryCode(int requestId) {
        // Only the request id is sent, and the response is wrapped unchanged in
        // GetCurrentCountryCodeResult.
        GetCurrentCountryCodeRequest req = new GetCurrentCountryCodeRequest(requestId);
        return new PlatformObservableWrapper<GetCurrentCountryCodeResponse, GetCurrentCountryCodeResult>(getRxCallService()
                .getCurrentCountryCode(req), req, true) {
        }.get();
    }
}
