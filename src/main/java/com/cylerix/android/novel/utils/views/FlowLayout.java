/*
 * Wraps children into rows. onMeasure and onLayout walk the visible children in the same order
 * with the same fits-or-wraps rule, so the rows that are measured are the rows that are laid out.
 * Each child takes its measured size plus margins; a row is as tall as its tallest child, and rows
 * stack without gaps. maxLine caps the number of rows in both passes, and children beyond the cap
 * get an empty frame at 0,0. Children that are GONE are skipped, and every child must carry
 * MarginLayoutParams.
 */
package com.cylerix.android.novel.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit the
 * width. Children's margins are honoured (MarginLayoutParams).
 */
public class FlowLayout extends ViewGroup {

    /** Most lines shown; children that would start a further line are not laid out. */
    private int maxLine = Integer.MAX_VALUE;

    public void setMaxLine(int maxLine) {
        // Zero or a negative value means no limit. requestLayout runs both passes again with the
        // new cap.
        this.maxLine = maxLine <= 0 ? Integer.MAX_VALUE : maxLine;
        requestLayout();
    }

    public int getMaxLine() {
        return maxLine;
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The usable row width excludes padding, and with an UNSPECIFIED width no child ever
        // wraps. For example, widthSize 300 with 16 px of padding on each side leaves 268.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        // Counts rows started so far. It starts at 1 even with no children; in that case
        // lineHeight stays 0, so the used height is 0.
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No width is counted as used by earlier siblings, so each child may be measured up to
            // the whole inner width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 keeps a row's first child on that row even when it alone is wider than
            // maxLineWidth. For example, with maxLineWidth 268 and a row already 200 wide, an
            // 80-wide child gives 280 > 268, so it starts row 2.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // Breaking here, before the totals change, leaves the last allowed row's width and
                // height in lineWidth and lineHeight for the two lines after the loop. Children
                // after this point are not measured.
                if (++lines > maxLine) {
                    break;
                }
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // Adds the last row, which the loop never closes by itself.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;

        // EXACTLY takes the parent's size. Otherwise the size is content plus padding, clamped
        // under AT_MOST and left unbounded under UNSPECIFIED.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : usedHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the right edge in local coordinates, hence r - l, because child frames are
        // relative to this view.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Once the cap is passed, every later child gets an empty frame, so it does not keep
            // the position it had in an earlier layout.
            if (lines > maxLine) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            // Uses the same rule as onMeasure, with x > getPaddingLeft() in place of lineWidth >
            // 0, so a row's first child never wraps. x starts at the left padding and maxRight
            // stops before the right padding, so the inner width is compared just as in measuring.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                if (++lines > maxLine) {
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the child inside its slot, and x then advances by the whole slot,
            // margins included.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * This method and the next three give every child MarginLayoutParams, which both passes cast
     * to without checking.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Keeps the margins when present. Any other params keep their width and height and get
        // zero margins.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
