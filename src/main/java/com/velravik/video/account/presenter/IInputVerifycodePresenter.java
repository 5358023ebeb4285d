package com.velravik.video.account.presenter;

import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.video.base.mvp.IBasePresenter;

/**
 * Verification-code screen: resend countdown and checking the code.
 */
public interface IInputVerifycodePresenter extends IBasePresenter {
    void countDownResend();

    void checkVerifyCode(String userName, String phoneCode, VerifyType verifyType, String verificationCode);
}
