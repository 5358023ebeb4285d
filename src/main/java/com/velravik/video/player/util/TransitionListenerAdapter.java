/*
 * Gives every Transition.TransitionListener callback an empty body, so a listener can extend this
 * class and override only the callbacks it needs; the KITKAT target matches the android.transition
 * API it implements.
 */
package com.velravik.video.player.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * A transition listener that does nothing; subclasses override what they need.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public abstract class TransitionListenerAdapter implements Transition.TransitionListener {
    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
