/*
 * Keeps one scene per tag, rebuilt for each surface size, along with the current scene's tag and a
 * viewport that renderViewPort() applies. Auto travel starts through delayed runnables on a
 * main-looper Handler. These are tracked per tag, so a newer request or autoMoveCancelNow replaces
 * or drops one that is still pending. changeScene returns an animator, not yet started, that
 * blends the from scene's actions toward the to scene's, and transitScene1ToScene2 adds an end
 * step that makes SCENE2 current and starts its travel. initScenes must run before any scene can
 * be fetched.
 */
package com.galvotra.fisheye.director;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;

import com.galvotra.fisheye.action.ModelAction;
import com.galvotra.fisheye.action.ProjectionAction;
import com.galvotra.fisheye.action.ViewAction;
import com.galvotra.fisheye.scene.AbsScene;
import com.galvotra.fisheye.scene.DomeScene1;
import com.galvotra.fisheye.scene.DomeScene2;
import com.galvotra.fisheye.scene.DomeSceneHorizontal;
import com.galvotra.fisheye.util.Constant;
import com.galvotra.fisheye.util.OpenglTool;
import com.galvotra.fisheye.util.SimpleAnimatorListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the scenes by tag, the current scene and the GL viewport, starts and stops each scene's
 * auto travel, and animates one scene into another.
 */
public class Director {

    /**
     * Written by initScenes and read by getScene and getCurScene, all synchronized on this
     * Director.
     */
    private final Map<String, AbsScene> mScenes = new HashMap<>();
    /**
     * At most one pending start runnable per tag. Guarded by its own lock, because it is touched
     * from callers and from the Handler's thread.
     */
    private final Map<String, Runnable> mPendingMoves = new HashMap<>();
    /**
     * Bound to the main looper, so delayed starts run on the main thread whatever thread called
     * autoMove.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ViewPort mViewPort = new ViewPort();
    /**
     * volatile because setCurScene writes it without the object lock, while getCurScene and the
     * transition end read it.
     */
    private volatile String mCurTag = DomeScene1.TAG;
    private int mScreenW;
    private int mScreenH;

    public static Director newDirector() {
        return new Director();
    }

    /**
     * Builds the scenes for a surface size. Scenes from an earlier size stop travelling and are
     * replaced; the current tag is kept.
     */
    public synchronized void initScenes(Context context, int width, int height) {
        // Stops travel on the old scenes before replacing them, so scenes that are no longer held
        // do not keep moving.
        for (AbsScene old : mScenes.values()) {
            old.autoTravel(false);
        }
        mScreenW = width;
        mScreenH = height;
        // putScene keys each scene by its own tag, so building a scene again replaces the earlier
        // one with the same tag.
        putScene(DomeScene1.defaultScene(this, context, width, height));
        putScene(DomeScene2.defaultScene(this, context, width, height));
        putScene(DomeSceneHorizontal.defaultScene(this, context, width, height));
        // The viewport is reset to cover the new full surface.
        resetViewPort();
    }

    private void putScene(AbsScene scene) {
        // Each scene records its reset state before it is stored.
        scene.prepareResetStatus();
        mScenes.put(scene.tag(), scene);
    }

    public synchronized AbsScene getScene(String tag) {
        return mScenes.get(tag);
    }

    /**
     * Null until initScenes has run.
     */
    public synchronized AbsScene getCurScene() {
        return mScenes.get(mCurTag);
    }

    public void setCurScene(String tag) {
        mCurTag = tag;
    }

    /**
     * Starts the scene's auto travel after delay ms, replacing a start still pending for it.
     */
    public void autoMove(long delay, final String tag) {
        // Drops any start still pending for this tag, so only the latest delay counts.
        cancelPending(tag);
        Runnable move = new Runnable() {
            @Override
            public void run() {
                // The runnable removes its own entry first, so a later cancelPending does not try
                // to remove a runnable that has already run.
                synchronized (mPendingMoves) {
                    mPendingMoves.remove(tag);
                }
                // The scene is fetched when the runnable runs, so it picks up a scene that
                // initScenes built after the start was scheduled.
                AbsScene scene = getScene(tag);
                if (scene != null) {
                    scene.autoTravel(true);
                }
            }
        };
        // The runnable is recorded before it is posted, so it is already tracked and can be
        // cancelled by the time it can run.
        synchronized (mPendingMoves) {
            mPendingMoves.put(tag, move);
        }
        mHandler.postDelayed(move, delay);
    }

    public void autoMoveCancelNow(String tag) {
        cancelPending(tag);
        AbsScene scene = getScene(tag);
        if (scene != null) {
            scene.autoTravel(false);
        }
    }

    /**
     * Removing the callback from the Handler stops a delayed start that has not run yet. A start
     * that has already run is not undone here; autoMoveCancelNow also stops the travel itself.
     */
    private void cancelPending(String tag) {
        Runnable pending;
        synchronized (mPendingMoves) {
            pending = mPendingMoves.remove(tag);
        }
        if (pending != null) {
            mHandler.removeCallbacks(pending);
        }
    }

