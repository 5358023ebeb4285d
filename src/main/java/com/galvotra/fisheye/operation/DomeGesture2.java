/*
 * Handles gestures for the scene tagged "SCENE2". Horizontal slides and flings turn rotateY.
 * Vertical slides tilt rotateX, and after a fling rotateX is animated to one of two end values. A
 * pinch zooms the director's viewport between 1× and 4× the screen size. Pinching inward at the
 * minimum zoom, without having zoomed during the same touch, requests a return to SCENE1, which
 * checkSceneChange performs. mFlingTimer lets a new touch or fling stop an older fling. mAnimating
 * blocks touches through canTouch while rotateX is animating.
 */
package com.galvotra.fisheye.operation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;

import com.galvotra.fisheye.action.ModelAction;
import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.scene.AbsScene;
import com.galvotra.fisheye.util.Logger;
import com.galvotra.fisheye.util.SimpleAnimatorListener;

import java.util.Timer;
import java.util.TimerTask;

public class DomeGesture2 extends AbsGesture {

    private float lookDeep = 0;

    /**
     * Set by pinch only when zooming below 1× and checkHasZoomedUp is false; cleared by any
     * zooming step and when a change starts.
     */
    private volatile boolean mNeedChangeScene = false;

    /**
     * True while the rotateX snap animation runs; canTouch returns its negation.
     */
    private volatile boolean mAnimating = false;

    /**
     * Holds the newest fling timer; any task whose timer no longer matches cancels itself.
     */
    private volatile Timer mFlingTimer;

    public DomeGesture2(Director director, Context context, int screenW, int screenH) {
        super(director, context, screenW, screenH);
    }

    private AbsScene getScene() {
        return mDirector.getScene("SCENE2");
    }

