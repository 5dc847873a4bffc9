// Stand-in for LRecyclerView (com.github.jdsjlzx, repackaged as com.xnh.commonlibrary.views.lrecyclerview): not the real library; only the members this app calls.
package com.xnh.commonlibrary.views.lrecyclerview.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter;

/** A horizontal divider of height px below each item (not below headers or the footer). */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int mHeight;
    private final int mLeftPadding;
    private final int mRightPadding;
    private final Paint mPaint;

    private DividerDecoration(int height, int leftPadding, int rightPadding, int color) {
        mHeight = height;
        mLeftPadding = leftPadding;
        mRightPadding = rightPadding;
        mPaint = new Paint();
        mPaint.setColor(color);
    }

    private boolean isItem(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        if (adapter instanceof LRecyclerViewAdapter) {
            LRecyclerViewAdapter wrap = (LRecyclerViewAdapter) adapter;
            return !wrap.isHeader(position) && !wrap.isFooter(position) && !wrap.isRefreshHeader(position);
        }
        return true;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (isItem(parent, parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mLeftPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - mRightPadding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isItem(parent, parent.getChildAdapterPosition(child))) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mHeight;
        private int mLeftPadding;
        private int mRightPadding;
        private int mColor;

        public Builder(Context context) {
            mContext = context;
            mHeight = (int) context.getResources().getDisplayMetrics().density;
            mColor = 0xFFE0E0E0;
        }

        /** Height in px. */
        public Builder setHeight(float pixels) {
            mHeight = (int) pixels;
            return this;
        }

        public Builder setPadding(float pixels) {
            mLeftPadding = (int) pixels;
            mRightPadding = (int) pixels;
            return this;
        }

        public Builder setLeftPadding(float pixels) {
            mLeftPadding = (int) pixels;
            return this;
        }

        public Builder setRightPadding(float pixels) {
            mRightPadding = (int) pixels;
            return this;
        }

        public Builder setColor(int color) {
            mColor = color;
            return this;
        }

        public Builder setColorResource(int resource) {
            return setColor(androidx.core.content.ContextCompat.getColor(mContext, resource));
        }

        public DividerDecoration build() {
            return new DividerDecoration(mHeight, mLeftPadding, mRightPadding, mColor);
        }
    }
}
