package com.velravik.video.player.bean;

/**
 * What a card's picture stands for: its information names the card's shared element.
 */
public class GlideRequest {

    private final String information;

    public GlideRequest(String information) {
        this.information = information;
    }

    public String getInformation() {
        return information;
    }
}
