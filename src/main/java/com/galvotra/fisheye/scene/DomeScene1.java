/*
 * First dome scene, which on auto travel starts the Director's scene-1-to-scene-2 transition.
 * Start requests are posted as messages to a HandlerThread that is created lazily once and shared
 * by all instances. Each instance has its own handler on that looper, so stopping only removes
 * that instance's pending message. The factory shrinks the model on portrait screens.
 */
package com.galvotra.fisheye.scene;

import android.animation.Animator;
import android.animation.ValueAnimator;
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
import com.galvotra.fisheye.operation.DomeGesture1;
import com.galvotra.fisheye.util.SimpleAnimatorListener;

public class DomeScene1 extends AbsScene {

	/**
	 * Every construction, clone() included, posts auto travel to one handler thread shared by all instances.
	 */
	public DomeScene1(Director director, ModelAction model, ViewAction view, ProjectionAction projection, AbsGesture absGesture) {
		super(director, model, view, projection, absGesture);
		// The handler is per instance, but its looper is the shared thread's.
		mHandler = new MyHandler(autoTravelLooper());
	}

	private static HandlerThread sAutoTravelThread;

	/**
	 * Synchronized so two scenes built at once cannot each start a thread; HandlerThread.getLooper
	 * waits until the started thread has prepared its looper.
	 */
	private static synchronized Looper autoTravelLooper() {
		if (sAutoTravelThread == null) {
			sAutoTravelThread = new HandlerThread("dome scene1 thread");
			sAutoTravelThread.start();
		}
		return sAutoTravelThread.getLooper();
	}

	public static final String TAG = "SCENE1";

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
	public DomeScene1 clone() {
		// The copy shares this scene's gesture object and, through the constructor, posts to the
		// same shared thread.
		DomeScene1 scene1 = new DomeScene1(mDirector, mModel.clone(), mView.clone(), mProjection.clone(), mGesture);
		return scene1;
	}



	private static final int AUTO_TRAVEL = 123;
	private boolean mIsAutoTraveling = false;
	private ValueAnimator mTravelAnimator;
	private Handler mHandler;

	@Override
	public void autoTravel(boolean autoTraveling) {
		// Stopping only removes a message that is still queued; once the handler has run, the
		// transition animator has already been started.
		if (autoTraveling) {
			mIsAutoTraveling = true;
			// 延时处理自动移动
			mHandler.sendEmptyMessageDelayed(AUTO_TRAVEL, 0);
		} else {
			mIsAutoTraveling = false;
			mHandler.removeMessages(AUTO_TRAVEL);
		}
	}

	/**
	 * The end listener is added before start() so the switch to DomeScene2 as the current scene
	 * happens only after the change animation finishes.
	 */
	private void changeScene1ToScene2() {
		ValueAnimator valueAnimator = mDirector.changeScene(tag(), DomeScene2.TAG);
		valueAnimator.addListener(new SimpleAnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				mDirector.setCurScene(DomeScene2.TAG);
			}
		});
		valueAnimator.start();
	}

	private class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mDirector.transitScene1ToScene2().start();
		}
	}

	@Override
	public boolean isAutoTraveling() {
		return mIsAutoTraveling;
	}


	public static DomeScene1 defaultScene(Director director, Context context, int screenW, int screenH) {
		// 投影参数
		float aspect_ratio_wh = screenW / (float) screenH;
		ProjectionAction projectionAction = new ProjectionAction(-aspect_ratio_wh, aspect_ratio_wh, -1, 1f, 1f,
				1000.0f);

		// 视景体参数
		ViewAction viewAction = new ViewAction(
				0, 1, 0,
				0, 0, 0,
				0, 0, -1);
		// 模型变换参数
		ModelAction modelAction = new ModelAction();

		// Example: a 1080x1920 screen gives 0.5625 x 0.48 = 0.27, and any landscape or square
		// screen gives 0.48.
		final float base_ratio = 0.48f;
		float modelFactor = 1f;
		if (screenW < screenH) {
			modelFactor = screenW / (float)screenH;
		} else {
			modelFactor = 1f;
		}
		modelFactor *= base_ratio;
		modelAction.scaleX = modelFactor;
		modelAction.scaleY = modelFactor;
		modelAction.scaleZ = modelFactor;


		DomeGesture1 gesture = new DomeGesture1(director, context, screenW, screenH);
		DomeScene1 scene1 = new DomeScene1(director, modelAction, viewAction, projectionAction, gesture);
		return scene1;
	}

}
