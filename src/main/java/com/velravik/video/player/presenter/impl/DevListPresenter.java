/*
 * Turns a device list into adapter cards and tells the view which card to show. getDevList
 * rebuilds the cards in device order, reusing the card of the same device id so its player state
 * survives. getCurItem then finds the current card in that list by device id, or else by a clamped
 * position. Both answer through IDevListView, not by return value.
 */
package com.velravik.video.player.presenter.impl;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.mainpage.adapter.IPCItem;
import com.velravik.video.player.bean.GlideRequest;
import com.velravik.video.player.presenter.IDevListPresenter;
import com.velravik.video.player.view.IDevListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes one card per device, a device keeping its earlier card, and picks the card to play: the
 * one of the device played so far, else the one at the same position.
 */
public class DevListPresenter implements IDevListPresenter {

    private final IDevListView devListView;

    public DevListPresenter(IDevListView devListView) {
        this.devListView = devListView;
    }

    /**
     * Fills oldItems (the list the adapter shows) in place, a new list when it is null.
     */
    @Override
    public void getDevList(List<Device> devices, List<IPCItem> oldItems) {
        List<IPCItem> items = new ArrayList<>();
        List<String> deviceIds = new ArrayList<>();
        List<GlideRequest> requests = new ArrayList<>();
        // devices must not be null; its order sets the card order, and cards of devices no longer
        // listed are dropped.
        for (Device device : devices) {
            IPCItem item = find(oldItems, device.getDeviceId());
            if (item == null) {
                item = new IPCItem();
                // New cards start IDLE; reused cards keep the state they had.
                item.setPlayerState(MediaState.IDLE);
            }
            // Reused cards get the fresh Device object as well.
            item.setDevice(device);
            items.add(item);
            deviceIds.add(device.getDeviceId());
            requests.add(new GlideRequest(device.getDeviceId()));
        }
        // The cards are gathered first because find reads oldItems; only then is oldItems cleared
        // and refilled, so whoever holds that list sees the new cards.
        if (oldItems != null) {
            oldItems.clear();
            oldItems.addAll(items);
            items = oldItems;
        }
        devListView.showDevListItem(items, deviceIds, requests);
    }

    @Override
    public void getCurItem(IPCItem currentItem, List<IPCItem> items, int currentPosition) {
        if (items == null || items.isEmpty()) {
            devListView.showCurrentItem(null, 0);
            return;
        }
        // Clamps into range: position 5 with 3 items gives 2, and -1 gives 0.
        int position = Math.max(0, Math.min(currentPosition, items.size() - 1));
        if (currentItem != null) {
            for (int i = 0; i < items.size(); i++) {
                // A card with the current device's id wins over the position.
                if (items.get(i).getDevice().getDeviceId().equals(currentItem.getDevice().getDeviceId())) {
                    position = i;
                    break;
                }
            }
        }
        devListView.showCurrentItem(items.get(position), position);
    }

    private static IPCItem find(List<IPCItem> items, String deviceId) {
        if (items != null) {
            for (IPCItem item : items) {
                // Cards without a device are skipped.
                if (item.getDevice() != null && deviceId.equals(item.getDevice().getDeviceId())) {
                    return item;
                }
            }
        }
        return null;
    }
}
