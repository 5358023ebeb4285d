/*
 * Shows two equal-width halves built by part, with this view as the click listener for both.
 * mState holds the chosen half, starting on the left. show() paints the chosen half with the
 * base_selected background and white text, and the other half transparent with base_selected text.
 * A click on the half already chosen is ignored. Otherwise the state changes, the view repaints,
 * and the listener is then told.
 */
package com.velravik.video.widget.titleswitch;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.momentum.video.R;

/**
 * Two-part title, video on the left and hub on the right; the chosen part is highlighted.
 */
public class TitleSwitch extends LinearLayout implements View.OnClickListener {

    private final TextView mLeft;
    private final TextView mRight;
    /**
     * Because this starts on the left, the show() at the end of the constructor highlights the
     * left half.
     */
    private TitleSwitchState mState = TitleSwitchState.LEFT_SELECTED;
    private OnTitleSwitchListener mListener;

    public TitleSwitch(Context context) {
        this(context, null);
    }

    public TitleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mLeft = part(context, R.string.title_switch_video);
        mRight = part(context, R.string.title_switch_hub);
        addView(mLeft, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(mRight, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        show();
    }

    private TextView part(Context context, int textId) {
        TextView tv = new TextView(context);
        tv.setText(textId);
        tv.setGravity(Gravity.CENTER);
        // Padding is 8 dp on the sides and half that on top and bottom; at density 3.0 that is 24
        // and 12 px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setOnClickListener(this);
        return tv;
    }

    private void show() {
        boolean left = mState == TitleSwitchState.LEFT_SELECTED;
        int selected = getResources().getColor(R.color.base_selected);
        mLeft.setBackgroundColor(left ? selected : Color.TRANSPARENT);
        mLeft.setTextColor(left ? Color.WHITE : selected);
        mRight.setBackgroundColor(left ? Color.TRANSPARENT : selected);
        mRight.setTextColor(left ? selected : Color.WHITE);
    }

    public void setOnTitleSwitchListener(OnTitleSwitchListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any view that is not mLeft counts as the right half; only the two parts use this
        // listener.
        TitleSwitchState state = v == mLeft ? TitleSwitchState.LEFT_SELECTED : TitleSwitchState.RIGHT_SELECTED;
        if (state == mState) {
            // Repeat taps on the chosen half leave the state alone and send no listener calls.
            return;
        }
        mState = state;
        show();
        if (mListener != null) {
            mListener.onTitleSwitch(state);
        }
    }
}
