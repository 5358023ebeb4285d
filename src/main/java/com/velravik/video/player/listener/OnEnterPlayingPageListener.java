package com.velravik.video.player.listener;

/**
 * A device card asks to open the device's page or its history.
 */
public interface OnEnterPlayingPageListener {
    void onItemClick(int position);

    /**
     * @param needCloseConn the card's stream holds the device, so its connection must be closed
     *                      before the card plays again
     */
    void onEnterHistory(boolean needCloseConn);
}
