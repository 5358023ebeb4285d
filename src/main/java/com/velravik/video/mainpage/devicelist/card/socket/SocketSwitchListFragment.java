/*
 * Socket and switch cards from CardListFragment; a tap on an online one opens SocketActivity for
 * its id, and the base class handles every other case.
 */
package com.velravik.video.mainpage.devicelist.card.socket;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.socket.SocketActivity;
import com.velravik.video.mainpage.devicelist.card.CardListFragment;

/**
 * Smart sockets and switches.
 */
public class SocketSwitchListFragment extends CardListFragment {

    @Override
    protected void openDevicePage(Device device) {
        SocketActivity.startActivity(getActivity(), device.getDeviceId());
    }
}
