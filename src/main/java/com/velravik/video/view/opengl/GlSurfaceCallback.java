package com.velravik.video.view.opengl;

/**
 * Surface life cycle of a VelravikGlSurfaceView.
 */
public interface GlSurfaceCallback {

    void surfaceCreated();

    void surfaceChanged(int width, int height);

    void surfaceDestroyed();
}
