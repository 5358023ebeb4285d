/*
 * Drives the verification-code screen. It checks a code through the account service, sends
 * registration or forgot-password codes, and runs a resend countdown. The countdown lives in
 * mHandler and the shared time field: countDownResend posts the first tick, each tick reports the
 * remaining seconds to the view and reposts itself one second later, and reaching zero resets time
 * to 60 and reports RESEND_CODE. Network results are observed on the main thread before they reach
 * the view.
 */
package com.velravik.video.account.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.VelravikApplication;

import com.momentum.video.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.result.user.CheckVerificationCodeResult;
import com.velravik.sdk.platform.result.user.ForgetPasswordResult;
import com.velravik.sdk.platform.result.user.RegistGetVerificationCodeResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.account.model.ForgotModelImpl;
import com.velravik.video.account.model.IForgotModel;
import com.velravik.video.account.model.ISendVerifyCodeModel;
import com.velravik.video.account.model.SendVerifycodeModelImpl;
import com.velravik.video.account.view.IInputVerifycodeView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class InputVerifycodePresenterImpl implements IInputVerifycodePresenter {
    private IInputVerifycodeView inputVerifycodeView;
    private ISendVerifyCodeModel sendVerifyCodeModel;
    //忘记密码Model
    private IForgotModel iForgotModel;
    /**
     * Seconds left in the countdown, read and changed by both the handler ticks and countDownStop.
     */
    private int time = 60;
    private static final int UPDATE_TIME = 1;

    public static int COUNT_DOWN = 1;
    /**
     * Passed to the view in place of a second count to signal that the code can be requested
     * again.
     */
    public static int RESEND_CODE = -1;

    public InputVerifycodePresenterImpl(IInputVerifycodeView view) {
        inputVerifycodeView = view;
        sendVerifyCodeModel = new SendVerifycodeModelImpl();
        iForgotModel = new ForgotModelImpl();
    }

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
     * the presenter.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Starting from 60, the ticks report 60 down to 1. The tick that reports 1 leaves time
            // at 0 and ends the countdown without reposting.
            if (time >= 0) {
                if (msg.what == UPDATE_TIME) {
                    inputVerifycodeView.notifyResendVerifyCodeState(time);
                    Log.e("countdown", "sendEmpty----" + time);
                    time--;
                    if (time == 0) {
                        reObainCode();
                    } else {
                        sendEmptyMessageDelayed(UPDATE_TIME, 1000);
                        Log.e("countdown", "sendEmptyMessageDelayed");
                    }
                }
            } else {
                // After countDownStop, the pending tick reports 0, drops time to -1 and reposts.
                // The following tick lands here and resets the countdown.
                reObainCode();
            }
            super.handleMessage(msg);
        }

        private void reObainCode() {
            time = 60;
            inputVerifycodeView.notifyResendVerifyCodeState(RESEND_CODE);
        }
    };


    @Override
    public void countDownResend() {
        // The literal 1 equals UPDATE_TIME, so the handler treats this message as a tick, and the
        // first tick arrives after 101 ms.
        mHandler.sendEmptyMessageDelayed(1, 101);
    }

    public void countDownStop() {
        // The pending message is not cancelled; the countdown ends through the next ticks as
        // traced in handleMessage.
        time = 0;
    }

    @Override
    public void checkVerifyCode(String userName, String phoneCode, final VerifyType verifyType, String verificationCode) {

        inputVerifycodeView.hideIllegalLayout();
        // The success callback reports the literal SUCCESS. Failures report the PlatformApiError
        // description, or the network error string for any other throwable, and nothing is
        // reported when inputVerifycodeView is null.
        Velravik.get().getAccountService().checkVerificationCode(0, userName, phoneCode, verifyType, verificationCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CheckVerificationCodeResult>() {
                    @Override
                    public void call(CheckVerificationCodeResult checkVerificationCodeResult) {
                        if (inputVerifycodeView != null) {
                            Log.e("VERIFY", "SUCCESS + verifytype" + String.valueOf(verifyType));
                            inputVerifycodeView.notifyCheckVerifyCodeResult("SUCCESS");
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof PlatformApiError) {
                            if (inputVerifycodeView != null) {
                                Log.e("VERIFY", "FAIL");
                                inputVerifycodeView.notifyCheckVerifyCodeResult(((PlatformApiError) throwable).getErrorDescription());
                            }
                        } else if (inputVerifycodeView != null) {
                            Log.e("VERIFY", "FAIL " + throwable.toString());
                            inputVerifycodeView.notifyCheckVerifyCodeResult(VelravikApplication.get().getResources().getString(R.string.network_error0));
                        }
                    }
                });

    }

    public void sendVerifycode(final String account, final UserType type, final String countrycode, final int sendtype){
        inputVerifycodeView.hideIllegalLayout();
        // The send type selects the model: registration codes go through sendVerifyCodeModel and
        // forgot-password codes through iForgotModel, while any other value sends nothing. Results
        // are only logged or dropped, so the view hears nothing from either request.
        if (sendtype == VerifyAccountPresenterImpl.REGIST_SEND_CODE){
            sendVerifyCodeModel.sendVerifyCode(account, type, countrycode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<RegistGetVerificationCodeResult>() {
                        @Override
                        public void call(RegistGetVerificationCodeResult registGetVerificationCodeResult) {
                            Log.e("REGIST","send verify success");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("REGIST","send verify fail"+throwable.toString());
                            if (throwable instanceof PlatformApiError){

                            }
                        }
                    });

        }else if (sendtype == VerifyAccountPresenterImpl.FORGOT_SEND_CODE){
            iForgotModel.sendForgotPwdCode(account, type, countrycode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ForgetPasswordResult>() {
                        @Override
                        public void call(ForgetPasswordResult forgetPasswordResult) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });

        }

    }
}
