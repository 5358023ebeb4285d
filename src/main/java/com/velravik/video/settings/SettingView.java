/*
 * Declares the callbacks that report setting results to the screen: deletion success or failure,
 * alias, location, AQI serial, night mode, curtain status, security and push state, temperature
 * units and enterprise thumbnail, plus onLoading and onLoadFinish around work in progress.
 */
package com.velravik.video.settings;

import com.velravik.sdk.iotdevice.func.base.constants.NightModeSwitch;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;

import java.util.List;

public interface SettingView {

    void onDeviceDeleted();

    void onDeviceDeletedFail();

    void onGetDeviceAlias(String alias);

    void onGetDeviceLocation(String location);

    void onLoading();

    void onLoadFinish();

    void onGetAqiSN(String aqiSn);

    void onGetNightMode(NightModeSwitch nightModeSwitch);

    void onCheckCurtain(String curtainStatus);

    void onGetSecurityState(boolean defenceOn);

    void onGetHasPush(Boolean hasPush);

    void onGetTemperatureUnit(List<TemperatureUnit> temperatureUnits, TemperatureUnit temperatureUnit);

    void onGetEnterpriseThumnail(String url);

}
