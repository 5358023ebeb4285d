/*
 * Second dome scene whose auto travel spins the model about the Y axis. A java.util.Timer lowers
 * rotateY by 0.05 every 10 ms until travel is stopped. Starting while already traveling does
 * nothing, and the two-argument form adds a start delay. The factory scales the model from the
 * screen shape and tilts it -135 about X.
 */
package com.galvotra.fisheye.scene;

import android.content.Context;

import com.galvotra.fisheye.action.ModelAction;
import com.galvotra.fisheye.action.ProjectionAction;
import com.galvotra.fisheye.action.ViewAction;
import com.galvotra.fisheye.actor.Actor;
import com.galvotra.fisheye.actor.IActor;
import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.operation.AbsGesture;
import com.galvotra.fisheye.operation.DomeGesture2;

import java.util.Timer;
import java.util.TimerTask;

public class DomeScene2 extends AbsScene {

    private boolean mIsAutoTraveling;

    public static final String TAG = "SCENE2";

	public DomeScene2(Director director, ModelAction model, ViewAction view, ProjectionAction projection, AbsGesture gesture) {
		super(director, model, view, projection, gesture);
	}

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
	public DomeScene2 clone() {
		DomeScene2 scene2 = new DomeScene2(mDirector, mModel.clone(), mView.clone(), mProjection.clone(), mGesture);
		return scene2;
	}

    /**
     * A new Timer is made on each start, because a cancelled Timer cannot schedule again.
     */
    Timer timer;


    @Override
    public void autoTravel(boolean autoTraveling) {
        autoTravel(autoTraveling, 0);
    }
	/**
	 * 整体围绕y轴旋转
	 *
	 * @param autoTraveling start or stop rotating
	 * @param danlay delay before rotating starts, negative values count as 0
	 */
	public void autoTravel(boolean autoTraveling, long danlay) {
        // Timer rejects a negative delay with IllegalArgumentException, so it is clamped to 0
        // first.
        danlay = danlay < 0 ? 0 : danlay;
		// The running flag keeps repeated start calls from stacking timers; a start while
		// traveling is silently ignored.
		if (autoTraveling && !mIsAutoTraveling) {
            mIsAutoTraveling = true;
            if (timer != null) timer.cancel();
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // 0.05 per 10 ms tick is 5 units per second. At a fixed rate, ticks that run
                    // late are caught up in quick succession.
                    getModel().rotateY -= 0.05f;
                }
            }, danlay, 10);
        } else if (!autoTraveling) {
            mIsAutoTraveling = false;
            if (timer != null) timer.cancel();
        }
	}

    @Override
    public boolean isAutoTraveling() {
        return mIsAutoTraveling;
    }

    public static DomeScene2 defaultScene(Director director, Context context, int screenW, int screenH) {
		// 投影参数
		float aspect_ratio_wh = screenW / (float) screenH;
		ProjectionAction projection2 = new ProjectionAction(-aspect_ratio_wh, aspect_ratio_wh, -1, 1f, 1f,
				1000.0f);
		// 视景体参数
		ViewAction simoScene2View = new ViewAction(0, 0, 0, 0, 0, 4.1f, 0, -1, 0);
		// 模型
		ModelAction model2 = new ModelAction();
		// Portrait screens keep 2. Landscape uses the aspect, for example 1920x1080 gives about
		// 1.78.
		float factor = 2;
		if (screenW >= screenH) {
			factor = screenW / (float)screenH;
		}
		model2.scaleX = factor;
		model2.scaleY = factor;
		model2.scaleZ = factor;
		model2.rotateX = -135;


		DomeGesture2 gesture = new DomeGesture2(director, context, screenW, screenH);
		DomeScene2 scene2 = new DomeScene2(director, model2, simoScene2View, projection2, gesture);
		return scene2;
	}


}
