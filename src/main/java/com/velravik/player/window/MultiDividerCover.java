/*
 * Keeps the split layout as a list of MultiChannel cells and the index of the selected cell.
 * multiDraw swaps in new cells and redraws; each tap first selects the cell under the finger and
 * only then calls the click listener; onDraw outlines every cell and then the selected one. onLoad
 * and onPlaying do nothing until bindScreenBit has been called.
 */
package com.velravik.player.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.velravik.player.entity.MultiChannel;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lies over the one screen of a DVR/NVR and draws the lines between its channels, with a border
 * round the selected one. A tap selects the channel under it. Loading states go to the bound
 * screen.
 */
public class MultiDividerCover extends View {

    private List<MultiChannel> mChannels = new ArrayList<>();
    /**
     * Index into mChannels, kept in range by multiDraw so onDraw and getSelectedChannel can index
     * with it directly.
     */
    private int mSelectedIndex;
    private boolean mIntegrate;
    private ScreenBit mScreenBit;
    private OnSingleClickListener mOnSingleClickListener;
    private OnDoubleClickListener mOnDoubleClickListener;
    private final Paint mDividerPaint = new Paint();
    private final Paint mSelectedPaint = new Paint();
    private final GestureDetector mGestureDetector;

    public MultiDividerCover(Context context) {
        super(context);
        mDividerPaint.setStyle(Paint.Style.STROKE);
        mDividerPaint.setColor(Color.DKGRAY);
        mDividerPaint.setStrokeWidth(2);
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        mSelectedPaint.setColor(ScreenBit.DEFAULT_SELECTED_COLOR);
        mSelectedPaint.setStrokeWidth(2);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Returning true on ACTION_DOWN makes onTouchEvent report the gesture as consumed, so
            // this view keeps getting its later events and taps can be detected.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Selecting first means a listener that calls getSelectedChannel sees the tapped
                // channel.
                select(e);
                if (mOnSingleClickListener != null) {
                    mOnSingleClickListener.onSingleClick(MultiDividerCover.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                select(e);
                if (mOnDoubleClickListener != null) {
                    mOnDoubleClickListener.onDoubleClick(MultiDividerCover.this);
                }
                return true;
            }
        });
    }

    public void bindScreenBit(ScreenBit screenBit) {
        mScreenBit = screenBit;
    }

    public void multiDraw(List<MultiChannel> channels) {
        mChannels = channels;
        // Example: with cell 3 selected, a new 2-cell layout resets the selection to 0; an empty
        // list also leaves 0, which getSelectedChannel and onDraw both guard.
        if (mSelectedIndex >= channels.size()) {
            mSelectedIndex = 0;
        }
        invalidate();
    }

    /**
     * One channel over the whole screen: no lines.
     */
    public void setIntegrate(boolean integrate) {
        mIntegrate = integrate;
        invalidate();
    }

    public void setSelectedBorderWidth(int borderWidth) {
        mSelectedPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setSelectedBorderColor(int color) {
        mSelectedPaint.setColor(color);
        invalidate();
    }

    /**
     * 0 before any layout is drawn.
     */
    public int getSelectedChannel() {
        // Reads the selection even while integrated, where taps no longer change it.
        return mChannels.isEmpty() ? 0 : mChannels.get(mSelectedIndex).getChannel();
    }

    public void setOnSingleClickListener(OnSingleClickListener onSingleClickListener) {
        mOnSingleClickListener = onSingleClickListener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        mOnDoubleClickListener = onDoubleClickListener;
    }

    public void onLoad(String thumbPath, boolean isLoading) {
        if (mScreenBit != null) {
            mScreenBit.onLoad(thumbPath, isLoading);
        }
    }

    public void onPlaying() {
        if (mScreenBit != null) {
            mScreenBit.onPlaying();
        }
    }

    private void select(MotionEvent e) {
        if (mIntegrate) {
            return;
        }
        for (int i = 0; i < mChannels.size(); i++) {
            // Rects are in this view's pixels, as are the event's x and y. RectF.contains includes
            // the left and top edges but not the right and bottom, so a tap on a shared edge goes
            // to the cell right of or below it; on overlap the first cell in the list wins.
            if (mChannels.get(i).getRect().contains(e.getX(), e.getY())) {
                mSelectedIndex = i;
                invalidate();
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A single cell gets neither lines nor a selection border.
        if (mIntegrate || mChannels.size() < 2) {
            return;
        }
        for (MultiChannel channel : mChannels) {
            canvas.drawRect(channel.getRect(), mDividerPaint);
        }
        // Drawn last so the selected border covers the divider lines beneath it.
        canvas.drawRect(mChannels.get(mSelectedIndex).getRect(), mSelectedPaint);
    }
}
