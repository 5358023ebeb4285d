/*
 * Mutable camera holder whose nine values Actor passes to Matrix.setLookAtM. save() keeps a copy
 * that restore() writes back. Director reads copies of these values and blends every field between
 * scenes.
 */
package com.galvotra.fisheye.action;

/**
 * Camera of a scene, as given to Matrix.setLookAtM: eye, look-at point and up vector.
 */
public class ViewAction implements Cloneable {

    public float eyeX;
    public float eyeY;
    public float eyeZ;
    public float lookAtX;
    public float lookAtY;
    public float lookAtZ;
    public float upX;
    public float upY;
    public float upZ;

    /**
     * Snapshot taken by save(). It stays null until then, and restore() does nothing while it is
     * null.
     */
    private ViewAction saved;

    public ViewAction(float eyeX, float eyeY, float eyeZ,
                      float lookAtX, float lookAtY, float lookAtZ,
                      float upX, float upY, float upZ) {
        this.eyeX = eyeX;
        this.eyeY = eyeY;
        this.eyeZ = eyeZ;
        this.lookAtX = lookAtX;
        this.lookAtY = lookAtY;
        this.lookAtZ = lookAtZ;
        this.upX = upX;
        this.upY = upY;
        this.upZ = upZ;
    }

    @Override
    public ViewAction clone() {
        // Builds a new object through the constructor, so the copy carries no snapshot. Director
        // relies on such copies to keep starting values fixed during an animation.
        return new ViewAction(eyeX, eyeY, eyeZ, lookAtX, lookAtY, lookAtZ, upX, upY, upZ);
    }

    public void save() {
        // Each call replaces the previous snapshot.
        saved = clone();
    }

    /**
     * Does nothing until save() has run.
     */
    public void restore() {
        // All nine fields are written back, including the up vector.
        if (saved != null) {
            eyeX = saved.eyeX;
            eyeY = saved.eyeY;
            eyeZ = saved.eyeZ;
            lookAtX = saved.lookAtX;
            lookAtY = saved.lookAtY;
            lookAtZ = saved.lookAtZ;
            upX = saved.upX;
            upY = saved.upY;
            upZ = saved.upZ;
        }
    }
}
