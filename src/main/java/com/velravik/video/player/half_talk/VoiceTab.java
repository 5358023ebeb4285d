package com.velravik.video.player.half_talk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.momentum.video.R;

/**
 * The talk button. Touch style 0 (full duplex): a tap starts talking, the next tap stops it.
 * Touch style 1 (half duplex): talking lasts while the button is held. The listener hears onTalk
 * and onKeep once the button is talking, and onStop while it still is.
 */
public class VoiceTab extends ImageView {

    public interface OnTalkListener {
        void onTalk();

        void onKeep();

        void onStop();
    }

    private OnTalkListener onTalkListener;
    private int touchStyle;
    private boolean talking;

    public VoiceTab(Context context) {
        super(context);
    }

    public VoiceTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTalkListener(OnTalkListener onTalkListener) {
        this.onTalkListener = onTalkListener;
    }

    public void setTouchStyle(int touchStyle) {
        this.touchStyle = touchStyle;
    }

    public int getTouchStyle() {
        return touchStyle;
    }

    public boolean isTalking() {
        return talking;
    }

    /**
     * Shows the button talking or not; the listener is not told.
     */
    public void setChecked(boolean checked) {
        talking = checked;
        setSelected(checked);
        setBackgroundResource(checked ? R.drawable.video_control_circle_green : 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchStyle == 1) {
                    start();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchStyle == 1 || talking) {
                    stop();
                } else {
                    start();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (touchStyle == 1) {
                    stop();
                }
                return true;
            default:
                return true;
        }
    }

    private void start() {
        setChecked(true);
        if (onTalkListener != null) {
            onTalkListener.onTalk();
            onTalkListener.onKeep();
        }
    }

    private void stop() {
        if (talking && onTalkListener != null) {
            onTalkListener.onStop();
        }
        setChecked(false);
    }
}
