package com.velravik.player.listener;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.velravik.player.window.TouchEventHandler;
import com.velravik.sdk.device.constant.PTZ;

/**
 * Gestures on a screen, as TouchEventHandler reads them.
 */
public interface OnScreenTouchListener {

    /**
     * A swipe on an unzoomed picture: turn the camera.
     */
    void onPTZCtrl(PTZ ptz);

    /**
     * A pinch or a drag on a zoomed picture.
     */
    void onDragAndScale(MotionEvent motionEvent, TouchEventHandler handler);

    /**
     * Start of a pinch; returns the point the zoom centres on.
     */
    PointF preScale(MotionEvent event, TouchEventHandler handler);
}
