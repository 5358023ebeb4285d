/*
 * Maps touch gestures onto the model of the scene tagged "SCENE1" and can hand over to "SCENE2".
 * slide turns finger movement around the screen centre into a rotateY change, fling keeps turning
 * rotateY from a Scroller stepped by a Timer, and pinch scales all three axes. pinch also records
 * in mNeedChangeScene whether its last step enlarged the model. checkSceneChange reads that flag:
 * when it is set and no change is running, it starts the director's scene-change animation, which
 * copies rotateY into both scenes at its end. Otherwise checkSceneChange restarts auto movement.
 */
package com.galvotra.fisheye.operation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;

import com.galvotra.fisheye.action.ModelAction;
import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.scene.AbsScene;
import com.galvotra.fisheye.util.Logger;
import com.galvotra.fisheye.util.SimpleAnimatorListener;

import java.util.Timer;
import java.util.TimerTask;

public class DomeGesture1 extends AbsGesture {

    /**
     * Written by pinch from the direction of its last step and cleared by checkSceneChange as a
     * change starts.
     */
    private volatile boolean mNeedChangeScene = false;

    public DomeGesture1(Director director, Context context, int screenW, int screenH) {
        super(director, context, screenW, screenH);
    }

    private AbsScene getScene() {
        return mDirector.getScene("SCENE1");
    }

