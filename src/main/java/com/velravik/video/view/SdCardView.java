/*
 * Draws a storage-usage gauge: a full grey ring, a coloured arc over it from twelve o'clock for
 * the used share, and a centred label. setProgress stores the angle and text, with null text shown
 * as empty, and requests a redraw.
 */
package com.velravik.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * SD card usage ring: the used part as an arc over a grey ring, the capacity text in the middle.
 */
public class SdCardView extends View {

    private static final int COLOR_USED = Color.rgb(0x2E, 0x9B, 0xE6);
    private static final int COLOR_FREE = Color.rgb(0xDD, 0xDD, 0xDD);

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mSweepAngle;
    private String mText = "";

    public SdCardView(Context context) {
        this(context, null);
    }

    public SdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        // Sizes in dp are scaled to pixels once here, so the ring is 10dp thick and the text 16dp.
        mRingPaint.setStrokeWidth(10 * density);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(16 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param sweepAngle used share in degrees, 0 to 360
     */
    public void setProgress(int sweepAngle, String text) {
        mSweepAngle = sweepAngle;
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke is inset on each side because a stroke straddles the oval's edge;
        // without it the ring would be cut off at the view bounds.
        float half = mRingPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        // Square oval centred in the view: a 200 by 120 view with a 10px stroke gives (45, 5, 155,
        // 115).
        mOval.set(left + half, top + half, left + size - half, top + size - half);
        mRingPaint.setColor(COLOR_FREE);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(COLOR_USED);
        // -90 degrees starts the arc at the top and the sweep runs clockwise; a sweep of 90 covers
        // a quarter.
        canvas.drawArc(mOval, -90, mSweepAngle, false, mRingPaint);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs sit centred vertically.
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(mText, getWidth() / 2f, y, mTextPaint);
    }
}
