package com.velravik.video.cloud.presenter;

import java.util.List;

/**
 * Loads the base information (logos) of devices.
 */
public interface IDevLogoPresenter {

    void loadDevicesLogo(List<String> devIDList);
}