    @Override
    protected void checkSceneChange() {
        if (mNeedChangeScene && !mChangingMode) {
            mDirector.autoMoveCancelNow(getScene().tag());
            // Cleared before the animation starts so a repeated call cannot begin a second change.
            mNeedChangeScene = false;
            ValueAnimator va = mDirector.changeScene("SCENE1", "SCENE2");
            va.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mChangingMode = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mChangingMode = false;
                    // Switches the current scene only if it is still SCENE1 when the animation
                    // ends.
                    if (mDirector.getCurScene().tag().equalsIgnoreCase("SCENE1")) {
                        mDirector.setCurScene("SCENE2");
                    }
                    AbsScene s2 = mDirector.getScene("SCENE2");
                    AbsScene selfS = mDirector.getScene("SCENE1");

                    // reset clears SCENE1's model, so rotateY is saved first and restored, and
                    // also given to SCENE2, keeping the heading across the switch.
                    float oldRotateY = selfS.getModel().rotateY;

                    selfS.reset();
                    selfS.getModel().rotateY = oldRotateY;
                    s2.getModel().rotateY = oldRotateY;

                    // getScene() is SCENE1 here, so auto movement restarts on that tag with 6000.
                    mDirector.autoMove(6000, getScene().tag());

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }
            });

            va.start();
        } else {
            mDirector.autoMove(6000, getScene().tag());
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Cancelling on down stops auto movement from competing with the finger, and up or
            // cancel resumes it.
            mDirector.autoMoveCancelNow(getScene().tag());
        } else if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            // 恢复自动漫游
            mDirector.autoMove(6000, getScene().tag());
        }
        return super.onTouch(event);
    }

    @Override
    protected void fling(MotionEvent event) {
        float currentX = MotionEventCompat.getX(event, pointerIndex1);
        float currentY = MotionEventCompat.getY(event, pointerIndex1);
        float changeX = currentX - flingDownX;
        float changeY = currentY - flingDownY;

        mTracker.computeCurrentVelocity(1000);
        // xV casts before dividing and yV after; for a velocity of 1234.7 px/s both give 246.
        int xV = (int) mTracker.getXVelocity() / 5;
        int yV = (int) (mTracker.getYVelocity() / 5.f);

        // The axis is chosen from the scaled velocities before format changes them.
        boolean horizontal = Math.abs(xV) > Math.abs(yV);

        xV = format(xV);
        yV = format(yV);

        // The fling starts at 0, so the Scroller's current position is the offset added to the
        // starting angle.
        mScroller.fling(0, 0, xV, yV, -9999, 9999, -9999, 9999);

        final float startAngleX = getScene().getModel().rotateY;

        final boolean horizontal_final = horizontal;
        final Timer timer = new Timer();
        final int minus;
        // The sign depends on where the finger lifted. A horizontal fling ending below mid-height
        // adds and one ending above subtracts. A vertical fling ending right of centre subtracts.
        if (horizontal_final) {
            minus = currentY > mScreen.y / 2 ? 1 : -1;
        } else {
            minus = currentX > mScreen.x / 2 ? -1 : 1;
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs every 10 ms on the Timer's own thread, and it cancels the timer once the
                // Scroller reports it has finished.
                if (mScroller.computeScrollOffset()) {
                    float currentAngle;
                    if (horizontal_final) {
                        float currX = mScroller.getCurrX();
                        currentAngle = startAngleX + minus * currX;
                    } else {
                        float currY = mScroller.getCurrY();
                        currentAngle = startAngleX + minus * currY;
                    }
                    ModelAction model = getScene().getModel();
                    model.rotateY = currentAngle;
                } else {
                    timer.cancel();
                }
            }
        };
        timer.scheduleAtFixedRate(task, 0, 10);

        // The velocity tracker is released here, so it must be recreated before the next fling
        // reads it.
        mTracker.recycle();
        mTracker = null;
    }

    @Override
    protected void slide(MotionEvent event) {
        int screenW = (int) mScreen.x;
        int screenH = (int) mScreen.y;
        float midX = screenW / 2.f;
        float midY = screenH / 2.f;
        float diagonal = (float) Math.sqrt(screenW * screenW + screenH * screenH);

        float currentX = MotionEventCompat.getX(event, pointerIndex1);
        float currentY = MotionEventCompat.getY(event, pointerIndex1);
        float prevX = slideX;
        float prevY = slideY;

        // Both points are made relative to the screen centre; the angle calculateRotation returns
        // from them is subtracted from rotateY.
        PointF currentXY = new PointF(currentX - midX, currentY - midY);
        PointF prevXY = new PointF(prevX - midX, prevY - midY);

        float angle = calculateRotation(currentXY, prevXY);
        getScene().getModel().rotateY += -angle;

        slideX = currentX;
        slideY = currentY;
    }

    @Override
    protected void pinch(MotionEvent event) {
        float currentX1 = MotionEventCompat.getX(event, pointerIndex1);
        float currentY1 = MotionEventCompat.getY(event, pointerIndex1);
        float currentX2 = MotionEventCompat.getX(event, pointerIndex2);
        float currentY2 = MotionEventCompat.getY(event, pointerIndex2);

        PointF prevPoint1 = new PointF(pinchX2 - pinchX1, pinchY2 - pinchY1);
        PointF currentPoint1 = new PointF(currentX2 - currentX1, currentY2 - currentY1);

        // Positive when the fingers moved apart since the previous event, negative when they moved
        // closer.
        float changed = currentPoint1.length() - prevPoint1.length();

        int screenW = (int) mScreen.x;
        int screenH = (int) mScreen.y;
        float diagonal = (float) Math.sqrt(screenW * screenW + screenH * screenH);

        // Normalising by the diagonal makes the step independent of screen size: on 1080×1920 the
        // diagonal is about 2203, so spreading 220 px adds about 0.2 to each scale.
        float diff = changed / diagonal * 2;

        ModelAction modelA = getScene().getModel();
        modelA.scaleX += diff;
        modelA.scaleY += diff;
        modelA.scaleZ += diff;

        // Only the last step's direction counts, so finishing a pinch by shrinking cancels a
        // pending change.
        if (diff > 0) {
            mNeedChangeScene = true;
        } else {
            mNeedChangeScene = false;
        }

        // Portrait screens get a smaller floor: 1080/1920 × 0.48 = 0.27. Square or landscape
        // screens get 0.48.
        float min_scale = 1;
        if (mScreen.x < mScreen.y) {
            min_scale = mScreen.x / mScreen.y;
        }
        min_scale *= 0.48f;

        // Every axis is kept between that floor and 2.
        modelA.scaleX = Math.max(min_scale, modelA.scaleX);
        modelA.scaleY = Math.max(min_scale, modelA.scaleY);
        modelA.scaleZ = Math.max(min_scale, modelA.scaleZ);

        modelA.scaleX = Math.min(2, modelA.scaleX);
        modelA.scaleY = Math.min(2, modelA.scaleY);
        modelA.scaleZ = Math.min(2, modelA.scaleZ);

        Logger.i("dome gesture 1 : " + modelA.scaleX + " ; " + modelA.scaleY + " ; " + modelA.scaleZ);

        // The current finger points become the previous points for the next move event.
        pinchX1 = currentX1;
        pinchY1 = currentY1;
        pinchX2 = currentX2;
        pinchY2 = currentY2;
    }
}
