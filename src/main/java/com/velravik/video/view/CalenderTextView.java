package com.velravik.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Date button text in two parts, day on the left and month on the right, e.g. "05/" and "03".
 */
public class CalenderTextView extends TextView {

    private String mLeftText = "";
    private String mRightText = "";

    public CalenderTextView(Context context) {
        super(context);
    }

    public CalenderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeft_text(String text) {
        mLeftText = text;
        setText(mLeftText + mRightText);
    }

    public void setRight_text(String text) {
        mRightText = text;
        setText(mLeftText + mRightText);
    }
}
