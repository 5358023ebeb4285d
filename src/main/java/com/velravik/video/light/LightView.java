/*
 * Callbacks of the light screen: loading and error display, each value read from or set on the
 * light (power, brightness, colour, colour theme), its title, and whether it is offline, owned by
 * the user and able to run time tasks.
 */
package com.velravik.video.light;

import com.velravik.sdk.iotdevice.func.smartlight.LightColorTheme;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.video.base.mvp.IBaseView;

public interface LightView extends IBaseView {

    void showLoading();

    void hideLoading();

    void showError(String err);

    void onGetBrightness(long brightness);

    void onGetColor(LightColor color);

    void onGetPowerStatus(PowerStatus powerStatus);

    void onGetTitle(String title);

    void showOffline();

    void onGetSupportTimeTask(boolean b);

    void onGetDeviceIsMine(boolean myDevice);

    void onGetColorTheme(LightColorTheme colorTheme);
}
