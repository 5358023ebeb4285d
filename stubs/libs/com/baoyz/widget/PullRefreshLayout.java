// Replacement of the PullRefreshLayout library (com.baoyz.widget): holds one child that the user pulls
// down, when it is scrolled to its top, to ask for a refresh; a spinning arc shows above it meanwhile.
package com.baoyz.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class PullRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    // A pull moves the child half as far as the finger.
    private static final float DRAG_RATE = 0.5f;

    private final int mTouchSlop;
    private final int mRefreshOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArc = new RectF();
    private int[] mColors = {Color.GRAY};
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;
    private float mOffset;
    private ValueAnimator mAnimator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshOffset = (int) (64 * context.getResources().getDisplayMetrics().density);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRefreshOffset / 16f);
        setWillNotDraw(false);
    }

    public void setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            mColors = colors;
            invalidate();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Shows or hides the refreshing state; the listener is told only of refreshes the user pulls. */
    public void setRefreshing(boolean refreshing) {
        if (mRefreshing == refreshing) {
            return;
        }
        mRefreshing = refreshing;
        animateOffsetTo(refreshing ? mRefreshOffset : 0);
    }

    private View target() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPull() {
        View target = target();
        return isEnabled() && !mRefreshing && target != null && !ViewCompat.canScrollVertically(target, -1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop) {
                    mDownY += mTouchSlop;
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging && !canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when the child does not take the touch, e.g. an empty list.
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ev.getY() - mDownY > mTouchSlop) {
                    mDownY += mTouchSlop;
                    mDragging = true;
                }
                if (mDragging) {
                    setOffset(Math.max(0, Math.min((ev.getY() - mDownY) * DRAG_RATE, mRefreshOffset * 2)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    break;
                }
                mDragging = false;
                if (mOffset >= mRefreshOffset && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mRefreshing = true;
                    animateOffsetTo(mRefreshOffset);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    animateOffsetTo(0);
                }
                break;
        }
        return true;
    }

    private void animateOffsetTo(float offset) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, offset);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        View target = target();
        if (target != null) {
            target.setTranslationY(offset);
        }
        invalidate();
    }

    /**
     * Only this one arc is drawn, in the gap the child leaves when moved down; the library instead
     * shows its refresh drawable in a separate view behind the child, chosen with setRefreshStyle.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mOffset <= 0) {
            return;
        }
        // An arc in the gap above the child: it grows with the pull and spins while refreshing.
        float radius = Math.min(mOffset, mRefreshOffset) * 0.3f;
        float cx = getWidth() / 2f;
        float cy = mOffset / 2f;
        mArc.set(cx - radius, cy - radius, cx + radius, cy + radius);
        long now = SystemClock.uptimeMillis();
        mPaint.setColor(mColors[mRefreshing ? (int) (now / 1000 % mColors.length) : 0]);
        float start = mRefreshing ? now % 1000 * 0.36f : -90;
        float sweep = mRefreshing ? 270 : 270 * Math.min(1f, mOffset / mRefreshOffset);
        canvas.drawArc(mArc, start, sweep, false, mPaint);
        if (mRefreshing) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View target = target();
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = target();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }
}
