/*
 * Draws one dashed vertical line down the middle of the view, spanning its full height. Stroke
 * width, dash length, gap and colour come from attributes. The constructor builds the paint once,
 * onLayout stores the view's bounds, and onDraw uses only their width and height.
 */
package com.velravik.video.aqi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.velravik.superapp.R;

public class VerticalDashView extends View {

    private Paint mDashPaint;

    private Rect mRect;

    public VerticalDashView(Context context) {
        this(context, null);
    }

    public VerticalDashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalDashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setLayerType exists from API 11, hence the version check around the software layer the
        // dashes need.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //虚线需要关闭硬件加速
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // Defaults of 1dp width, 3dp dash and 3dp gap, converted to pixels, apply when an
        // attribute is absent.
        float default_width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics);
        float default_dashGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics);
        float default_dashWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalDashView);

        //线的宽度
        float width = typedArray.getDimension(0, default_width);
        float dashGap = typedArray.getDimension(1, default_dashGap);
        float dashWidth = typedArray.getDimension(2, default_dashWidth);
        int color = typedArray.getColor(3, Color.parseColor("#000000"));

        typedArray.recycle();

        mDashPaint = new Paint();
        mDashPaint.setColor(color);
        mDashPaint.setStyle(Paint.Style.STROKE);
        mDashPaint.setStrokeWidth(width);
        mDashPaint.setAntiAlias(true);
        // The interval array alternates on and off lengths, dash first; phase 0 starts with a dash
        // at the top.
        mDashPaint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0));

        mRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // These positions are relative to the parent. Only their differences are used, so they act
        // as width and height.
        mRect.left = left;
        mRect.top = top;
        mRect.right = right;
        mRect.bottom = bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // x is half the width in the view's own coordinates, and the line runs from y 0 down the
        // full height.
        float startX = (mRect.right - mRect.left) / 2.0f;
        float startY = 0;
        float stopX = startX;
        float stopY = startY + mRect.bottom - mRect.top;
        canvas.drawLine(startX, startY, stopX, stopY, mDashPaint);
    }
}
