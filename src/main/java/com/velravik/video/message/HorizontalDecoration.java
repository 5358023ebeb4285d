/*
 * Reserves a gap below each row and paints the divider drawable into it: getItemOffsets adds
 * dividerHeight() to every item's bottom, and onDraw, which runs before the rows are drawn, fills
 * that gap for each attached child across the list's width inside its padding.
 */
package com.velravik.video.message;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider drawable under every row of a vertical list.
 */
public class HorizontalDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public HorizontalDecoration(Context context, @DrawableRes int dividerRes) {
        mDivider = context.getResources().getDrawable(dividerRes);
    }

    /**
     * A drawable without an intrinsic height, such as a plain colour, reports -1, so max(-1, 1)
     * still gives a 1 px divider.
     */
    private int dividerHeight() {
        return Math.max(mDivider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The divider starts below the child's bottom margin, in the space that getItemOffsets
            // reserved.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            mDivider.setBounds(left, top, right, top + dividerHeight());
            mDivider.draw(c);
        }
    }
}
