/*
 * Checks what kind of account the user typed, requests verification codes for registration or
 * password recovery, and looks up the default country code. Account text is classed with
 * PatternMatchUtil: empty, an email address, all digits (a phone number) or anything else. Every
 * network call is an Rx observable observed on the Android main thread, so each callback can touch
 * iAccountView directly. Results reach the view as the string "SUCCESS" or a PlatformApiError
 * description, and the send progress bar is hidden in both cases.
 */
package com.velravik.video.account.presenter;

import android.text.TextUtils;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;
import com.velravik.sdk.platform.result.location.GetCurrentCountryCodeResult;
import com.velravik.sdk.platform.result.user.ForgetPasswordResult;
import com.velravik.sdk.platform.result.user.RegistGetVerificationCodeResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.account.model.ForgotModelImpl;
import com.velravik.video.account.model.IForgotModel;
import com.velravik.video.account.model.ISendVerifyCodeModel;
import com.velravik.video.account.model.ObtainCountryModelImpl;
import com.velravik.video.account.model.SendVerifycodeModelImpl;
import com.velravik.video.account.view.IAccountView;
import com.velravik.video.util.PatternMatchUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VerifyAccountPresenterImpl implements IVerifyAccountPresenter {

    /**
     * Reasons passed to notifyIllegalAccount when an account cannot be used.
     */
    public enum IllegalType {
        ACC_NULL,
        ACC_EXIST,
        ACC_ILLEGAL,
    }


    private IAccountView iAccountView;

    private GetCurrentCountryCodeResult currentCountryCodeResult;

    /**
     * Values accepted as sendtype by sendVerifycode: 1 sends a registration code, 2 sends a
     * password-recovery code.
     */
    public static int REGIST_SEND_CODE = 0x01;
    public static int FORGOT_SEND_CODE = 0x02;

    private boolean isUsernameAccessed;
    private int registType = -1;

    private ISendVerifyCodeModel sendVerifyCodeModel;
    private IForgotModel iForgotModel;

    private ObtainCountryModelImpl obtainCountryModel;

    public VerifyAccountPresenterImpl(IAccountView iAccountView) {
        this.iAccountView = iAccountView;
        sendVerifyCodeModel = new SendVerifycodeModelImpl();
        iForgotModel = new ForgotModelImpl();
        obtainCountryModel = new ObtainCountryModelImpl();
    }

    @Override
    public void verifyAccountType(String acc) {
        iAccountView.hideIllegalLayout();
        if (TextUtils.isEmpty(acc)) {
            iAccountView.hideCountry();
        } else if (PatternMatchUtil.isNumber(acc)) {
            iAccountView.showCountryCode();
            iAccountView.showCountryFlag();
        } else {
            iAccountView.hideCountry();
        }
    }

    @Override
    public void verifyAccountLegal(String acc, int type, String countrycode) {
        if (TextUtils.isEmpty(acc)) {
            iAccountView.notifyIllegalAccount(IllegalType.ACC_NULL);
        } else if (PatternMatchUtil.isEmailAddress(acc)) {
            sendVerifycode(acc, UserType.EMAIL,"",type);
        } else if (PatternMatchUtil.isNumber(acc)) {
            sendVerifycode(acc, UserType.PHONE,countrycode,type);
        } else {
            iAccountView.notifyIllegalAccount(IllegalType.ACC_ILLEGAL);
        }
    }

    @Override
    public void sendVerifycode(String acc,UserType type,String countrycode,int sendtype) {
        if (iAccountView!=null){
            iAccountView.showSendVerifycodeProgressBar();
        }
        if (sendtype==REGIST_SEND_CODE){
            sendVerifyCodeModel.sendVerifyCode(acc,type,countrycode)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Action1<RegistGetVerificationCodeResult>() {
                        @Override
                        public void call(RegistGetVerificationCodeResult registGetVerificationCodeResult) {
                            if (iAccountView != null) {
                                iAccountView.sendVerifycodeResult("SUCCESS");
                                iAccountView.hideSendVerifycodeProgressBar();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (iAccountView != null) {
                                // Only PlatformApiError carries a description for the view; any
                                // other Throwable just hides the progress bar with no result
                                // message.
                                if (throwable instanceof PlatformApiError) {
                                    iAccountView.sendVerifycodeResult(((PlatformApiError) throwable).getErrorDescription());
                                }
                                iAccountView.hideSendVerifycodeProgressBar();
                            }
                        }
                    });
        }else if (sendtype==FORGOT_SEND_CODE){
            iForgotModel.sendForgotPwdCode(acc,type,countrycode).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Action1<ForgetPasswordResult>() {
                        @Override
                        public void call(ForgetPasswordResult forgetPasswordResult) {
                            if (iAccountView != null) {
                                iAccountView.sendVerifycodeResult("SUCCESS");
                                iAccountView.hideSendVerifycodeProgressBar();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (iAccountView != null) {
                                // Same error rule as the registration branch: only a
                                // PlatformApiError produces a message.
                                if (throwable instanceof PlatformApiError) {
                                    iAccountView.sendVerifycodeResult(((PlatformApiError) throwable).getErrorDescription());
                                }
                                iAccountView.hideSendVerifycodeProgressBar();
                            }
                        }
                    });
        }

    }

    @Override
    public void getCurrentCountryCode() {
        obtainCountryModel.obtainCountryCodelist().observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<CountryCodeResult>() {
                    @Override
                    public void call(CountryCodeResult countryCodeResult) {
                        for (int i=0;i<countryCodeResult.getCountryCodes().size();i++){
                            if (((CountryCode) countryCodeResult.getCountryCodes().get(i)).isDefault()){
                                if (iAccountView!=null){
                                    iAccountView.noyifyCurrentCountryCode((CountryCode) countryCodeResult.getCountryCodes().get(i));
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
