package com.galvotra.fisheye.action;

/**
 * Model transform of a scene: rotation in degrees about X and Y, then scale.
 */
public class ModelAction implements Cloneable {

    public float rotateX;
    public float rotateY;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float scaleZ = 1f;

    private ModelAction saved;

    @Override
    public ModelAction clone() {
        try {
            ModelAction copy = (ModelAction) super.clone();
            copy.saved = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public void save() {
        saved = clone();
    }

    /**
     * Does nothing until save() has run.
     */
    public void restore() {
        if (saved != null) {
            rotateX = saved.rotateX;
            rotateY = saved.rotateY;
            scaleX = saved.scaleX;
            scaleY = saved.scaleY;
            scaleZ = saved.scaleZ;
        }
    }
}
