/*
 * Cylinder scene that turns its model, projection and view into an Actor, with a factory for the
 * default portrait or landscape setup and a CylinderGesture. Auto travel is not supported here:
 * the request is ignored and isAutoTraveling always reports false.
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
import com.galvotra.fisheye.operation.CylinderGesture;

/**
 * 柱面场景
 */
public class CylinderScene extends AbsScene {

	public CylinderScene(Director director, ModelAction model, ViewAction view, ProjectionAction projection) {
		super(director, model, view, projection);
	}

	public CylinderScene(Director director, ModelAction model, ViewAction view, ProjectionAction projection, AbsGesture absGesture) {
		super(director, model, view, projection, absGesture);
	}

	public static final String TAG = "CylinderScene";
	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public IActor actor() {
		// A new Actor is built on each call, so changes made to the actions since the last call
		// show up in the next actor.
		IActor actor = new Actor();
		actor.conduct(mModel, mProjection, mView);
		return actor;
	}

	@Override
	public AbsScene clone() {
		// The copy is made with the four-argument constructor, so it carries no gesture.
		CylinderScene cylinderScene = new CylinderScene(mDirector, mModel.clone(),
				mView.clone(), mProjection.clone());
		return cylinderScene;
	}

	/**
	 * 默认的 scene 构造
	 */
	public static CylinderScene defaultScene(Director director, Context context, int screenW, int screenH) {
        // Width over height: a 1080x1920 screen gives 0.5625, so the first pair of projection
        // bounds becomes -0.5625 and 0.5625 while the second pair stays at -1 and 1.
        float aspect_ratio_wh = screenW / (float) screenH;

		ProjectionAction projection = new ProjectionAction(-aspect_ratio_wh, aspect_ratio_wh, -1, 1, 1f, 1000f);
		projection.projectionType = 1;

		ViewAction simoScene1View = new ViewAction(0f, 0f, 5f,
				0f, 0f, 4f,
				0f, 1f, 0f);

		// The model is scaled by the same factor on all three axes so its shape is not stretched,
		// then tilted 25 about X.
		ModelAction model = new ModelAction();
		model.scaleZ = 2.4f;
		model.scaleY = 2.4f;
		model.scaleX = 2.4f;
		model.rotateX = 25.0f;

        CylinderGesture cylinderGesture = new CylinderGesture(director, context, screenW, screenH);
		return new CylinderScene(director, model, simoScene1View, projection, cylinderGesture);
	}

    @Override
    public void autoTravel(boolean autoTraveling) {

    }

    @Override
    public boolean isAutoTraveling() {
        return false;
    }
}
