/*
 * Draws a colour wheel as two stacked circles: a sweep of hues and a white-to-transparent radial
 * fade. It also turns touch points back into the colour shown at that point. onSizeChanged
 * rebuilds both shaders for the new centre and radius. getColor reverses the mapping, using atan2
 * for the hue and distance over radius for the saturation. onTouchEvent passes each down, move and
 * up, with its colour, to the registered callback.
 */
package com.velravik.video.light;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel: the angle picks the hue, the distance from the centre the saturation (white in
 * the middle). Touches report the colour under the finger.
 */
public class LightSelectView extends View {

    /**
     * Red is repeated at the end so the sweep closes without a seam where the angle wraps from 360
     * back to 0.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    private Paint mHuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorGetCallback mCallback;

    public interface OnColorGetCallback {
        void onTouchUp(LightSelectView view, float x, float y, int color);

        void onTouching(LightSelectView view, float x, float y, int color);

        void onTouchDown(LightSelectView view, float x, float y, int color);
    }

    public LightSelectView(Context context) {
        this(context, null);
    }

    public LightSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorGetCallback(OnColorGetCallback callback) {
        mCallback = callback;
    }

    /**
     * Half the shorter side, so the wheel fits a non-square view. The result is 0 before the first
     * layout.
     */
    private float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHuePaint.setShader(new SweepGradient(w / 2f, h / 2f, HUES, null));
        // RadialGradient throws for a radius that is not positive, so a zero-sized view keeps its
        // previous white shader.
        if (getRadius() > 0) {
            mWhitePaint.setShader(new RadialGradient(w / 2f, h / 2f, getRadius(), Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getRadius(), mHuePaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getRadius(), mWhitePaint);
    }

    /**
     * The colour drawn at (x, y); points outside the wheel take the colour on its rim.
     */
    public int getColor(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        // Screen y grows downward, so atan2 measures angles clockwise from the positive x axis,
        // the same way SweepGradient lays out HUES. For example, a point straight below the centre
        // gives 90, halfway between yellow and green on both the wheel and the HSV scale.
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360;
        }
        float radius = getRadius();
        // Distance over radius, capped at 1. On a wheel of radius 100, a point 50 px from the
        // centre gives saturation 0.5, and one 150 px away gives 1.
        float saturation = radius <= 0 ? 1 : Math.min(1f, (float) Math.hypot(dx, dy) / radius);
        return Color.HSVToColor(new float[]{hue, saturation, 1f});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a callback the view does not claim touches, so they go to the default View
        // handling.
        if (mCallback == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        int color = getColor(x, y);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCallback.onTouchDown(this, x, y, color);
                break;
            case MotionEvent.ACTION_MOVE:
                mCallback.onTouching(this, x, y, color);
                break;
            case MotionEvent.ACTION_UP:
                mCallback.onTouchUp(this, x, y, color);
                break;
            default:
                break;
        }
        // Returning true claims the gesture, which keeps MOVE and UP events coming after DOWN.
        return true;
    }
}
