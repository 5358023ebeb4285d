package com.galvotra.fisheye.actor;

import com.galvotra.fisheye.action.ModelAction;
import com.galvotra.fisheye.action.ProjectionAction;
import com.galvotra.fisheye.action.ViewAction;

/**
 * Turns a scene's actions into the matrix an object is drawn with.
 */
public interface IActor {

    void conduct(ModelAction model, ProjectionAction projection, ViewAction view);

    /**
     * @return the model-view-projection matrix, column-major, 16 floats
     */
    float[] perform();
}