    /**
     * Moves the from scene's actions to the to scene's values. Callers switch the current scene
     * and reset the from scene when it ends.
     */
    public ValueAnimator changeScene(String fromTag, String toTag) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Constant.ANIMATION_DURATION);
        final AbsScene from = getScene(fromTag);
        final AbsScene to = getScene(toTag);
        // If either tag has no scene, the animator gets no update listener, so running it changes
        // nothing.
        if (from == null || to == null) {
            return animator;
        }
        // Starting values are copied because the from scene's own actions are overwritten on each
        // frame. Blending from the live values would feed each frame's result into the next.
        final ModelAction m0 = from.getModel().clone();
        final ViewAction v0 = from.getView().clone();
        final ProjectionAction p0 = from.getProjection().clone();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // f runs from 0 to 1. rotateY, the projection bounds and the projection type are
                // not blended, so they keep the from scene's values.
                float f = (float) animation.getAnimatedValue();
                ModelAction m = from.getModel();
                ModelAction m1 = to.getModel();
                m.rotateX = OpenglTool.interpolate(m0.rotateX, m1.rotateX, f);
                m.scaleX = OpenglTool.interpolate(m0.scaleX, m1.scaleX, f);
                m.scaleY = OpenglTool.interpolate(m0.scaleY, m1.scaleY, f);
                m.scaleZ = OpenglTool.interpolate(m0.scaleZ, m1.scaleZ, f);
                ViewAction v = from.getView();
                ViewAction v1 = to.getView();
                v.eyeX = OpenglTool.interpolate(v0.eyeX, v1.eyeX, f);
                v.eyeY = OpenglTool.interpolate(v0.eyeY, v1.eyeY, f);
                v.eyeZ = OpenglTool.interpolate(v0.eyeZ, v1.eyeZ, f);
                v.lookAtX = OpenglTool.interpolate(v0.lookAtX, v1.lookAtX, f);
                v.lookAtY = OpenglTool.interpolate(v0.lookAtY, v1.lookAtY, f);
                v.lookAtZ = OpenglTool.interpolate(v0.lookAtZ, v1.lookAtZ, f);
                v.upX = OpenglTool.interpolate(v0.upX, v1.upX, f);
                v.upY = OpenglTool.interpolate(v0.upY, v1.upY, f);
                v.upZ = OpenglTool.interpolate(v0.upZ, v1.upZ, f);
                ProjectionAction p = from.getProjection();
                ProjectionAction p1 = to.getProjection();
                p.near = OpenglTool.interpolate(p0.near, p1.near, f);
                p.far = OpenglTool.interpolate(p0.far, p1.far, f);
            }
        });
        return animator;
    }

    /**
     * Auto travel of SCENE1: the view moves into SCENE2, which then travels on its own.
     */
    public ValueAnimator transitScene1ToScene2() {
        ValueAnimator animator = changeScene(DomeScene1.TAG, DomeScene2.TAG);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Switches only if SCENE1 is still current, so a scene chosen while the animation
                // ran is not overridden.
                if (DomeScene1.TAG.equals(mCurTag)) {
                    setCurScene(DomeScene2.TAG);
                }
                AbsScene scene1 = getScene(DomeScene1.TAG);
                AbsScene scene2 = getScene(DomeScene2.TAG);
                if (scene1 != null && scene2 != null) {
                    // rotateY is read before reset() and written back into both scenes, so SCENE2
                    // continues at the heading SCENE1 had reached.
                    float rotateY = scene1.getModel().rotateY;
                    scene1.reset();
                    scene1.getModel().rotateY = rotateY;
                    scene2.getModel().rotateY = rotateY;
                }
                // Even with no delay, the start goes through the Handler, so travel begins on a
                // later main-thread turn.
                autoMove(0, DomeScene2.TAG);
            }
        });
        return animator;
    }

    public ViewPort getViewPort() {
        return mViewPort;
    }

    /**
     * Uses the size from the last initScenes call, so both width and height are 0 before the first
     * one.
     */
    public void resetViewPort() {
        mViewPort.viewPortX = 0;
        mViewPort.viewPortY = 0;
        mViewPort.viewPortWidth = mScreenW;
        mViewPort.viewPortHeight = mScreenH;
    }

    /**
     * GL thread only.
     */
    public void renderViewPort() {
        // Applies whatever the viewport fields hold at draw time, so any change to the ViewPort
        // takes effect on the next frame.
        GLES20.glViewport(mViewPort.viewPortX, mViewPort.viewPortY, mViewPort.viewPortWidth, mViewPort.viewPortHeight);
    }

    public static class ViewPort {
        public int viewPortX;
        public int viewPortY;
        public int viewPortWidth;
        public int viewPortHeight;
    }
}
