/*
 * Draws an hourly chart: a row of 24 time labels from 00:00 to 23:00 and a polyline through 24
 * values. Each value is mapped to a y pixel by a piecewise-linear scale with four breakpoints read
 * from attributes. onDraw records each point's x and y in valuesX and valuesY. changeXValue reads
 * them back, so its results reflect the last draw. It turns a pixel offset along the row into
 * minutes and into a value interpolated between neighbouring points, and passes both to the
 * listener; onDraw ends by reporting offset 0.
 */
package com.velravik.video.aqi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.velravik.superapp.R;
import com.velravik.video.message.util.SizeUtil;

public class HistoryDataView extends View {

    private Paint linePaint;
    private Paint textPaint;

    //文字尺寸
    private float timeTextSize;

    //文字颜色
    private int timeTextColor;

    //默认表示时间间隔
    private static final int TOTAL_MINUTES = 23 * 60;

    /**
     * One label per point; its length of 24 sets how many entries of values are drawn.
     */
    private static final String[] TIMES = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
            "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
            "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
            "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"};

    //折线颜色
    private int brokenLineColor;

    //折线线宽
    private float brokenLineWidth;

    //默认值对应于y的坐标
    private float[] yCoordinates = new float[4];

    //折线的点的坐标
    private Path path;

    //时间表示字体的y坐标
    private float timeTextY;

    //表示默认的值
    private float[] baseValues = new float[4];

    /**
     * One value per hour, all zeros at first. With the default breakpoints, zeros plot on the
     * baseline at yCoordinates[0].
     */
    private float[] values = new float[24];

    /**
     * Pixel positions of the drawn points, written by onDraw and read by computeYCoor. x grows
     * with the index because one step equals (totalWidth - textWidth) / 6, which is positive
     * whenever totalWidth exceeds a label width.
     */
    private float[] valuesX = new float[24];
    private float[] valuesY = new float[24];

    //总的宽度
    private float totalWidth;
    //文字宽度
    private float textWidth;

    /**
     * Gap between labels, sized so that seven labels and six gaps exactly fill totalWidth.
     */
    private float textPadding;

    public HistoryDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化一些值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AqiHistoryView);
        // Attributes are read by index: 0 to 3 are the value breakpoints, which the segment tests
        // in computeY take in ascending order, and 4 is the line colour.
        baseValues[0] = typedArray.getFloat(0, 0f);
        baseValues[1] = typedArray.getFloat(1, 20f);
        baseValues[2] = typedArray.getFloat(2, 50f);
        baseValues[3] = typedArray.getFloat(3, 100f);

        brokenLineColor = typedArray.getColor(4, Color.parseColor("#000000"));

        typedArray.recycle();
        timeTextSize = SizeUtil.sp2px(context, 12);
        timeTextColor = Color.parseColor("#222222");

        brokenLineWidth = SizeUtil.dp2px(context, 1);

        // Label baseline sits below the lowest point, which is at 118dp.
        timeTextY = SizeUtil.dp2px(context, 135);

        totalWidth = SizeUtil.dp2px(context, 306);

        // Screen y for each breakpoint. y falls as the value grows, so larger values plot higher,
        // ending at the top edge for baseValues[3].
        yCoordinates[0] = SizeUtil.dp2px(context, 118);
        yCoordinates[1] = SizeUtil.dp2px(context, 75);
        yCoordinates[2] = SizeUtil.dp2px(context, 40);
        yCoordinates[3] = SizeUtil.dp2px(context, 0);

        init();
    }

    public HistoryDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(timeTextSize);
        textPaint.setColor(timeTextColor);
        // Width of a four-digit time string in this paint, used as the width of every label.
        textWidth = textPaint.measureText("88:88");
        // Example: totalWidth 306 and textWidth 36 give padding (306 - 252) / 6 = 9, so one label
        // step is 45.
        textPadding = (totalWidth - 7 * textWidth) / 6;

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(brokenLineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(brokenLineWidth);

        path = new Path();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        /**
         * 先画时间，时间画的顺序是从左到右
         * 折线也是从左到右
         */
        path.reset();

        // The shared path is reset before this loop, or segments from earlier draws would pile up.
        // Label i is centred at totalWidth/2 plus i steps, so the first label is centred and later
        // ones extend past totalWidth.
        for (int i = 0; i < TIMES.length; i++) {
            canvas.drawText(TIMES[i], (totalWidth - textWidth) / 2 + i * (textPadding + textWidth), timeTextY, textPaint);

            // The point lies at the centre of its label: the label's left edge plus half of
            // textWidth.
            float valueX = totalWidth / 2 + i * (textWidth + textPadding);
            float valueY = computeY(values[i]);
            valuesX[i] = valueX;
            valuesY[i] = valueY;
            // The first point starts the path; each later one adds a segment from the previous
            // point.
            if (i == 0) {
                path.moveTo(valueX, valueY);
            } else {
                path.lineTo(valueX, valueY);
            }
        }

        canvas.drawPath(path, linePaint);

        // Each draw reports the value at the first point.
        changeXValue(0);
    }

    /**
     * 计算值对应的y
     *
     * @param value 点的值
     * @return y
     */
    private float computeY(float value) {
        // Values below baseValues[0] clamp to the bottom and values at or above baseValues[3]
        // clamp to the top; otherwise the first segment whose upper breakpoint exceeds the value
        // is used. Example with defaults: 35 lies in 20 to 50, so y = 75 + (40 - 75) / (50 - 20) ×
        // (35 - 20) = 57.5dp.
        float y;
        if (value < baseValues[0]) {
            y = yCoordinates[0];
        } else if (value < baseValues[1]) {
            y = compute(baseValues[0], yCoordinates[0], baseValues[1], yCoordinates[1], value);
        } else if (value < baseValues[2]) {
            y = compute(baseValues[1], yCoordinates[1], baseValues[2], yCoordinates[2], value);
        } else if (value < baseValues[3]) {
            y = compute(baseValues[2], yCoordinates[2], baseValues[3], yCoordinates[3], value);
        } else {
            y = yCoordinates[3];
        }
        return y;
    }

    /**
     * Evaluates the line through (x1, y1) and (x2, y2) at value. It serves both value-to-pixel and
     * pixel-to-value conversion, and x1 must differ from x2.
     */
    private float compute(float x1, float y1, float x2, float y2, float value) {
        // (y2-y1)/(x2-x1)*(value-x1) + y1
        return (y2 - y1) / (x2 - x1) * (value - x1) + y1;
    }

    /**
     * Keeps the caller's array itself, so it needs at least 24 entries. invalidate schedules the
     * redraw that recomputes the points.
     */
    public void setValues(float[] values) {
        this.values = values;
        invalidate();
    }

    /**
     * 根据x的值显示此x对应的y值
     * 此x的单位为像素,转换为时间来显示，y值按相邻两点线性插值
     */
    public void changeXValue(float xValue) {
        // Scales 23 label steps of pixels onto 0 to 1380 minutes and truncates; with a 45-pixel
        // step, xValue 90 gives 120 minutes. The value comes from the polyline's y at the first
        // point's x plus xValue, converted back through the breakpoints.
        int minutes = (int) compute(0, 0, 23 * (textWidth + textPadding), TOTAL_MINUTES, xValue);
        float yValue = computeValue(computeYCoor(valuesX[0] + xValue));
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(minutes, yValue);
        }
    }

    /**
     * Inverse of computeY. Because breakpoint y coordinates descend, the tests run from the
     * smallest y. Example with defaults: 57.5dp lies between 40 and 75, giving 20 + (50 - 20) /
     * (40 - 75) × (57.5 - 75) = 35.
     */
    private float computeValue(float y) {
        float value;
        if (y < yCoordinates[3]) {
            value = baseValues[3];
        } else if (y < yCoordinates[2]) {
            value = compute(yCoordinates[2], baseValues[2], yCoordinates[3], baseValues[3], y);
        } else if (y < yCoordinates[1]) {
            value = compute(yCoordinates[1], baseValues[1], yCoordinates[2], baseValues[2], y);
        } else if (y < yCoordinates[0]) {
            value = compute(yCoordinates[0], baseValues[0], yCoordinates[1], baseValues[1], y);
        } else {
            value = baseValues[0];
        }
        return value;
    }

    private float computeYCoor(float x) {
        // Left of the first point this returns that point's y, and at or past the last point it
        // returns the last y. Otherwise it interpolates between the points on either side of x.
        int index = index(x);
        float y = 0;
        if (index == 0) {
            y = valuesY[0];
        } else if (index < valuesX.length) {
            y = compute(valuesX[index - 1], valuesY[index - 1], valuesX[index], valuesY[index], x);
        } else {
            y = valuesY[valuesX.length - 1];
        }
        return y;
    }

    /**
     * Linear scan for the first point strictly right of x. It returns the array length when there
     * is none, which computeYCoor treats as past the end.
     */
    private int index(float x) {
        for (int i = 0; i < valuesX.length; i++) {
            if (x < valuesX[i]) {
                return i;
            }
        }
        return valuesX.length;
    }

    /**
     * Receives minutes and value from changeXValue; while null, changeXValue computes but reports
     * nothing.
     */
    private OnValueChangeListener onValueChangeListener;

    public void setOnValueChangeListener(OnValueChangeListener l) {
        this.onValueChangeListener = l;
    }

    public interface OnValueChangeListener {

        void onValueChange(int minutes, float value);
    }

}
