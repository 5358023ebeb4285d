package com.velravik.player.window;

/**
 * A window that shows its screens side by side (split) or one screen over the whole window
 * (integrate).
 */
public interface Splitable {

    void split();

    void integrate(int screenIndex);
}
