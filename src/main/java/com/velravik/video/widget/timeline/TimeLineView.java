/*
 * Draws one day as a horizontal ruler whose centre line stands at mPosition, measured in
 * milliseconds from mDayStart. Record spans and hour ticks are placed relative to that line by
 * xOf. A drag shifts mPosition: the first move stops following and tells the listener, and lifting
 * after a drag runs playAtPosition. That method reports the first record, in list order, that ends
 * after the line, snapping the line forward if it sits in a gap. For following, videoPlayOk sets
 * the flag and startScroll then posts mFollow, which moves the line one second ahead each second.
 * videoStopOk, destory or a drag ends it.
 */
package com.velravik.video.widget.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velravik.video.player.bean.CloudRecordInfo;
import com.velravik.video.util.DateTimeUtils;
import com.velravik.video.widget.timeline.callback.OnControllListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A 24-hour ruler of one day with its recordings marked. The time under the centre line is the
 * chosen moment: dragging the ruler moves it, and letting go plays from there (from the next
 * recording when let go in a gap). While a recording plays the ruler follows it second by second.
 * Record times (CloudRecordInfo start and length) are in milliseconds.
 */
public class TimeLineView extends View {

    /**
     * One day is 86,400,000 ms, and positions always stay in 0 to DAY-1.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private static final long HOUR = 3600 * 1000L;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRecordPaint = new Paint();
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<CloudRecordInfo> mRecords = new ArrayList<>();
    private OnControllListener mListener;
    /**
     * Start of the shown day, on the same millisecond scale as record start times; a record's day
     * offset is its start minus this value.
     */
    private long mDayStart;
    /**
     * Position of the centre line, milliseconds from the start of the day.
     */
    private long mPosition;
    /**
     * Horizontal scale in pixels per hour; 60 dp per hour in portrait makes the full day 1440 dp
     * wide.
     */
    private float mPixelsPerHour;
    private boolean mCanScroll = true;
    private boolean mShowTime = true;
    /**
     * Only while this is true does mFollow advance and repost itself.
     */
    private boolean mFollowing;
    /**
     * Set on the first move after a down, so a tap with no movement neither stops nor starts
     * playback.
     */
    private boolean mDragging;
    private float mLastX;

    private final Runnable mFollow = new Runnable() {
        @Override
        public void run() {
            if (mFollowing) {
                // Moves one second ahead but is capped at the last millisecond of the day; at the
                // cap it keeps reposting while following stays on.
                mPosition = Math.min(DAY - 1, mPosition + 1000);
                invalidate();
                // Reposting itself means a single startScroll keeps it going until the flag clears
                // or the callbacks are removed.
                postDelayed(this, 1000);
            }
        }
    };

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPixelsPerHour = 60 * density;
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setTextSize(10 * density);
        mRecordPaint.setColor(Color.rgb(0x2E, 0x9B, 0xE6));
        mCenterPaint.setColor(Color.rgb(0xFF, 0x98, 0x00));
        mCenterPaint.setStrokeWidth(2 * density);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Calendar.MONTH counts from zero, so 1 is added to match the one-based month of setDate;
        // today is shown until setDate is called.
        Calendar today = Calendar.getInstance();
        mDayStart = DateTimeUtils.formatDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnControllListener(OnControllListener listener) {
        mListener = listener;
    }

    /**
     * @param month one-based
     */
    public void setDate(int year, int month, int day) {
        mDayStart = DateTimeUtils.formatDate(year, month, day);
        invalidate();
    }

