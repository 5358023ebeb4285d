package com.velravik.player.entity;

import android.graphics.RectF;

/**
 * One cell of a split layout: its channel and where it lies in the window, in pixels.
 */
public class MultiChannel {

    private final int channel;
    private final RectF rect;

    public MultiChannel(int channel, RectF rect) {
        this.channel = channel;
        this.rect = rect;
    }

    public int getChannel() {
        return channel;
    }

    public RectF getRect() {
        return rect;
    }
}
