package com.velravik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * Seek bar with a hint view (a sibling in the same parent) that shows the progress in percent
 * and follows the thumb.
 */
public class SeekBar extends android.widget.SeekBar {

    private View mPopupView;
    private int mHintLeft;

    public SeekBar(Context context) {
        super(context);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPopupView(View popupView) {
        mPopupView = popupView;
    }

    /**
     * Horizontal shift of the hint from the thumb centre, in pixels.
     */
    public void setHintLeft(int hintLeft) {
        mHintLeft = hintLeft;
    }

    public void updateHint() {
        if (mPopupView == null) {
            return;
        }
        if (mPopupView instanceof TextView) {
            ((TextView) mPopupView).setText(String.format(Locale.US, "%d%%", getProgress() * 100 / Math.max(1, getMax())));
        }
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        float thumbX = getX() + getPaddingLeft() + track * getProgress() / (float) Math.max(1, getMax());
        mPopupView.setX(thumbX - mPopupView.getWidth() / 2f + mHintLeft);
    }
}
