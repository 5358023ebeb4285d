package com.galvotra.fisheye.operation;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.Scroller;

import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.util.OpenglTool;

/**
 * Splits touch events into one-finger slides, two-finger pinches and the fling that ends a slide.
 * checkSceneChange runs when the last finger leaves.
 */
public abstract class AbsGesture {

    private static final int MODE_NONE = 0;
    private static final int MODE_SLIDE = 1;
    private static final int MODE_PINCH = 2;
    private static final int MAX_VELOCITY = 3000;

    protected final Director mDirector;
    protected final PointF mScreen;
    protected VelocityTracker mTracker;
    protected Scroller mScroller;
    protected volatile boolean mChangingMode;

    protected int pointerIndex1 = 0;
    protected int pointerIndex2 = 1;
    protected float flingDownX;
    protected float flingDownY;
    protected float slideX;
    protected float slideY;
    protected float pinchX1;
    protected float pinchY1;
    protected float pinchX2;
    protected float pinchY2;

    private int mMode = MODE_NONE;

    public AbsGesture(Director director, Context context, int screenW, int screenH) {
        mDirector = director;
        mScreen = new PointF(screenW, screenH);
        mScroller = new Scroller(context);
    }

    protected abstract void checkSceneChange();

    protected abstract void fling(MotionEvent event);

    protected abstract void slide(MotionEvent event);

    protected abstract void pinch(MotionEvent event);

    protected boolean canTouch() {
        return true;
    }

    public boolean onTouch(MotionEvent event) {
        if (!canTouch()) {
            return false;
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mMode = MODE_SLIDE;
                flingDownX = slideX = MotionEventCompat.getX(event, pointerIndex1);
                flingDownY = slideY = MotionEventCompat.getY(event, pointerIndex1);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    mMode = MODE_PINCH;
                    pinchX1 = MotionEventCompat.getX(event, pointerIndex1);
                    pinchY1 = MotionEventCompat.getY(event, pointerIndex1);
                    pinchX2 = MotionEventCompat.getX(event, pointerIndex2);
                    pinchY2 = MotionEventCompat.getY(event, pointerIndex2);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_PINCH && event.getPointerCount() >= 2) {
                    pinch(event);
                } else if (mMode == MODE_SLIDE) {
                    slide(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // After a pinch the remaining finger does not slide, so the view does not jump.
                mMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_UP:
                if (mMode == MODE_SLIDE) {
                    // fling() recycles the tracker.
                    fling(event);
                }
                finishTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                finishTouch();
                break;
        }
        return true;
    }

    private void finishTouch() {
        mMode = MODE_NONE;
        if (mTracker != null) {
            mTracker.recycle();
            mTracker = null;
        }
        checkSceneChange();
    }

    /**
     * Caps a fling velocity at ±3000 px/s.
     */
    protected int format(int velocity) {
        return Math.max(-MAX_VELOCITY, Math.min(MAX_VELOCITY, velocity));
    }

    /**
     * Signed angle in degrees that turns prev onto current, positive counterclockwise.
     */
    protected float calculateRotation(PointF current, PointF prev) {
        float dot = prev.x * current.x + prev.y * current.y;
        return (float) Math.toDegrees(Math.atan2(OpenglTool.crossVec2(prev, current), dot));
    }
}
