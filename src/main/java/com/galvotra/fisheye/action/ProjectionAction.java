/*
 * Mutable holder of a projection volume, read by Actor to build either a frustum or an
 * orthographic matrix. save() keeps a copy that restore() writes back, and Director animates near
 * and far between scenes.
 */
package com.galvotra.fisheye.action;

/**
 * Projection volume of a scene. projectionType 0 is a perspective frustum, 1 an orthographic box.
 */
public class ProjectionAction implements Cloneable {

    public float left;
    public float right;
    public float bottom;
    public float top;
    public float near;
    public float far;
    /**
     * Defaults to 0. Actor treats any value other than 1 as a perspective frustum.
     */
    public int projectionType;

    /**
     * Snapshot taken by save(). It stays null until then.
     */
    private ProjectionAction saved;

    public ProjectionAction(float left, float right, float bottom, float top, float near, float far) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
        this.near = near;
        this.far = far;
    }

    @Override
    public ProjectionAction clone() {
        // Builds a new object through the constructor, so the copy has no snapshot of its own.
        ProjectionAction copy = new ProjectionAction(left, right, bottom, top, near, far);
        copy.projectionType = projectionType;
        return copy;
    }

    public void save() {
        // Each call replaces the previous snapshot, so only the latest save can be restored.
        saved = clone();
    }

    /**
     * Does nothing until save() has run.
     */
    public void restore() {
        if (saved != null) {
            left = saved.left;
            right = saved.right;
            bottom = saved.bottom;
            top = saved.top;
            near = saved.near;
            far = saved.far;
            // projectionType is restored too, so a saved frustum comes back as a frustum.
            projectionType = saved.projectionType;
        }
    }
}
