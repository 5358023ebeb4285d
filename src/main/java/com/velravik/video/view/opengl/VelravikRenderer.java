/*
 * Declares the contract for the renderers of VelravikGlSurfaceView on top of the
 * GLSurfaceView.Renderer callbacks. Frames come in either as one buffer or as separate Y, U and V
 * planes with row strides. Alongside that it offers pan and zoom input, stopping and cache
 * clearing, screenshots, and fisheye scene and configuration setters. It holds only declarations,
 * and NormalRenderer and FisheyeRenderer are the implementations chosen by the view.
 */
package com.velravik.video.view.opengl;

import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.galvotra.fisheye.render.FishEyeRender;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.player.ShowMode;

import java.nio.ByteBuffer;

/**
 * Renderer of a VelravikGlSurfaceView. Frames arrive as I420 (format 0 of the decoder).
 */
public interface VelravikRenderer extends GLSurfaceView.Renderer {

    void setDeviceType(DeviceType devType);

    /**
     * Both rates are passed as given; how a pair of rates turns into a zoom depends on the
     * implementation.
     */
    void changeRenderSize(float pointX, float pointY, float rate, float anotherRate);

    void changeRenderBoundBy(float x, float y);

    void changeRenderRoundTo(float x, float y);

    int getTransX();

    int getTransY();

    float getBoundX();

    float getBoundY();

    void update(int width, int height);

    /**
     * One buffer for a whole decoded frame of decWidth by decHeight pixels.
     */
    void update(ByteBuffer data, int decWidth, int decHeight);

    /**
     * The plane layout follows I420, with U and V sharing uvStride, and each stride is the byte
     * length of one row in its plane.
     */
    void update(byte[] y, byte[] u, byte[] v, int yStride, int uvStride, int decWidth, int decHeight);

    void clearGlCache(boolean keepLastFrame);

    void stopRenderData(boolean keepLastFrame);

    void stopDisplay(boolean flag);

    /**
     * Saves the shown picture to filePath; callback true announces it with the player's
     * screenshot broadcast.
     */
    void screenShot(String filePath, boolean keepLastFrame, boolean callback);

    void forceRender();

    void setShowMode(ShowMode showMode);

    void setFishEyeOrientation(FishEyeRender.DisplayScene orientation);

    FishEyeRender.DisplayScene getFishEyeOrientation();

    Surface getSurface();

    String getCurrConfigText();

    void setFishConfigure(FishEyeRender.DataSourceType type, FishEyeRender.FishConfigure configure);

    void setFishConfigure(FishEyeRender.DataSourceType type, String dat);
}
