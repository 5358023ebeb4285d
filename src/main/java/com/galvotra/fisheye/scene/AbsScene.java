/*
 * Base type for a scene that holds a Director, model, view and projection actions and an optional
 * gesture; subclasses supply the tag, the actor, cloning and auto-travel behaviour. Two separate
 * snapshot paths exist: prepareResetStatus stores a clone of the whole scene, and reset copies
 * that clone's three actions back, while save and restore just forward to each action's own save
 * and restore. reset does nothing until prepareResetStatus has been called at least once.
 */
package com.galvotra.fisheye.scene;

import com.galvotra.fisheye.action.ModelAction;
import com.galvotra.fisheye.action.ProjectionAction;
import com.galvotra.fisheye.action.ViewAction;
import com.galvotra.fisheye.actor.IActor;
import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.operation.AbsGesture;

public abstract class AbsScene {

    protected final Director mDirector;
    /*
     * model
     */
    protected ModelAction mModel;
    /*
     * view
     */
    protected ViewAction mView;
    /*
     * projection info
     */
    protected ProjectionAction mProjection;

    protected AbsGesture mGesture;

    public abstract String tag();

    /**
     * Leaves mGesture null, so getGesture returns null for scenes built this way.
     */
    public AbsScene(Director director, ModelAction model, ViewAction view, ProjectionAction projection) {
        mDirector = director;
        mModel = model;
        mView = view;
        mProjection = projection;
    }

    public AbsScene(Director director, ModelAction model, ViewAction view, ProjectionAction projection, AbsGesture gesture) {
        mDirector = director;
        mModel = model;
        mView = view;
        mProjection = projection;
        mGesture = gesture;
    }

    /*
     * model
     */
    public ModelAction getModel() {
        return mModel;
    }

    public void setModel(ModelAction model) {
        mModel = model;
    }


    /*
     * view
     */
    public ViewAction getView() {
        return mView;
    }

    public void setView(ViewAction viewAction) {
        mView = viewAction;
    }

    /*
     * projection info
     */
    public ProjectionAction getProjection() {
        return mProjection;
    }

    public void setProjection(ProjectionAction projection) {
        mProjection = projection;
    }


    public AbsGesture getGesture() {
        return mGesture;
    }

    public void setGesture(AbsGesture gesture) {
        mGesture = gesture;
    }

    public abstract IActor actor();

    public abstract void autoTravel(boolean autoTraveling);

    public abstract boolean isAutoTraveling();


    /**
     * scene 状态存储
     */
    private AbsScene restScene;

    /**
     * Takes the snapshot through the subclass clone(); calling it again replaces the earlier
     * snapshot.
     */
    public void prepareResetStatus() {
        restScene = clone();
    }

    /**
     * Clones the snapshot's actions instead of assigning them, so the live scene never shares
     * objects with the snapshot and reset can be repeated. The director and gesture are left as
     * they are.
     */
    public void reset() {
        if (restScene != null) {
            mModel = restScene.mModel.clone();
            mView = restScene.mView.clone();
            mProjection = restScene.mProjection.clone();
        }
    }

    /**
     * clone scene for different status
     */
    @Override
    public abstract AbsScene clone();

    /**
     * save scene status temperary
     */
    public void save() {
        // Each action keeps its own saved state; restore later sends the matching call to the same
        // three actions.
        mModel.save();
        mView.save();
        mProjection.save();
    }

    public void restore() {
        mModel.restore();
        mProjection.restore();
        mView.restore();
    }



}
