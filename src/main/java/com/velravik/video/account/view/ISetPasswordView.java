package com.velravik.video.account.view;

import com.velravik.video.account.presenter.SetPasswordPresenterImpl;
import com.velravik.video.base.mvp.IBaseView;

/**
 * Set-password screen: the password check and the create/reset result.
 */
public interface ISetPasswordView extends IBaseView {
    void notifyIllegalPassword(SetPasswordPresenterImpl.IllegalType type);

    void notifyCreateAccountResult(String result);

    void hideIllegalLayout();
}