    public void setRecordInfoList(List<CloudRecordInfo> records) {
        // A null list becomes an empty one so the draw and play loops need no null check; a
        // non-null list is kept as given, not copied.
        mRecords = records == null ? new ArrayList<CloudRecordInfo>() : records;
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    /**
     * 0 moves the line to the start of the day, n to the start of the n-th recording.
     */
    public void scrollToTime(int index) {
        // The index counts from one: with three records, 2 selects records.get(1), while 0,
        // negatives or anything past the size go to the start of the day.
        if (index > 0 && index <= mRecords.size()) {
            mPosition = clamp(mRecords.get(index - 1).getStartTime() - mDayStart);
        } else {
            mPosition = 0;
        }
        invalidate();
    }

    /**
     * The moment under the centre line as "yyyy-MM-dd HH:mm:ss".
     */
    public String getTime() {
        return DateTimeUtils.getDateTime(mDayStart + mPosition, "yyyy-MM-dd HH:mm:ss", null);
    }

    public void showTimeTv() {
        mShowTime = true;
        invalidate();
    }

    public void hideTimeTv() {
        mShowTime = false;
        invalidate();
    }

    public void videoPlayOk() {
        mFollowing = true;
    }

    public void videoStopOk() {
        mFollowing = false;
        // Also removes a tick already posted, so the line stops at once.
        removeCallbacks(mFollow);
    }

    public void startScroll() {
        // Removing first keeps repeated calls from starting two chains, which would advance two
        // seconds each second.
        removeCallbacks(mFollow);
        if (mFollowing) {
            // Does nothing unless videoPlayOk ran first.
            postDelayed(mFollow, 1000);
        }
    }

    /**
     * Landscape: a wider hour scale.
     */
    public void horizontal() {
        mPixelsPerHour = 120 * getResources().getDisplayMetrics().density;
        invalidate();
    }

    /**
     * Portrait: the normal hour scale.
     */
    public void vertical() {
        mPixelsPerHour = 60 * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void destory() {
        mFollowing = false;
        removeCallbacks(mFollow);
    }

    private long clamp(long position) {
        return Math.max(0, Math.min(DAY - 1, position));
    }

    private float xOf(long offset) {
        // Example: width 1080, 180 px per hour, line at 10:00, offset 11:00 gives 540 + 180 = 720.
        return getWidth() / 2f + (offset - mPosition) * mPixelsPerHour / HOUR;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanScroll) {
            // Returning false lets the touch go to parent views.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mDragging = false;
                // Returning true on down is needed to receive the following move and up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    mDragging = true;
                    // Following stops before the position changes, so the one-second tick cannot
                    // fight the finger.
                    videoStopOk();
                    if (mListener != null) {
                        mListener.onStopVideo();
                    }
                }
                // Dragging right moves to an earlier time: 90 px at 180 px per hour is half an
                // hour, so 1,800,000 ms is subtracted.
                mPosition = clamp(mPosition - (long) ((event.getX() - mLastX) * HOUR / mPixelsPerHour));
                mLastX = event.getX();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a drag starts playback; cancel is handled like up.
                if (mDragging) {
                    mDragging = false;
                    playAtPosition();
                }
                return true;
            default:
                return true;
        }
    }

    private void playAtPosition() {
        // Example: records 08:00–08:30 and 09:00–09:20, let go at 08:45: the first ends before
        // 08:45 and is skipped, the second ends later and starts after, so the line snaps to 09:00
        // and 32,400,000 is reported; past the last end nothing happens.
        for (CloudRecordInfo record : mRecords) {
            long start = record.getStartTime() - mDayStart;
            long end = start + record.getTimeLen();
            if (mPosition < end) {
                if (mPosition < start) {
                    // Clamping keeps a record that began on the previous day at 0.
                    mPosition = clamp(start);
                    invalidate();
                }
                if (mListener != null) {
                    mListener.onPlayVideo(mPosition);
                }
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        canvas.drawColor(Color.rgb(0x30, 0x30, 0x30));
        for (CloudRecordInfo record : mRecords) {
            long start = record.getStartTime() - mDayStart;
            // Spans run from 35% to 75% of the height and are drawn even when partly off screen.
            canvas.drawRect(xOf(start), h * 0.35f, xOf(start + record.getTimeLen()), h * 0.75f, mRecordPaint);
        }
        // There are 25 ticks, 00:00 through 24:00, and those outside the width are skipped.
        for (int hour = 0; hour <= 24; hour++) {
            float x = xOf(hour * HOUR);
            if (x < 0 || x > getWidth()) {
                continue;
            }
            canvas.drawLine(x, h * 0.75f, x, h, mLinePaint);
            canvas.drawText(String.format(Locale.US, "%02d:00", hour), x + 4, h * 0.3f, mLinePaint);
        }
        float cx = getWidth() / 2f;
        canvas.drawLine(cx, 0, cx, h, mCenterPaint);
        if (mShowTime) {
            // Index 11 skips "yyyy-MM-dd " and leaves "HH:mm:ss".
            canvas.drawText(getTime().substring(11), cx, h * 0.95f, mTextPaint);
        }
    }
}
