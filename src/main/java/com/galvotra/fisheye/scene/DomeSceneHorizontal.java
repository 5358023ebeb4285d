/*
 * Horizontal dome scene whose auto travel pans the view's lookAtX back and forth between a
 * negative and a positive bound. Start and stop become AUTO_TRAVEL and CANCEL_AUTO_TRAVEL messages
 * on a HandlerThread shared by all instances. The handler then creates or cancels a
 * java.util.Timer whose task moves lookAtX by 0.005 every 10 ms and turns around at either bound.
 * The factory derives the bound from the screen aspect and gives the same value to both the
 * gesture and the scene.
 */
package com.galvotra.fisheye.scene;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.galvotra.fisheye.action.ModelAction;
import com.galvotra.fisheye.action.ProjectionAction;
import com.galvotra.fisheye.action.ViewAction;
import com.galvotra.fisheye.actor.Actor;
import com.galvotra.fisheye.actor.IActor;
import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.operation.AbsGesture;
import com.galvotra.fisheye.operation.DomeGestureHozizontal;
import com.galvotra.fisheye.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class DomeSceneHorizontal extends AbsScene {

	/**
	 * Every construction, clone() included, shares one handler thread.
	 */
	public DomeSceneHorizontal(Director director, ModelAction model, ViewAction view, ProjectionAction projection, AbsGesture gesture) {
		super(director, model, view, projection, gesture);
		// The class lock makes sure concurrent constructions start only one thread; getLooper then
		// waits until that thread's looper is ready.
		synchronized (DomeSceneHorizontal.class) {
			if (sHorizontalThread == null) {
				sHorizontalThread = new HandlerThread("dome scene horizontal thread");
				sHorizontalThread.start();
			}
		}
		mHandler = new MyHandler(sHorizontalThread.getLooper());
	}

	private static HandlerThread sHorizontalThread;

	public static final String TAG = "DomeSceneHorizontal";

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public IActor actor() {
		IActor actor = new Actor();
		actor.conduct(mModel, mProjection, mView);
		return actor;
	}

	@Override
	public AbsScene clone() {
		// The copy shares the gesture but keeps the field defaults of -4.1 and 4.1 as slide
		// bounds, because setSlideXThreshold is not called on it.
		DomeSceneHorizontal sceneHorizontal = new DomeSceneHorizontal(mDirector, mModel.clone(), mView.clone(), mProjection.clone(), mGesture);
		return sceneHorizontal;
	}



	private static final int AUTO_TRAVEL = 892;
	private static final int CANCEL_AUTO_TRAVEL = 566;
	private boolean mIsAutoTraveling;
	private Handler mHandler;
	private Timer mAutoTravelTimer;

	@Override
	public void autoTravel(boolean autoTraveling) {
		if (autoTraveling) {
			mIsAutoTraveling = true;
			// 延时处理自动移动
			mHandler.sendEmptyMessageDelayed(AUTO_TRAVEL, 0);
		} else {
			mIsAutoTraveling = false;
			// Both messages go through the same looper in order: a start that is still queued is
			// dropped, and the cancel then stops any timer already running.
			mHandler.removeMessages(AUTO_TRAVEL);
			mHandler.sendEmptyMessage(CANCEL_AUTO_TRAVEL);
		}
	}

	@Override
	public boolean isAutoTraveling() {
		return mIsAutoTraveling;
	}


	public static DomeSceneHorizontal defaultScene(Director director, Context context, int screenW, int screenH) {
		// 投影参数
		float aspect_ratio_wh = screenW / (float) screenH;
		ProjectionAction projectionAction = new ProjectionAction(-aspect_ratio_wh, aspect_ratio_wh, -1, 1f, 1f,
				1000.0f);

		// 视景体参数
		float lookDeep = 4.1f;
		// Example: 1080x1920 gives 4.1 / 0.5625 ≈ 7.29, while 1920x1080 gives 4.1 / 1.78 ≈ 2.31,
		// so narrow screens allow a wider pan.
		float maxSlideX = lookDeep / aspect_ratio_wh;
		Logger.i("defaultScene " + screenW + " , " + screenH + " ; " + maxSlideX);
		ViewAction viewAction = new ViewAction(
				0, 0, 0,
				0, 0, lookDeep,
				0, -1, 0);

		// 模型变换参数
		ModelAction modelAction = new ModelAction();
		// Portrait keeps 2, and landscape takes the width-to-height ratio.
		float modelFactor = 2f;
		if (screenW >= screenH) {
			modelFactor = screenW / (float)screenH;
		}
		modelAction.scaleX = modelFactor;
		modelAction.scaleY = modelFactor;
		modelAction.scaleZ = modelFactor;

		modelAction.rotateX = -90;


		DomeGestureHozizontal gesture = new DomeGestureHozizontal(director, context, screenW, screenH);
		gesture.setSlideXThreshold(maxSlideX);
		DomeSceneHorizontal sceneHorizontal = new DomeSceneHorizontal(director, modelAction, viewAction, projectionAction, gesture);
		// The scene's timer and the gesture both get the same bound, so automatic and manual
		// panning stop at the same X.
		sceneHorizontal.setSlideXThreshold(maxSlideX);
		return sceneHorizontal;
	}




	private class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message codes other than the two travel codes are ignored.
			switch (msg.what) {
				case AUTO_TRAVEL:
					startTravelAnimator();
					break;
				case CANCEL_AUTO_TRAVEL:
					stopTravelAnimator();
					break;
			}
		}
	}

	private void stopTravelAnimator() {
        if (mAutoTravelTimer != null) {
            mAutoTravelTimer.cancel();
        }
    }

	/**
	 * Defaults used until setSlideXThreshold is called, as in clone().
	 */
	private float minSlideX = -4.1f;
	private float maxSlideX = 4.1f;

	/**
	 * between min and max travel
	 */
	private static final int TRAVEL_DIRECITON_LEFT = 0;
	private static final int TRAVEL_DIRECITON_RIGHT = 1;
	/**
	 * A fresh scene first pans toward minSlideX.
	 */
	private int mTravelDirection = TRAVEL_DIRECITON_LEFT;

	/**
	 * The previous timer is cancelled first, so repeated starts never run two panning tasks at
	 * once.
	 */
	private void startTravelAnimator() {
        if (mAutoTravelTimer != null) {
            mAutoTravelTimer.cancel();
        }
        mAutoTravelTimer = new Timer();
        mAutoTravelTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The current lookAtX is read on each tick, so panning carries on from wherever a
                // gesture left the view.
                float curSlideX = getView().lookAtX;
                // Trace with bounds ±2.31 starting at 0: after 462 left steps of 0.005 (about 4.6
                // s) lookAtX reaches -2.31 and turns right. A value already outside the range
                // turns inward on the first tick.
                if (curSlideX <= minSlideX) {
                    mTravelDirection = TRAVEL_DIRECITON_RIGHT;
                }
                if (curSlideX >= maxSlideX) {
                    mTravelDirection = TRAVEL_DIRECITON_LEFT;
                }
                float dir = 0.005f;
                if (mTravelDirection == TRAVEL_DIRECITON_LEFT) {
                    curSlideX -= dir;
                } else if (mTravelDirection == TRAVEL_DIRECITON_RIGHT) {
                    curSlideX += dir;
                }
                getView().lookAtX = curSlideX;
            }
        }, 0, 10);
    }

	/**
	 * slide min and max threshold
	 * @param x slide min and max threshold
	 */
	public void setSlideXThreshold(float x) {
		// The absolute value makes the sign of x irrelevant and keeps min = -max. With x = 0,
		// lookAtX steps back and forth by 0.005 around 0.
		minSlideX = -1 * Math.abs(x);
		maxSlideX = Math.abs(x);
	}

}
