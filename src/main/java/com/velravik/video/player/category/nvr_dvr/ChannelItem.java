package com.velravik.video.player.category.nvr_dvr;

/**
 * A channel box of the channel pager: its channel number and whether it is checked.
 */
public class ChannelItem {
    public int channel;
    public boolean isSelect;
}
