package com.velravik.player.window;

/**
 * Screen layout of an SPlayer. Channel and MultiChannel show all channels on one screen.
 */
public enum ScreenType {
    One(1),
    Four(4),
    Channel(1),
    MultiChannel(1),
    LocalRecord(1);

    private final int screenNum;

    ScreenType(int screenNum) {
        this.screenNum = screenNum;
    }

    public int getScreenNum() {
        return screenNum;
    }
}