    @Override
    protected void checkSceneChange() {
        if (mNeedChangeScene && !mChangingMode) {
            mDirector.autoMoveCancelNow("SCENE2");
            mNeedChangeScene = false;
            ValueAnimator va = mDirector.changeScene("SCENE2", "SCENE1");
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

                    if (mDirector.getCurScene().tag().equalsIgnoreCase("SCENE2")) {
                        mDirector.setCurScene("SCENE1");
                    }
                    AbsScene s1 = mDirector.getScene("SCENE1");
                    AbsScene selfS = mDirector.getScene("SCENE2");

                    float oldRotateY = selfS.getModel().rotateY;

                    selfS.reset();
                    selfS.getModel().rotateY = oldRotateY;
                    s1.getModel().rotateY = oldRotateY;

                    // autoTravelSelf moves only when SCENE2 is current, so after switching to
                    // SCENE1 no auto movement restarts here.
                    autoTravelSelf();
                }
            });

            va.start();
        } else {
            autoTravelSelf();
        }
    }

    private void autoTravelSelf() {
        if (mDirector.getCurScene().tag().equals("SCENE2")) {
            mDirector.autoMove(6000, "SCENE2");
        }
    }


    @Override
    public boolean onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch may trigger a scene change again. Any running fling and auto
                // movement stop so the finger takes over. Unlike the SCENE1 handler, auto movement
                // resumes only when a fling ends or a scene check runs.
                checkHasZoomedUp = false;
                if (mFlingTimer != null) {
                    mFlingTimer.cancel();
                    mFlingTimer = null;
                }
                mDirector.autoMoveCancelNow("SCENE2");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                checkHasZoomedUp = false;
                break;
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
        int xV = (int) mTracker.getXVelocity() / 5;
        int yV = (int) (mTracker.getYVelocity() / 5.f);

        xV = format(xV);
        yV = format(yV);

        mScroller.fling(0, 0, xV, yV, -9999, 9999, -9999, 9999);

        final float startAngle = getScene().getModel().rotateY;
        // Below -90 the dome is seen from the other side, so the horizontal fling direction flips.
        final int direction = getScene().getModel().rotateX > -90 ? 1 : -1;
        final Timer timer = new Timer();
        mFlingTimer = timer;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // A fling superseded by a touch or a newer fling stops on its next tick.
                if (mFlingTimer != timer) {
                    timer.cancel();
                    return;
                }
                // Only the horizontal offset is used here; the vertical velocity drives the
                // rotateX snap below.
                if (mScroller.computeScrollOffset()) {
                    float currX = mScroller.getCurrX();
                    float currentAngle = startAngle + direction * currX;
                    ModelAction model = getScene().getModel();
                    model.rotateY = currentAngle;
                } else {
                    autoTravelSelf();
                    timer.cancel();
                }
            }
        };

        timer.scheduleAtFixedRate(task, 0, 10);

        mTracker.recycle();
        mTracker = null;

        float minRotateX = -135f;
        float maxRotateX = -45f;
        // Inside checkAndAdjust these arrive as minRotateX = -45 and maxRotateX = -135.
        checkAndAdjust(getScene().getModel().rotateX, maxRotateX, minRotateX, yV);

    }

    @Override
    protected boolean canTouch() {
        return !mAnimating;
    }

    @Override
    protected void slide(MotionEvent event) {
        int screenW = (int) mScreen.x;
        int screenH = (int) mScreen.y;
        float midX = screenW / 2.f;
        float midY = screenH / 2.f;
        float diagonal = (float) Math.sqrt(screenW * screenW + screenH * screenH);

        Director mDirector = this.mDirector;
        float currentX = MotionEventCompat.getX(event, pointerIndex1);
        float currentY = MotionEventCompat.getY(event, pointerIndex1);
        float prevX = slideX;
        float prevY = slideY;

        float xdiff = currentX - prevX;
        float ydiff = currentY - prevY;
        // The dominant axis of the move decides between turning and tilting.
        if (Math.abs(xdiff) > Math.abs(ydiff)) {
            boolean topOfWorld = !(getScene().getModel().rotateX > -90);
            if (topOfWorld) {
                // Seen from the top, rotation is measured around the bottom centre of the screen;
                // otherwise it is measured around the top centre.
                PointF currentXY = new PointF(currentX - midX, currentY - screenH);
                PointF prevXY = new PointF(prevX - midX, prevY - screenH);

                float angle = calculateRotation(currentXY, prevXY);
                ModelAction model = getScene().getModel();
                model.rotateY += -angle;
            } else {
                PointF currentXY = new PointF(currentX - midX, currentY);
                PointF prevXY = new PointF(prevX - midX, prevY);

                float angle = calculateRotation(currentXY, prevXY);
                ModelAction model = getScene().getModel();
                model.rotateY += -angle;
            }
        } else {
            // Moving 100 px down on a 2203 px diagonal gives 0.0454 rad, about 2.6°, times 4 and
            // negated, so rotateX falls by about 10.4°. slide applies no bound.
            float angleChanged = -(float) Math.toDegrees(ydiff / diagonal) * 4;

            float rotateX = getScene().getModel().rotateX + angleChanged;

            rotateYcoord(rotateX);
        }

        slideX = currentX;
        slideY = currentY;
    }

    /**
     * Writes rotateX; both slide and the snap animation use it.
     */
    private void rotateYcoord(float tangleX) {
        getScene().getModel().rotateX = tangleX;
    }

    private void checkAndAdjust(float nowY, final float minRotateX, final float maxRotateX, int yV) {
        float finalY;
        // With fling's arguments, a fast downward fling (yV > 600) ends at -135 and a fast upward
        // one at -45. Slower flings go to whichever end is nearer: above -90 they go to -45,
        // otherwise to -135.
        if (Math.abs(yV) > 600) {
            if (yV > 0) {
                finalY = maxRotateX;
            } else {
                finalY = minRotateX;
            }
        } else {
            float middle = (maxRotateX + minRotateX) * 0.5f;
            if (nowY > middle) {
                finalY = minRotateX;
            } else {
                finalY = maxRotateX;
            }
        }

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(nowY, finalY);
        // The duration scales 2000 ms over the full 90° span. A value below 100 becomes 100, and
        // anything from 100 to 1299 becomes 1300. From -80 to -45 the raw duration is 777 ms,
        // which becomes 1300 ms.
        long duration = (long) (2000 * ((Math.abs(nowY - finalY) / Math.abs(maxRotateX - minRotateX))));
        if (duration < 100) {
            duration = 100;
        } else if (duration < 1300) {
            duration = 1300;
        }
        // OvershootInterpolator passes the target briefly before settling on it.
        valueAnimator.setDuration(duration).setInterpolator(new OvershootInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                rotateYcoord(y);
            }
        });

        valueAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAnimating = false;
            }
        });

        valueAnimator.start();
    }

    /**
     * Set once a pinch step changes the viewport in the current touch. While it is set, shrinking
     * at minimum zoom does not request a scene change.
     */
    private boolean checkHasZoomedUp = false;

    @Override
    protected void pinch(MotionEvent event) {
        float currentX1 = MotionEventCompat.getX(event, pointerIndex1);
        float currentY1 = MotionEventCompat.getY(event, pointerIndex1);
        float currentX2 = MotionEventCompat.getX(event, pointerIndex2);
        float currentY2 = MotionEventCompat.getY(event, pointerIndex2);

        PointF prevPoint1 = new PointF(pinchX2 - pinchX1, pinchY2 - pinchY1);
        PointF currentPoint1 = new PointF(currentX2 - currentX1, currentY2 - currentY1);

        float changed = currentPoint1.length() - prevPoint1.length();

        int screenW = (int) mScreen.x;
        int screenH = (int) mScreen.y;
        float diagonal = (float) Math.sqrt(screenW * screenW + screenH * screenH);

        float diff = changed / diagonal * 2;

        final float maxScale = 4f;
        final float minScale = 1.f;

        // The current zoom is read back as viewport width over screen width, the pinch step is
        // added, and the result is capped at 4.
        float currentProcess = mDirector.getViewPort().viewPortWidth / (float) mScreen.x;
        currentProcess = currentProcess + diff;
        currentProcess = Math.min(maxScale, currentProcess);

        Logger.i("pinch " + currentProcess + " ; " + diff + " ; " + checkHasZoomedUp + " ; " + mNeedChangeScene);

        // The viewport is skipped only when below 1× and still shrinking. At 1.0 with diff -0.05,
        // the 0.95 falls to the else branch, while growth from below 1 is applied.
        if (!(currentProcess < minScale && diff < 0)) {
            checkHasZoomedUp = true;
            mNeedChangeScene = false;

            int newWidth = (int) (mScreen.x * currentProcess);
            int newHeight = (int) (mScreen.y * currentProcess);

            // Centres the enlarged viewport. On a 1080-wide screen at 1.5×, the width is 1620 and
            // viewPortX is -270.
            int viewPortX = (int) (-1 * ((newWidth - mScreen.x) / 2f));
            int viewPortY = (int) (-1 * ((newHeight - mScreen.y) / 2f));

            mDirector.getViewPort().viewPortX = viewPortX;
            mDirector.getViewPort().viewPortY = viewPortY;
            mDirector.getViewPort().viewPortWidth = newWidth;
            mDirector.getViewPort().viewPortHeight = newHeight;
        } else {
            if (!checkHasZoomedUp) {
                mNeedChangeScene = true;
            }
        }
        // The current finger points become the previous points for the next move event.
        pinchX1 = currentX1;
        pinchY1 = currentY1;
        pinchX2 = currentX2;
        pinchY2 = currentY2;

    }
}
