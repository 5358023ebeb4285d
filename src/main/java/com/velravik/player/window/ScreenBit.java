/*
 * Adds selection and touch handling to Attacher: a GestureDetector turns taps into click-listener
 * calls, and TouchEventHandler turns other gestures into OnScreenTouchListener calls. setChecked
 * and setSelectedBorderColor both end in setBackgroundColor, so the background colour holds the
 * border state; mChecked and mShowDivider are kept so a later colour change can redo it.
 */
package com.velravik.player.window;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.player.listener.OnSingleClickListener;

/**
 * One screen of the player window. Its picture views sit inside with a margin, so the
 * background shows as a border; a checked screen's border takes the selected colour.
 */
public class ScreenBit extends Attacher {

    /**
     * Opaque ARGB, package-private so MultiDividerCover starts its selected border in the same
     * colour.
     */
    static final int DEFAULT_SELECTED_COLOR = 0xFF1E88E5;

    /**
     * Position of this screen, set by its owner; this class only stores and returns it.
     */
    private int mScreenBitIndex;
    private boolean mChecked;
    private boolean mShowDivider;
    private int mSelectedBorderColor = DEFAULT_SELECTED_COLOR;
    private OnSingleClickListener mOnSingleClickListener;
    private OnDoubleClickListener mOnDoubleClickListener;
    private OnScreenTouchListener mOnScreenTouchListener;
    private final GestureDetector mGestureDetector;
    private final TouchEventHandler mTouchEventHandler;

    public ScreenBit(Context context) {
        super(context);
        // Black is the unchecked border; setChecked restores it.
        setBackgroundColor(Color.BLACK);
        mTouchEventHandler = new TouchEventHandler(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnSingleClickListener != null) {
                    mOnSingleClickListener.onSingleClick(ScreenBit.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mOnDoubleClickListener != null) {
                    mOnDoubleClickListener.onDoubleClick(ScreenBit.this);
                }
                return true;
            }
        });
    }

    public int getScreenBitIndex() {
        return mScreenBitIndex;
    }

    public void setScreenBitIndex(int screenBitIndex) {
        mScreenBitIndex = screenBitIndex;
    }

    public void setOnSingleClickListener(OnSingleClickListener onSingleClickListener) {
        mOnSingleClickListener = onSingleClickListener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        mOnDoubleClickListener = onDoubleClickListener;
    }

    public void setOnScreenTouchListener(OnScreenTouchListener onScreenTouchListener) {
        mOnScreenTouchListener = onScreenTouchListener;
    }

    public void setSelectedBorderColor(int color) {
        mSelectedBorderColor = color;
        // Reapplies the stored state, so a new colour shows at once only on a checked, divided
        // screen.
        setChecked(mChecked, mShowDivider);
    }

    /**
     * The border shows only on a checked screen while the screens are divided.
     */
    public void setChecked(boolean checked, boolean isShowDivider) {
        mChecked = checked;
        mShowDivider = isShowDivider;
        // Example: checked with the divider off still gives black.
        setBackgroundColor(checked && isShowDivider ? mSelectedBorderColor : Color.BLACK);
    }

    /**
     * Taps are read here, so a child that takes the touches (a fisheye view) still reports them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before the children do; its result is ignored, so super
        // alone decides whether the event is consumed.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnScreenTouchListener != null) {
            mTouchEventHandler.onTouchEvent(event, mOnScreenTouchListener);
        }
        // Always true, even without a listener, so the screen keeps receiving the rest of each
        // gesture.
        return true;
    }
}
