/*
 * Custom view that draws a rail and two curtain panels from a single clamped progress value.
 * updateCurtainProgress stores the value and asks for a redraw, and onDraw sizes the panels from
 * it and the view's width.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a curtain rail with two panels drawn in from the sides; progress 0 is open, getMax()
 * closed.
 */
public class SmartCurtain extends View {

    private static final int MAX = 100;
    private static final int RAIL_COLOR = 0xFF5D4037;
    private static final int PANEL_COLOR = 0xFFBCAAA4;

    private int mProgress;
    private final Paint mRailPaint = new Paint();
    private final Paint mPanelPaint = new Paint();

    public SmartCurtain(Context context) {
        this(context, null);
    }

    public SmartCurtain(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRailPaint.setColor(RAIL_COLOR);
        mPanelPaint.setColor(PANEL_COLOR);
    }

    /**
     * Always 100, whatever the view's size.
     */
    public int getMax() {
        return MAX;
    }

    public void updateCurtainProgress(int progress) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0. invalidate then schedules onDraw.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The rail takes the top twelfth of the height; the panels fill the rest.
        float rail = h / 12f;
        canvas.drawRect(0, 0, w, rail, mRailPaint);
        // Each panel covers half the closed part.
        float panel = w / 2f * mProgress / MAX;
        // For a width of 400 at progress 50, panel = 200 * 50 / 100 = 100, so the left panel spans
        // 0–100 and the right one 300–400.
        canvas.drawRect(0, rail, panel, h, mPanelPaint);
        canvas.drawRect(w - panel, rail, w, h, mPanelPaint);
    }
}
