/*
 * Caps the measured height of this LinearLayout at a maximum read from index 0 of a styled
 * attribute array, measuring a second time with the capped size when the parent offers more.
 */
package com.cylerix.android.novel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.main.ResourceIds;

/**
 * 支持最大高度的LinearLayout
 */
public class MaxHeightLinearLayout extends LinearLayout {
    public int maxHeight = 0;

    public MaxHeightLinearLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.shadowAttrs);
        // Without the attribute the value is Integer.MAX_VALUE, which in effect means no cap.
        maxHeight = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
        a.recycle();
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The cap keeps the parent's mode and changes only the size. When the offered size is 0,
        // as it can be with UNSPECIFIED, the second measure keeps the original spec.
        if (maxHeight > 0 && maxHeight < heightSize) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, heightMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
