package com.galvotra.fisheye.operation;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;

import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.scene.AbsScene;
import com.galvotra.fisheye.scene.CylinderScene;

/**
 * Touch handler for the cylinder scene: a horizontal slide turns the cylinder about Y.
 */
public class CylinderGesture extends AbsGesture {

    public CylinderGesture(Director director, Context context, int screenW, int screenH) {
        super(director, context, screenW, screenH);
    }

    @Override
    protected void checkSceneChange() {
    }

    @Override
    protected void fling(MotionEvent event) {
    }

    @Override
    protected void slide(MotionEvent event) {
        float currentX = MotionEventCompat.getX(event, pointerIndex1);
        AbsScene scene = mDirector.getScene(CylinderScene.TAG);
        if (scene != null) {
            // A slide across the whole screen turns the cylinder half a turn.
            scene.getModel().rotateY += (currentX - slideX) / mScreen.x * 180f;
        }
        slideX = currentX;
        slideY = MotionEventCompat.getY(event, pointerIndex1);
    }

    @Override
    protected void pinch(MotionEvent event) {
    }
}
