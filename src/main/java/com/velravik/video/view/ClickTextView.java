/*
 * Halves the text's opacity while it is pressed and restores full opacity on release, following
 * every pressed-state change the view receives.
 */
package com.velravik.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text button that dims while pressed.
 */
public class ClickTextView extends TextView {

    public ClickTextView(Context context) {
        super(context);
    }

    public ClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.5f : 1f);
    }
}
