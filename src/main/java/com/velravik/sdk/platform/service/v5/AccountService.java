/*
 * Wraps the account endpoints of AccountServiceInterface as Observables built through
 * PlatformObservableWrapper. Login, logout and token refresh also change the local session: they
 * write or clear the user held in mCache, which is inherited from ModuleService. Login starts
 * DanaPushService, and logout stops it. Each method creates a new Retrofit proxy, while the
 * service itself is a lazily created shared instance.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.AutoPayHelper;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.AccountServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.constant.base.ManufacturerCode;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.reg.CommonDeviceRecordCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.CommonDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.reg.UserForgetPwdCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.UserForgetPwdRequest;
import com.velravik.sdk.platform.request.v5.reg.UserRegCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.UserRegRequest;
import com.velravik.sdk.platform.request.v5.reg.VerifyUserNameRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserInfoRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserInfosRequest;
import com.velravik.sdk.platform.request.v5.userlogin.RefreshAccessTokenRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLogoutRequest;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfoResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfosResponse;
import com.velravik.sdk.platform.response.v5.userlogin.RefreshAccessTokenResponse;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;
import com.velravik.sdk.platform.response.v5.userlogin.UserLogoutResponse;
import com.velravik.sdk.platform.response.v5.userreg.CommonDeviceRecordCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.CommonDeviceRecordResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserForgetPwdCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserForgetPwdResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserRegCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserRegResponse;
import com.velravik.sdk.platform.response.v5.userreg.VerifyUserNameResponse;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfosResult;
import com.velravik.sdk.platform.result.v5.userlogin.RefreshAccessTokenResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;
import com.velravik.sdk.platform.result.v5.userreg.CommonDeviceRecordCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.CommonDeviceRecordResult;
import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;
import com.velravik.sdk.platform.result.v5.userreg.VerifyUserNameResult;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.video.jni.DanaPush;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class AccountService extends ModuleService {
    /**
     * Shared instance, volatile for the double-checked locking in getService. The class declares
     * no constructor, so the implicit public one also allows direct construction.
     */
    private static volatile AccountService mService;

    public static AccountService getService() {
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
     * Logs in and, on success, sets up the local session. requestId is accepted but not passed
     * into UserLoginRequest, unlike the other requests built here.
     */
    public Observable<UserLoginResult> login(int requestId, final String userName, final String userPass, UserType userType, String pushId, String appDid, String location) {
        AccountServiceInterface service = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        UserLoginRequest req = new UserLoginRequest(userName, userPass, userType, pushId, appDid, location);

        return new PlatformObservableWrapper<UserLoginResponse, UserLoginResult>(service.login(req), req, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserLoginResponse>() {
            @Override
            public void doWithResponse(UserLoginResponse userLoginResponse) {
                // body is read before the code check, so a null response would throw at this
                // point. Setup runs only for code 0 with a body present.
                UserLoginResponse.Body body = userLoginResponse.body;
                if (userLoginResponse.getCode() == 0 && body != null) {
                    //login success
                    mCache.saveUser(userLoginResponse.body.access_token, userName, userPass, userLoginResponse.body.user_id, true);
                    // mCache has already stored the token, name, password and user id. The same
                    // credentials then go to the device SDK, the auto-pay check runs, and the push
                    // terminal is registered with DanaPermission's app and API types. Last, the
                    // push service starts with the builder's context.
                    Velravik.get().getDeviceSdk().setUser(userLoginResponse.body.user_id, userName, userPass);
                    AutoPayHelper.checkAutoPay();
                    DanaPermission mDanaPermission = DanaPermission.getInstance();
                    DanaPush.registerTerminal(mDanaPermission.getAppType(), mDanaPermission.getApiType());
                    DanaPushService.startService(Velravik.get().getBuilder().getContext());
                }
            }
        }).get();
    }

    /**
     * Logs out, clearing local session state whether the server call succeeds or fails.
     */
    public Observable<UserLogoutResult> logout(int requestId) {
        AccountServiceInterface service = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        UserLogoutRequest req = new UserLogoutRequest(requestId);
        Observable<UserLogoutResult> observable = new PlatformObservableWrapper<UserLogoutResponse, UserLogoutResult>(service.logout(req), req, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserLogoutResponse>() {
            @Override
            public void doWithResponse(UserLogoutResponse userLogoutResponse) {
                // The callback does not check the response code. Any response it receives clears
                // mCache and the device cache and stops the push service.
                mCache.release();
                DeviceCache.getInstance().release();
                DanaPushService.stopService(Velravik.get().getBuilder().getContext());
            }
        }).get();
        // doOnError repeats the same teardown when the stream ends in an error, such as a failed
        // network call, so the local session is still cleared.
        Observable<UserLogoutResult> resultObservable = observable.doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mCache.release();
                DeviceCache.getInstance().release();
                DanaPushService.stopService(Velravik.get().getBuilder().getContext());
            }
        });
        return resultObservable;
    }

    public Observable<RefreshAccessTokenResult> refreshAccessToken(int requestId) {
        AccountServiceInterface service = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        RefreshAccessTokenRequest req = new RefreshAccessTokenRequest(requestId);
        return new PlatformObservableWrapper<RefreshAccessTokenResponse, RefreshAccessTokenResult>(service.refreshAccessToken(req), req, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<RefreshAccessTokenResponse>() {
            @Override
            public void doWithResponse(RefreshAccessTokenResponse refreshAccessTokenResponse) {
                // On code 0 the new token replaces the old one on the cached user, and updateUser
                // stores the change. This assumes a cached user and a non-null body; if either is
                // null, this code throws.
                if (refreshAccessTokenResponse.getCode() == 0) {
                    User user = mCache.getUser();
                    user.setToken(refreshAccessTokenResponse.body.access_token);
                    mCache.updateUser(user);
                }
            }
        }).get();
    }

    /**
     * Starts registration; the result is returned unchanged and nothing local is written.
     */
    public Observable<UserRegResult> register(int requestId, String userName, UserType type, String phoneCode, String regionCode, ManufacturerCode code) {
        AccountServiceInterface service = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        UserRegRequest req = new UserRegRequest(requestId, userName, type, phoneCode, regionCode, code);

        return new PlatformObservableWrapper<UserRegResponse, UserRegResult>(service.register(req), req, true) {
        }.get();
    }

    public Observable<VerifyUserNameResult> checkVerifyCode(int requestId, String userName, String phoneCode, String verifyCode, VerifyType type) {
        AccountServiceInterface service = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // Arguments go in as phoneCode, userName, verifyCode, which differs from this method's
        // parameter order, and type is reduced to getType(). Keep this order in step with the
        // VerifyUserNameRequest constructor when editing.
        VerifyUserNameRequest req = new VerifyUserNameRequest(requestId, phoneCode, userName, verifyCode, type.getType());

        return new PlatformObservableWrapper<VerifyUserNameResponse, VerifyUserNameResult>(service.checkVerifyCode(req), req, true){
        }.get();
    }

    public Observable<UserRegCheckResult> checkUserRegister(int requestId, String userName, String userPass, String phoneCode, String verifyCode, String location) {
        AccountServiceInterface service = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // The request receives phoneCode, userName, userPass, verifyCode, location, in that order.
        UserRegCheckRequest req = new UserRegCheckRequest(requestId, phoneCode, userName, userPass, verifyCode, location);

        return new PlatformObservableWrapper<UserRegCheckResponse, UserRegCheckResult>(service.checkUserReg(req), req, true){
        }.get();
    }

    public Observable<UserForgetPwdResult> forgetPassword(int requestId, String phoneCode, String userName) {
        AccountServiceInterface service = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        UserForgetPwdRequest req = new UserForgetPwdRequest(requestId, phoneCode, userName);

        return new PlatformObservableWrapper<UserForgetPwdResponse, UserForgetPwdResult>(service.forgetPassword(req), req, true){
        }.get();
    }

    public Observable<UserForgetPwdCheckResult> checkForgetPassword(int requestId, String phoneCode, String userName, String newPass, String verifyCode) {
        AccountServiceInterface service = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // verifyCode is passed before newPass, the reverse of this method's parameters. Keep that
        // order in step with the UserForgetPwdCheckRequest constructor.
        UserForgetPwdCheckRequest req = new UserForgetPwdCheckRequest(requestId, phoneCode, userName, verifyCode, newPass);

        return new PlatformObservableWrapper<UserForgetPwdCheckResponse, UserForgetPwdCheckResult>(service.checkForgetPassword(req), req, true){
        }.get();
    }

    public Observable<CommonDeviceRecordResult> sendMsgToCommonDevice(int requestId, UserType userType, String phoneCode, String userName) {
        AccountServiceInterface service = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // Builds the request from the user type, phone code and user name; no local state changes.
        CommonDeviceRecordRequest req = new CommonDeviceRecordRequest(requestId, userType, phoneCode, userName);

        return new PlatformObservableWrapper<CommonDeviceRecordResponse, CommonDeviceRecordResult>(service.sendMsgToCommonDevice(req), req, true){
        }.get();

    }

    public Observable<CommonDeviceRecordCheckResult> checkCommonDevice(int requestId, String verifyCode) {
        AccountServiceInterface service = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // The request carries only the request id and the verification code.
        CommonDeviceRecordCheckRequest req = new CommonDeviceRecordCheckRequest(requestId, verifyCode);

        return new PlatformObservableWrapper<CommonDeviceRecordCheckResponse, CommonDeviceRecordCheckResult>(service.checkCommonDevice(req), req, true){
        }.get();

    }

    /**
     * Looks up one account by name and returns the result unchanged.
     */
    public Observable<UserInfoResult> getUserInfo(int requestId, String accountName) {
        AccountServiceInterface service = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        UserInfoRequest req = new UserInfoRequest(requestId, accountName);

        return new PlatformObservableWrapper<UserInfoResponse, UserInfoResult>(service.getUserInfo(req), req, true){
        }.get();

    }

    public Observable<UserInfosResult> getUserInfos(int requestId, List<String> accountNames) {
        AccountServiceInterface service = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // Only the account name list is supplied; the third request argument is passed as null.
        UserInfosRequest req = new UserInfosRequest(requestId, accountNames, null);

        return new PlatformObservableWrapper<UserInfosResponse, UserInfosResult>(service.getUserInfos(req), req, true){
        }.get();
    }
}
