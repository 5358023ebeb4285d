package com.velravik.video.light.presenter;

import com.velravik.sdk.iotdevice.func.smartlight.LightColorTheme;
import com.velravik.video.base.mvp.IBasePresenter;

public interface LightPresenter extends IBasePresenter {

    /**
     * Title, ownership, then power, brightness and colour of an online light.
     */
    void loadData(String deviceId);

    void checkSupportTimeTask(String deviceId);

    /**
     * brightness in percent.
     */
    void setBrightness(String deviceId, int brightness);

    /**
     * Turns the light off when it is on, on otherwise.
     */
    void setPowerOnOff(String deviceId);

    void setColorTheme(String deviceId, LightColorTheme colorTheme);

    void setLightColor(String deviceId, int color);
}
