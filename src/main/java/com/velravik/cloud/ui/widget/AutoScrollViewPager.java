package com.velravik.cloud.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * Pager that turns to the next page every interval while scrolling is started, and marks the
 * indicator view of the page shown as selected.
 */
public class AutoScrollViewPager extends ViewPager {

    private long mInterval = 3000;
    private boolean mScrolling;
    private List<View> mIndicator;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mScrolling && getAdapter() != null && getAdapter().getCount() > 0) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
                postDelayed(this, mInterval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setIndicator(List<View> indicator) {
        mIndicator = indicator;
        showIndicator(getCurrentItem());
    }

    private void showIndicator(int position) {
        if (mIndicator != null) {
            for (int i = 0; i < mIndicator.size(); i++) {
                mIndicator.get(i).setSelected(i == position);
            }
        }
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void startAutoScroll() {
        mScrolling = true;
        removeCallbacks(mNext);
        postDelayed(mNext, mInterval);
    }

    public void stopAutoScroll() {
        mScrolling = false;
        removeCallbacks(mNext);
    }
}
