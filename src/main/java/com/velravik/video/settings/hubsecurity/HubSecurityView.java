/*
 * Answers to HubSecurityPresenter: the guard mode read, and a finished change.
 */
package com.velravik.video.settings.hubsecurity;

import com.velravik.sdk.iotdevice.func.hub.GuardModel;

public interface HubSecurityView {
    void onObtainGuardModel(GuardModel model);

    void onControlGuardMode();
}
