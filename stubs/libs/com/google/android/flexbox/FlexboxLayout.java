// Replacement of the FlexboxLayout library (com.google.android.flexbox): a ViewGroup that lays its
// children out in rows (FlexDirection.ROW), wrapping to a new row when FlexWrap.WRAP is set.
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayout extends ViewGroup {
    private int mFlexDirection = FlexDirection.ROW;
    private int mFlexWrap;
    private int mAlignContent;

    // Per visible child, in order: the row it was placed in; per row: its height.
    private final List<Integer> mChildRows = new ArrayList<>();
    private final List<Integer> mRowHeights = new ArrayList<>();

    public FlexboxLayout(Context context) {
        super(context);
    }

    /**
     * The AttributeSet is passed only to the ViewGroup, so layout attributes such as
     * flexDirection, flexWrap and alignContent in XML are ignored here, while the library reads
     * them.
     */
    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Only FlexDirection.ROW is laid out. */
    public void setFlexDirection(int flexDirection) {
        if (mFlexDirection != flexDirection) {
            mFlexDirection = flexDirection;
            requestLayout();
        }
    }

    public void setFlexWrap(int flexWrap) {
        if (mFlexWrap != flexWrap) {
            mFlexWrap = flexWrap;
            requestLayout();
        }
    }

    public void setAlignContent(int alignContent) {
        if (mAlignContent != alignContent) {
            mAlignContent = alignContent;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxLineWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean wrap = mFlexWrap == FlexWrap.WRAP && widthMode != MeasureSpec.UNSPECIFIED;

        mChildRows.clear();
        mRowHeights.clear();
        int lineWidth = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (mRowHeights.isEmpty() || (wrap && lineWidth > 0 && lineWidth + childWidth > maxLineWidth)) {
                mRowHeights.add(0);
                lineWidth = 0;
            }
            int row = mRowHeights.size() - 1;
            lineWidth += childWidth;
            widest = Math.max(widest, lineWidth);
            mRowHeights.set(row, Math.max(mRowHeights.get(row), childHeight));
            mChildRows.add(row);
        }
        int height = getPaddingTop() + getPaddingBottom();
        for (int rowHeight : mRowHeights) {
            height += rowHeight;
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        // Only CENTER moves the rows; every other value stacks them from the top, as the library's
        // FLEX_START does, so FLEX_END, SPACE_BETWEEN, SPACE_AROUND and STRETCH are not honoured.
        if (mAlignContent == AlignContent.CENTER) {
            int rowsHeight = 0;
            for (int rowHeight : mRowHeights) {
                rowsHeight += rowHeight;
            }
            top += (b - t - getPaddingTop() - getPaddingBottom() - rowsHeight) / 2;
        }
        int row = 0;
        int left = getPaddingLeft();
        int visible = 0;
        for (int i = 0; i < getChildCount() && visible < mChildRows.size(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childRow = mChildRows.get(visible++);
            while (row < childRow) {
                top += mRowHeights.get(row++);
                left = getPaddingLeft();
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
            left = childLeft + child.getMeasuredWidth() + lp.rightMargin;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Carries only size and margins; the library's LayoutParams also give each child order,
     * flexGrow, flexShrink, alignSelf and related settings, none of which exist here.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }
}
