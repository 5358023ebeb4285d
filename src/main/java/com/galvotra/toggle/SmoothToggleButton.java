package com.galvotra.toggle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round knob that slides to the chosen side. A tap
 * flips it and tells the listener; setChecked does not.
 */
public class SmoothToggleButton extends View implements View.OnClickListener {

    public interface OnToggleSwitchListener {
        void onSwitch(View view, boolean on);
    }

    private static final int COLOR_ON = Color.rgb(0x2E, 0xB8, 0x6E);
    private static final int COLOR_OFF = Color.rgb(0xC8, 0xCB, 0xCF);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    /**
     * Knob position, 0 at the off side and 1 at the on side.
     */
    private float mPosition;
    private ValueAnimator mAnimator;
    private OnToggleSwitchListener mListener;

    public SmoothToggleButton(Context context) {
        this(context, null);
    }

    public SmoothToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnToggleSwitchListener(OnToggleSwitchListener listener) {
        mListener = listener;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    public void setChecked(boolean checked, boolean animate) {
        mChecked = checked;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (!animate) {
            mPosition = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mPosition, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    public void onClick(View v) {
        setChecked(!mChecked, true);
        if (mListener != null) {
            mListener.onSwitch(this, mChecked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        mPaint.setColor(mPosition > 0.5f ? COLOR_ON : COLOR_OFF);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        float knob = radius - h * 0.08f;
        float cx = radius + (w - 2 * radius) * mPosition;
        canvas.drawCircle(cx, radius, knob, mPaint);
    }
}
