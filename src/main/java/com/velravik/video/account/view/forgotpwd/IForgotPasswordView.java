/*
 * Forgotten-password screen; it adds nothing to the shared account-entry callbacks.
 */
package com.velravik.video.account.view.forgotpwd;

import com.velravik.video.account.view.IAccountView;

public interface IForgotPasswordView extends IAccountView {
}
