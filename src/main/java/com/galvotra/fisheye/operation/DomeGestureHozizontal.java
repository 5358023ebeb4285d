/*
 * Turns touch input on the horizontal dome scene into camera movement. One-finger slides and
 * flings pan the view's lookAtX within a symmetric bound and nudge lookAtY, and two-finger pinches
 * scale the director's viewport. onTouch stops the director's automatic movement on touch-down and
 * restarts it on release, then hands the event to the base class. Flings run on a java.util.Timer
 * thread and share the scroller and the current timer with the UI thread under mFlingLock.
 * adjustBounds animates lookAtY back to 0 with an overshoot, and the mAnimating flag keeps it from
 * restarting while a swing runs.
 */
package com.galvotra.fisheye.operation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;

import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.scene.AbsScene;
import com.galvotra.fisheye.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class DomeGestureHozizontal extends AbsGesture {
    /**
     * Bounds for lookAtX used by slide and fling; both stay 0 until setSlideXThreshold is called,
     * so until then every clamp pins lookAtX to 0.
     */
    private float maxSlideX;
    private float minSlideX;
    private float lookDeep;
    private ValueAnimator mAdjustYAnimator;

    /**
     * True from the Y animator's start to its end; adjustBounds returns early while it is set.
     */
    private boolean mAnimating;
    private boolean mNeedChangeScene;
    /**
     * Tension 2 makes the Y animation run past 0 and swing back before settling.
     */
    TimeInterpolator interpolator = new OvershootInterpolator(2);

    /**
     * Runs adjustBounds on the main looper for any message it receives.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            adjustBounds();
            super.handleMessage(msg);
        }
    };
    private ValueAnimator mAdjustXAnimator;
    /**
     * Guards mFlingTimer and the scroller, which the UI thread and the timer's own thread both
     * touch.
     */
    private final Object mFlingLock = new Object();
    private Timer mFlingTimer;

    public DomeGestureHozizontal(Director director, Context context, int width, int height) {
        super(director, context, width, height);
    }

    /**
     * The range is symmetric whatever the sign: -0.5 and 0.5 both give minSlideX -0.5 and
     * maxSlideX 0.5.
     */
    public void setSlideXThreshold(float slideXThreshold) {
        minSlideX = -1 * Math.abs(slideXThreshold);
        maxSlideX = Math.abs(slideXThreshold);
    }

    @Override
    protected void checkSceneChange() {
        adjustBounds();
    }

    /**
     * Restarts automatic movement for 6000 (60 * 100) only when the horizontal dome scene is
     * current, so a release on another scene starts nothing.
     */
    private void autoTravelSelf() {

        if (mDirector.getCurScene().tag().equals("DomeSceneHorizontal"))
            mDirector.autoMove(60 * 100, "DomeSceneHorizontal");
    }

    /**
     * Clearing the field under the lock is what stops a running fling: its task sees that
     * mFlingTimer no longer equals its own timer and cancels itself.
     */
    private void cancelFlingTimer() {
        synchronized (mFlingLock) {
            if (mFlingTimer != null) {
                mFlingTimer.cancel();
                mFlingTimer = null;
            }
        }
    }

    @Override
    public boolean onTouch(MotionEvent e) {
        if (mAnimating || (mAdjustYAnimator != null && mAdjustYAnimator.isRunning())) {
            mAdjustYAnimator.cancel();
        }

        // ACTION_DOWN halts auto movement and any fling so the finger takes over at once;
        // ACTION_UP and ACTION_CANCEL resume auto movement. Every event still goes on to the base
        // class, whose result is returned.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDirector.autoMoveCancelNow("DomeSceneHorizontal");
                cancelFlingTimer();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                autoTravelSelf();
                break;
            default:
                break;
        }

        return super.onTouch(e);
    }

    private void adjustBounds() {
        if(mAnimating)
            return;
        // Captured as final so the update listener keeps writing to the scene that was current
        // when the animation began, even if the director switches scenes.
        final AbsScene curScene = mDirector.getCurScene();
        float lookAtY = curScene.getView().lookAtY;

        float startY = lookAtY;
        float endY = 0.0f;
        long dur = 500;

        // Built once and reused; the values given here are replaced by setFloatValues below on
        // every call.
        if (mAdjustYAnimator == null) {
            mAdjustYAnimator = ValueAnimator.ofFloat(startY, endY);
            mAdjustYAnimator.setDuration(dur).setInterpolator(interpolator);
        }

        // Without this, each call would add another listener and several would write lookAtY at
        // once.
        mAdjustYAnimator.removeAllUpdateListeners();
        mAdjustYAnimator.removeAllListeners();

        mAdjustYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                curScene.getView().lookAtY = animatedValue;
            }
        });

        mAdjustYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mAdjustYAnimator.setFloatValues(startY, endY);
        mAdjustYAnimator.start();
    }

    @Override
    protected void fling(MotionEvent e) {
        float nowX = MotionEventCompat.getX(e, pointerIndex1);
        float nowY = MotionEventCompat.getY(e, pointerIndex1);

        float dx = nowX - flingDownX;
        float dy = nowY - flingDownY;

        // A unit of 1000 gives pixels per second; dividing by 5 slows the fling before format
        // adjusts each value.
        mTracker.computeCurrentVelocity(1000);

        int xVel = (int) mTracker.getXVelocity() / 5;
        int zVel = (int) (mTracker.getYVelocity() / 5);

        xVel = format(xVel);
        zVel = format(zVel);

        // The pan is measured from the lookAtX at release, not accumulated tick by tick.
        final float startX = getScene().getView().lookAtX;
        final Timer timer = new Timer();
        synchronized (mFlingLock) {
            // The scroller starts at 0, so its current X is the distance travelled since release.
            mScroller.fling(0, 0, xVel, zVel, -9999, 9999, -9999, 9999);
            mFlingTimer = timer;
        }
        // Every 20 ms on the timer thread, lookAtX becomes startX minus the scroller offset over
        // 100, clamped: offset 500 with startX 0.2 gives 0.2 - 5 = -4.8, then the bound. Only the
        // X offset reaches the view.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                synchronized (mFlingLock) {
                    // A newer fling or a touch-down has replaced or cleared mFlingTimer, so this
                    // stale timer stops.
                    if (mFlingTimer != timer) {
                        timer.cancel();
                        return;
                    }
                    boolean flag = mScroller.computeScrollOffset();
                    if (flag) {
                        float tmpLastX = startX - mScroller.getCurrX() / 100.0f;
                        tmpLastX = Math.max(minSlideX, tmpLastX);
                        tmpLastX = Math.min(maxSlideX, tmpLastX);
                        getScene().getView().lookAtX = tmpLastX;
                    } else {
                        // Scroll finished: stop and clear so cancelFlingTimer has nothing left to
                        // cancel.
                        timer.cancel();
                        mFlingTimer = null;
                    }
                }
            }
        }, 0, 20);

        mTracker.recycle();
        mTracker = null;
    }

    @Override
    protected void slide(MotionEvent e) {
        float nowX = MotionEventCompat.getX(e, pointerIndex1);
        float nowY = MotionEventCompat.getY(e, pointerIndex1);

        float dx = nowX - slideX;
        float dy = nowY - slideY;

        float width = mScreen.x;
        float height = mScreen.y;

        // A horizontal move under 0.001 px skips both axes and keeps the sign step below from
        // dividing by zero; the anchor still advances.
        if (Math.abs(dx) < 0.001f) {
            slideX = nowX;
            slideY = nowY;
            return;
        }

        // square the movement while keeping its sign
        dx = (float) (Math.pow(dx, 2) * dx / Math.abs(dx));
        // Squared movement over screen width: 10 px on a 1080 px screen gives 100 / 1080 ≈ 0.093,
        // while 30 px gives ≈ 0.83, so fast drags pan far more than slow ones.
        dx = dx / width;
        Logger.i("delta :" + dx);
        // Subtracting makes a rightward drag lower lookAtX; the result is clamped to the slide
        // bounds.
        float tmpLastX = getScene().getView().lookAtX - dx;
        tmpLastX = Math.max(minSlideX, tmpLastX);
        tmpLastX = Math.min(maxSlideX, tmpLastX);
        Logger.i("lookat x " + tmpLastX);

        getScene().getView().lookAtX = tmpLastX;
        // Y only changes when X also moved, and it is not clamped here.
        if (Math.abs(dy) < 0.001f) {
            slideX = nowX;
            slideY = nowY;
            return;
        }

        // Same signed square over screen height, subtracted so a downward drag lowers lookAtY.
        dy = (float) (Math.pow(dy, 2) * dy / Math.abs(dy));
        dy = dy / height;
        getScene().getView().lookAtY = -dy + getScene().getView().lookAtY;

        slideX = nowX;
        slideY = nowY;

    }

    @Override
    protected void pinch(MotionEvent e) {
        float x1 = MotionEventCompat.getX(e, pointerIndex1);
        float y1 = MotionEventCompat.getY(e, pointerIndex1);

        float x2 = MotionEventCompat.getX(e, pointerIndex2);
        float y2 = MotionEventCompat.getY(e, pointerIndex2);

        // Compares finger spread at the last event with the spread now; a positive delta means the
        // fingers moved apart.
        PointF one = new PointF(pinchX2 - pinchX1, pinchY2 - pinchY1);
        PointF two = new PointF(x2 - x1, y2 - y1);
        float delta = two.length() - one.length();

        int w = (int) mScreen.x;
        int h = (int) mScreen.y;

        float length = (float) Math.sqrt(w * w + h * h);
        // Normalised by the screen diagonal and doubled: on 1080x1920 the diagonal is about 2203,
        // so widening by 220 px adds about 0.2 to the zoom rate.
        delta = delta / length;
        delta = delta * 2;

        // Current zoom is viewport width over screen width, capped at 4 after the change.
        float w_rate_since_now = mDirector.getViewPort().viewPortWidth / mScreen.x;

        w_rate_since_now += delta;
        w_rate_since_now = Math.min(4.0f, w_rate_since_now);

        // Shrinking below 1x leaves the viewport as it is and only raises mNeedChangeScene.
        if (w_rate_since_now < 1.0f && delta < 0) {
            mNeedChangeScene = true;
        } else {
            mNeedChangeScene = false;

            // Scales the viewport and shifts it left and up by half the overflow to keep it
            // centred: rate 1.5 on 1080x1920 gives 1620x2880 at (-270, -480).
            int viewPortWidth = (int) (mScreen.x * w_rate_since_now);
            int viewPortHeight = (int) (mScreen.y * w_rate_since_now);

            int viewPortXPortraint = (int) (viewPortWidth - mScreen.x);
            int viewPortX = (int) (viewPortXPortraint / 2.0f) * -1;

            int viewPortYPortraint = (int) (viewPortHeight - mScreen.y);
            int viewPortY = (int) (viewPortYPortraint / 2.0f) * -1;

            mDirector.getViewPort().viewPortX = viewPortX;
            mDirector.getViewPort().viewPortY = viewPortY;
            mDirector.getViewPort().viewPortWidth = viewPortWidth;
            mDirector.getViewPort().viewPortHeight = viewPortHeight;
        }

        // Anchors move to the current fingers so the next event measures only the new change.
        pinchX1 = x1;
        pinchY1 = y1;
        pinchX2 = x2;
        pinchY2 = y2;
    }

    /**
     * Always the horizontal dome scene by tag, whether or not it is the director's current scene.
     */
    private AbsScene getScene() {
        return mDirector.getScene("DomeSceneHorizontal");
    }
}
