package com.velravik.video.player.half_talk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the loudness of the voice being recorded as a bar from the centre.
 */
public class VisualizerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile float level;

    public VisualizerView(Context context) {
        this(context, null);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
    }

    /**
     * @param level loudness from 0 (silence) to 1; may be called from any thread
     */
    public void receive(float level) {
        this.level = Math.max(0f, Math.min(1f, level));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = getWidth() / 2f * level;
        float cx = getWidth() / 2f;
        canvas.drawRect(cx - half, getHeight() * 0.25f, cx + half, getHeight() * 0.75f, paint);
    }
}
