/*
 * Builds and starts a 300 ms slide on a view, measured in fractions of the view's own size. It
 * sets visibility around the slide: VISIBLE before a show, GONE after a hide ends.
 */
package com.velravik.video.player.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides the menus of a player page in and out.
 */
public class AnimationUtil {

    public static final int FROM_TOP = 0;
    public static final int FROM_BOTTOM = 1;
    public static final int FROM_RIGHT = 2;

    private static final long DURATION = 300;

    /**
     * Shows (slides in from the given side) or hides (slides out to it, then GONE) the view.
     *
     * @param direction FROM_TOP, FROM_BOTTOM or FROM_RIGHT
     * @param listener  told about the animation, may be null
     */
    public static void switchVideoMenuByAnimation(Context context, final View view, final boolean isShow,
                                                  int direction, final Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        // Hiding a view that is not visible skips the animation and just makes it GONE; the
        // listener is not called.
        if (!isShow && view.getVisibility() != View.VISIBLE) {
            // nothing to slide out
            view.setVisibility(View.GONE);
            return;
        }
        // Offsets are fractions of the view's own size: FROM_TOP moves between one height above
        // (-1) and 0, FROM_BOTTOM one height below (1), FROM_RIGHT one width to the right (1). Any
        // other value gives 0 and 0, so the view does not move.
        float x = direction == FROM_RIGHT ? 1f : 0f;
        float y = direction == FROM_TOP ? -1f : (direction == FROM_BOTTOM ? 1f : 0f);
        TranslateAnimation animation = isShow
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, x, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, y, Animation.RELATIVE_TO_SELF, 0f)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, x,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, y);
        animation.setDuration(DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding waits for the end so the view stays visible while it slides out.
                if (!isShow) {
                    view.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        if (isShow) {
            // Made visible before the start so the slide-in can be seen.
            view.setVisibility(View.VISIBLE);
        }
        view.startAnimation(animation);
    }
}
