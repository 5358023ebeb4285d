/*
 * Builds a horizontal row of equal-width text tabs, one for each entry of the content_pick_names
 * string array, with this view as the click listener of every tab. A tap first resets all tabs to
 * the plain look, then highlights the tapped tab and sends its text to the listener, so no more
 * than one tab is highlighted at a time. Callers can use cancelPick to clear the highlight without
 * telling the listener.
 */
package com.velravik.video.widget.contentpickview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.momentum.video.R;

/**
 * A row of suggested device names; the tapped one is highlighted and handed to the listener.
 */
public class ContentPickView extends LinearLayout implements View.OnClickListener {

    private OnContentPickedListener mListener;

    public ContentPickView(Context context) {
        this(context, null);
    }

    public ContentPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // This converts 6 dp to pixels; at density 2.0 the padding is 12 px on every side.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (String name : getResources().getStringArray(R.array.content_pick_names)) {
            TextView tv = new TextView(context);
            tv.setText(name);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad, pad, pad);
            tv.setOnClickListener(this);
            // A width of 0 with weight 1 splits the row equally, so three names give each tab one
            // third.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Every tab starts in the unpicked look.
        cancelPick();
    }

    public void setOnContentPickedListener(OnContentPickedListener listener) {
        mListener = listener;
    }

    /**
     * Clears the highlight.
     */
    public void cancelPick() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because the constructor adds only TextViews; any other child view
            // would throw ClassCastException here.
            TextView tv = (TextView) getChildAt(i);
            tv.setBackgroundColor(Color.TRANSPARENT);
            tv.setTextColor(Color.DKGRAY);
        }
    }

    @Override
    public void onClick(View v) {
        // All tabs are reset before the new pick is coloured, which keeps a single highlight.
        cancelPick();
        TextView picked = (TextView) v;
        picked.setBackgroundColor(getResources().getColor(R.color.base_selected));
        picked.setTextColor(Color.WHITE);
        if (mListener != null) {
            mListener.onContentPick(picked.getText().toString());
        }
    }
}
