package com.galvotra.fisheye.object;

import com.galvotra.fisheye.render.FishEyeRender;

/**
 * A model the renderer draws. The surface methods and drawSelf run on the GL thread.
 */
public interface IObject {

    void drawSelf(float[] mvpMatrix);

    void onSurfaceCreated();

    void onSurfaceChanged();

    void resetFrameSize(int w, int h);

    void resetCameraType(FishEyeRender.CameraType type);

    /**
     * Frame width, height, camera type and a trailing 0, joined by '_'.
     */
    String getConfigText();
}
