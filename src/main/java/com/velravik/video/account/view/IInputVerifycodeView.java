package com.velravik.video.account.view;

import com.velravik.video.base.mvp.IBaseView;

/**
 * Verification-code screen: countdown state (seconds left or RESEND_CODE) and the check result.
 */
public interface IInputVerifycodeView extends IBaseView {
    void notifyResendVerifyCodeState(int state);

    void notifyCheckVerifyCodeResult(String result);

    void hideIllegalLayout();
}
