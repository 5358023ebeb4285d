package com.galvotra.fisheye.actor;

import android.opengl.Matrix;

import com.galvotra.fisheye.action.ModelAction;
import com.galvotra.fisheye.action.ProjectionAction;
import com.galvotra.fisheye.action.ViewAction;

/**
 * Builds a model-view-projection matrix from the three actions last given to conduct(). The model
 * matrix comes from rotation and scale, the view from the look-at values, and the projection from
 * the chosen volume type. They are combined as projection × view × model, so conduct() must run
 * before perform().
 */
public class Actor implements IActor {

    private ModelAction mModel;
    private ProjectionAction mProjection;
    private ViewAction mView;

    @Override
    public void conduct(ModelAction model, ProjectionAction projection, ViewAction view) {
        // Only references are stored, so later changes to the actions, such as animation updates,
        // show up in the next perform() without calling conduct() again.
        mModel = model;
        mProjection = projection;
        mView = view;
    }

    @Override
    public float[] perform() {
        float[] model = new float[16];
        Matrix.setIdentityM(model, 0);
        // rotateM and scaleM multiply on the right, so a vertex is scaled first, then rotated
        // about Y, then about X.
        Matrix.rotateM(model, 0, mModel.rotateX, 1f, 0f, 0f);
        Matrix.rotateM(model, 0, mModel.rotateY, 0f, 1f, 0f);
        Matrix.scaleM(model, 0, mModel.scaleX, mModel.scaleY, mModel.scaleZ);

        float[] view = new float[16];
        Matrix.setLookAtM(view, 0, mView.eyeX, mView.eyeY, mView.eyeZ,
                mView.lookAtX, mView.lookAtY, mView.lookAtZ, mView.upX, mView.upY, mView.upZ);

        float[] projection = new float[16];
        ProjectionAction p = mProjection;
        // Only type 1 is orthographic; every other value builds a frustum.
        if (p.projectionType == 1) {
            Matrix.orthoM(projection, 0, p.left, p.right, p.bottom, p.top, p.near, p.far);
        } else {
            Matrix.frustumM(projection, 0, p.left, p.right, p.bottom, p.top, p.near, p.far);
        }

        float[] viewModel = new float[16];
        // viewModel = view × model, then mvp = projection × viewModel. The order matters because
        // matrix products do not commute.
        Matrix.multiplyMM(viewModel, 0, view, 0, model, 0);
        float[] mvp = new float[16];
        Matrix.multiplyMM(mvp, 0, projection, 0, viewModel, 0);
        return mvp;
    }
}
