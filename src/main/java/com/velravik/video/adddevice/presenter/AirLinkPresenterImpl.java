package com.velravik.video.adddevice.presenter;

import com.velravik.video.adddevice.entity.WifiInfoEntity;
import com.velravik.video.adddevice.model.AirLinkModelImpl;
import com.velravik.video.adddevice.model.IAirLinkModel;

/**
 * Air link presenter: broadcasts the Wi-Fi credentials while its screen is in front.
 */
public class AirLinkPresenterImpl implements IAirLinkPresenter {
    private IAirLinkModel mModel;

    public AirLinkPresenterImpl() {
        mModel = new AirLinkModelImpl();
    }

    @Override
    public void startAirLink(WifiInfoEntity wifiInfo) {
        mModel.startAirLink(wifiInfo);
    }

    @Override
    public void stopAirLink() {
        mModel.stopAirLink();
    }
}
