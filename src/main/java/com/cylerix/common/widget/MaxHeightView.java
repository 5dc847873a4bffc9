/*
 * Card view whose height is capped at maxHeight. The constructor fixes maxHeight once from the
 * layout attributes in ResourceIds.shadowAttrs, with index 0 giving a dimension and index 1 a
 * screen-height ratio that defaults to 0.6. The cap is the screen-based value, or the smaller of
 * the two when the dimension is positive. onMeasure lowers any larger height size to the cap in
 * EXACTLY, AT_MOST and UNSPECIFIED modes, and keeps the mode before measuring the card normally.
 */
package com.cylerix.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;

import app.main.ResourceIds;

public class MaxHeightView extends CardView {
        //高度比例
        public float heightRatio = 0.6F;
        public float maxHeight = 0;

        public MaxHeightView(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs, ResourceIds.shadowAttrs);
            // The ratio is read only when the typed array has more than one slot; otherwise 0.6 is
            // used.
            heightRatio = mTypedArray.length() > 1 ? mTypedArray.getFloat(1, 0.6F) : 0.6F;
            maxHeight = mTypedArray.getDimension(0, 0);
            mTypedArray.recycle();
            // Example: with a 2000px screen and ratio 0.6 the screen cap is 1200. An attribute of
            // 1500 gives 1200, 800 gives 800, and 0 or no attribute gives 1200.
            if (maxHeight <= 0) {
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                maxHeight = wm.getDefaultDisplay().getHeight() * heightRatio;
            } else {
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                float mHeight = wm.getDefaultDisplay().getHeight() * heightRatio;
                maxHeight = Math.min(maxHeight, mHeight);
            }
        }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            if (heightSize > maxHeight) {
                // The cast truncates, so a cap of 1199.6 becomes 1199.
                heightSize = (int) (maxHeight);
            }
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            if (heightSize > maxHeight) {
                heightSize = (int) (maxHeight);
            }
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            if (heightSize > maxHeight) {
                heightSize = (int) (maxHeight);
            }
        }
        // The original mode is kept, so an EXACTLY spec stays exact at the clamped size and
        // AT_MOST lets content be smaller than the cap.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
