/*
 * Registration screen: the shared account-entry callbacks plus a registration-failed notice.
 */
package com.velravik.video.account.view.register;

import com.velravik.video.account.view.IAccountView;

public interface IRegistView extends IAccountView {
    void registFailed();
}
