/*
 * Exposes the custom C2D_MESSAGE permission name as a string constant.
 */
package com.velravik.superapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.momentum.video.permission.C2D_MESSAGE";
    }
}
