package com.velravik.video.player.category;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.OrientationEventListener;
import android.view.View;

import com.velravik.video.base.context.BaseFragment;
import com.velravik.video.player.util.AnimationUtil;

/**
 * Base of the player pages: slides their menus in and out, and gives rotation back to the sensor
 * once the phone is held the way a button forced the page (see startListener).
 */
public abstract class VideoBaseFragment extends BaseFragment {

    private OrientationEventListener orientationListener;
    private boolean listening;

    /**
     * Message 0 starts the watch set up by startListener; send it once the forced rotation has
     * happened.
     */
    protected Handler orientationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                listening = true;
            }
        }
    };

    /**
     * @param direction AnimationUtil.FROM_TOP, FROM_BOTTOM or FROM_RIGHT
     */
    protected void switchVideoMenuByAnimation(View view, boolean isShow, int direction) {
        AnimationUtil.switchVideoMenuByAnimation(getContext(), view, isShow, direction, null);
    }

    /**
     * For the side lists, which slide from the right.
     */
    protected void switchVideoMenuByAnimation(View view, boolean isShow) {
        switchVideoMenuByAnimation(view, isShow, AnimationUtil.FROM_RIGHT);
    }

    /**
     * Watches the phone's orientation after the page forced one: when the phone is held that way
     * too, the page follows the sensor again.
     */
    protected void startListener() {
        listening = false;
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int degrees) {
                    FragmentActivity activity = getActivity();
                    if (!listening || degrees == ORIENTATION_UNKNOWN || activity == null) {
                        return;
                    }
                    boolean landscape = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
                    boolean portrait = degrees < 30 || degrees > 330 || (degrees > 150 && degrees < 210);
                    int requested = activity.getRequestedOrientation();
                    if ((requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && landscape)
                            || (requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && portrait)) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        listening = false;
                        disable();
                    }
                }
            };
        }
        orientationListener.enable();
    }

    @Override
    public void onPause() {
        super.onPause();
        orientationHandler.removeMessages(0);
        listening = false;
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }
}
