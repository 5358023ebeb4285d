/*
 * Reads and sets a hub's guard mode; the answers go to HubSecurityView.
 */
package com.velravik.video.settings.hubsecurity;

import com.velravik.sdk.iotdevice.func.hub.GuardModel;

public interface HubSecurityPresenter {
    void obtainGuardModel();

    void controlGuardMode(GuardModel model);
}
