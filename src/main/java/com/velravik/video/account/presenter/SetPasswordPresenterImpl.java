/*
 * Handles the set-password step, both for a new registration and for resetting a forgotten
 * password, and checks a password's length before submission. createAccount chooses the model call
 * from verifyState, and both paths report the literal SUCCESS or an error text through
 * notifyCreateAccountResult on the main thread. verifyPassword reports at most one IllegalType per
 * call, and hideSoftKeyboard closes the keyboard on a worker thread.
 */
package com.velravik.video.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import app.VelravikApplication;

import com.momentum.video.R;
import com.velravik.sdk.platform.result.user.CheckForgetPasswordResult;
import com.velravik.sdk.platform.result.user.CheckRegistV2Result;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.account.model.ISetPasswordModel;
import com.velravik.video.account.model.SetPasswordModelImpl;
import com.velravik.video.account.view.ISetPasswordView;
import com.velravik.video.account.view.forgotpwd.ForgotPasswordActivity;
import com.velravik.video.util.PatternMatchUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SetPasswordPresenterImpl implements ISetPasswordPresenter {
    private ISetPasswordView setPasswordView;
    private ISetPasswordModel setPasswordModel;
    /**
     * Cached after the first hideSoftKeyboard call.
     */
    InputMethodManager inputMethodManager;

    /**
     * PWD_ACCESS is the passing outcome, and the other three name the check that failed.
     */
    public enum IllegalType {
        PWD_NULL, PWD_LESS6, PWD_MORE20, PWD_ACCESS;
    }

    public SetPasswordPresenterImpl(ISetPasswordView view) {
        setPasswordView = view;
        setPasswordModel = new SetPasswordModelImpl();
    }

    @Override
    public void createAccount(String userName, String passWord, String verificationCode, String phoneCode, int verifyState) {

        // Only USER_FIND_PWD_VERIFY takes the reset path; every other verifyState value registers
        // a new account with the same four arguments.
        if (verifyState == ForgotPasswordActivity.USER_FIND_PWD_VERIFY) {
            setPasswordModel.forgotPwdResetAccount(userName, passWord, verificationCode, phoneCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CheckForgetPasswordResult>() {
                        @Override
                        public void call(CheckForgetPasswordResult checkForgetPasswordResult) {
                            if (setPasswordView != null) {
                                setPasswordView.notifyCreateAccountResult("SUCCESS");
                                Log.e("SETPWD", "forgot--reset-SUCCESS");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // PlatformApiError failures report their description. Other errors
                            // report a network error.
                            if (throwable instanceof PlatformApiError && setPasswordView != null) {
                                setPasswordView.notifyCreateAccountResult(((PlatformApiError) throwable).getErrorDescription());
                                Log.e("SETPWD", "forgot--reset-FAIL");
                            } else if (setPasswordView != null) {
                                setPasswordView.notifyCreateAccountResult(VelravikApplication.get().getResources().getString(R.string.network_error0));
                                Log.e("SETPWD", "forgot--reset-FAIL");
                            }
                        }
                    });

        } else {
            // Registration shares the reporting scheme of the reset branch: SUCCESS on success,
            // otherwise an error text.
            setPasswordModel.createAccount(userName, passWord, verificationCode, phoneCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CheckRegistV2Result>() {
                        @Override
                        public void call(CheckRegistV2Result checkRegistV2Result) {
                            if (setPasswordView != null) {
                                setPasswordView.notifyCreateAccountResult("SUCCESS");
                                Log.e("SETPWD", "SUCCESS");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // As in the reset branch, PlatformApiError failures report their
                            // description and other errors report a network error.
                            if (throwable instanceof PlatformApiError) {
                                if (setPasswordView != null) {
                                    setPasswordView.notifyCreateAccountResult(((PlatformApiError) throwable)
                                            .getErrorDescription());
                                    Log.e("SETPWD", "FAIL");
                                }
                            } else if (setPasswordView != null) {
                                setPasswordView.notifyCreateAccountResult(VelravikApplication.get().getResources().getString(R.string.network_error0));
                                Log.e("SETPWD", "FAIL");
                            }


                        }
                    });
        }

    }

    @Override
    public void verifyPassword(String pwd) {

        // The old warning is cleared before checking, so a passing password leaves no stale
        // message.
        setPasswordView.hideIllegalLayout();

        // Checks run in order and the first one that fails decides the result, so an empty
        // password reports PWD_NULL without reaching the length checks. If no branch applies,
        // nothing is reported after the layout is hidden.
        if (TextUtils.isEmpty(pwd)) {
            setPasswordView.notifyIllegalPassword(IllegalType.PWD_NULL);
        } else if (!PatternMatchUtil.isNumberLengthLess(pwd, 6)) {
            setPasswordView.notifyIllegalPassword(IllegalType.PWD_LESS6);
        } else if (!PatternMatchUtil.isNumberLengthMore(pwd, 20)) {
            setPasswordView.notifyIllegalPassword(IllegalType.PWD_MORE20);
        } else if (PatternMatchUtil.isNumberLengthInRange(pwd, 6, 20)) {
            setPasswordView.notifyIllegalPassword(IllegalType.PWD_ACCESS);
        }

    }

    public void hideSoftKeyboard(final Activity activity) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager != null) {
            // As in LoginPresenterImpl, the hide request runs on a new thread. An exception, such
            // as the one from a null current focus, is caught and printed there.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        inputMethodManager.hideSoftInputFromWindow(activity
                                        .getCurrentFocus().getWindowToken(),
                                0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
