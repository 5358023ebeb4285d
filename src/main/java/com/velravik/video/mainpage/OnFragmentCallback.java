package com.velravik.video.mainpage;

/**
 * How the main page's fragments talk to their activity: a key and its argument.
 */
public interface OnFragmentCallback {

    void communicate(String key, Object arg);
}
