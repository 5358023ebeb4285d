package com.velravik.video.cloud.view;

/**
 * A screen that shows device logos.
 */
public interface IDevLogoView {

    /**
     * The logo query has ended; the list can be drawn again.
     */
    void onGetDevsLogoOver();
}
