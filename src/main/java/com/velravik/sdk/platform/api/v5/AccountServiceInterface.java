/*
 * Retrofit declarations for the account life cycle: login, logout and access token refresh,
 * registration and its checks, password recovery, common device records, user info and password
 * change, country codes and the profile photo. Each method returns an RxJava 1 Observable that
 * sends its request only when subscribed, and again on each new subscription. The interface holds
 * no state, so any ordering between calls is kept by its callers.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.countrycode.GetCountryCodesRequest;
import com.velravik.sdk.platform.request.location.GetCurrentCountryCodeRequest;
import com.velravik.sdk.platform.request.v5.reg.CommonDeviceRecordCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.CommonDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.reg.UserForgetPwdCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.UserForgetPwdRequest;
import com.velravik.sdk.platform.request.v5.reg.UserRegCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.UserRegRequest;
import com.velravik.sdk.platform.request.v5.reg.VerifyUserNameRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserEditRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserInfoRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserInfosRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetPhotoRequest;
import com.velravik.sdk.platform.request.v5.userlogin.RefreshAccessTokenRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLogoutRequest;
import com.velravik.sdk.platform.response.countrycode.GetCountryCodesResponse;
import com.velravik.sdk.platform.response.location.GetCurrentCountryCodeResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserEditResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfoResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfosResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserSetPhotoResponse;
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

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Account calls. All post to one path; the cmd in the body selects the operation.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface AccountServiceInterface {

    /**
     * A non-2xx HTTP status reaches the subscriber through onError rather than onNext.
     */
    @POST("/v5/user?token=")
    Observable<UserLoginResponse> login(@Body UserLoginRequest request);

    @POST("/v5/user?token=")
    Observable<UserLogoutResponse> logout(@Body UserLogoutRequest request);

    @POST("/v5/user?token=")
    Observable<RefreshAccessTokenResponse> refreshAccessToken(@Body RefreshAccessTokenRequest request);

    /**
     * register and checkUserReg are separate requests with separate response types; this interface
     * does not tie one to the other, so any required order lives with the caller.
     */
    @POST("/v5/user?token=")
    Observable<UserRegResponse> register(@Body UserRegRequest request);

    @POST("/v5/user?token=")
    Observable<VerifyUserNameResponse> checkVerifyCode(@Body VerifyUserNameRequest request);

    @POST("/v5/user?token=")
    Observable<UserRegCheckResponse> checkUserReg(@Body UserRegCheckRequest request);

    /**
     * Same pairing as registration: forgetPassword and checkForgetPassword each send their own
     * request class, and neither calls the other.
     */
    @POST("/v5/user?token=")
    Observable<UserForgetPwdResponse> forgetPassword(@Body UserForgetPwdRequest request);

    @POST("/v5/user?token=")
    Observable<UserForgetPwdCheckResponse> checkForgetPassword(@Body UserForgetPwdCheckRequest request);

    /**
     * sendMsgToCommonDevice and checkCommonDevice form a third action and check pair, again with
     * no order enforced here.
     */
    @POST("/v5/user?token=")
    Observable<CommonDeviceRecordResponse> sendMsgToCommonDevice(@Body CommonDeviceRecordRequest request);

    @POST("/v5/user?token=")
    Observable<CommonDeviceRecordCheckResponse> checkCommonDevice(@Body CommonDeviceRecordCheckRequest request);

    /**
     * getUserInfo takes a UserInfoRequest and getUserInfos a UserInfosRequest; the single and
     * plural forms are different request classes, not one call taking a list.
     */
    @POST("/v5/user?token=")
    Observable<UserInfoResponse> getUserInfo(@Body UserInfoRequest request);

    @POST("/v5/user?token=")
    Observable<UserInfosResponse> getUserInfos(@Body UserInfosRequest request);

    @POST("/v5/user?token=")
    Observable<UserEditResponse> modifyPassword(@Body UserEditRequest request);

    /**
     * The country code lookups use request classes from the countrycode and location packages, yet
     * still post to this user path.
     */
    @POST("/v5/user?token=")
    Observable<GetCountryCodesResponse> getCountryCodes(@Body GetCountryCodesRequest request);

    @POST("/v5/user?token=")
    Observable<GetCurrentCountryCodeResponse> getCurrentCountryCode(@Body GetCurrentCountryCodeRequest request);

    /**
     * The response goes to the subscriber only; nothing here writes the new photo into
     * User.photoUrl.
     */
    @POST("/v5/user?token=")
    Observable<UserSetPhotoResponse> setPhoto(@Body UserSetPhotoRequest request);
}
