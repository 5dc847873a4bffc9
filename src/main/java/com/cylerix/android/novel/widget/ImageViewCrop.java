/*
 * Scales its drawable to cover the whole padded area of the view, keeping the aspect ratio and
 * cropping the overflow, with alignMode choosing which part stays visible. updateImageMatrix
 * computes one uniform scale plus an offset, writes them into the image matrix and switches the
 * scale type to MATRIX. It runs again on each frame change and layout, so the crop follows the
 * view size. A drawable without a positive intrinsic size is stretched with FIT_XY instead.
 */
package com.cylerix.android.novel.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewCrop extends AppCompatImageView {
    /**
     * 0 keeps the top or left edge, 1 centres, and 2 keeps the bottom edge when cropping
     * vertically but centres when cropping horizontally.
     */
    public int alignMode = 0;

    public ImageViewCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateImageMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) return;

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            if (getScaleType() != ScaleType.MATRIX) setScaleType(ScaleType.MATRIX);

            float scale;
            float sx;
            float sy;
            float offsetX = 0.0f;
            float offsetY = 0.0f;

            Matrix matrix = getImageMatrix();

            int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int vheight = getHeight() - getPaddingTop() - getPaddingBottom();

            // Cross-multiplied aspect test: true when the image is no wider for its height than
            // the view, so it is scaled to the view width and cropped top and bottom. For example,
            // 100x200 in 300x300 gives 30000 <= 60000 and a scale of 3, so the scaled height is
            // 600, and mode 1 gives an offsetY of (300-600)/2 = -150.
            if (intrinsicWidth * vheight <= intrinsicHeight * vwidth) { // 上下填充
                scale = (float) vwidth / (float) intrinsicWidth;
                if (alignMode == 1) {
                    offsetY = (vheight - intrinsicHeight * scale) / 2;
                } else if (alignMode == 2) {
                    offsetY = vheight - intrinsicHeight * scale;
                }
                sx = sy = scale;
            } else {
                scale = (float) vheight / (float) intrinsicHeight;
                if (alignMode == 0) {
                    sx = sy = scale;
                } else {
                    sx = sy = scale;
                    //  计算多余的用于填充
                    offsetX = (vwidth - intrinsicWidth * scale) * 0.5f;
                }
            }
            // setScale replaces the whole matrix, so any earlier translation is dropped before the
            // new one is added.
            matrix.setScale(sx, sy);

            if (offsetY != 0 || offsetX != 0)
                matrix.postTranslate(offsetX, offsetY);

            setImageMatrix(matrix);
        } else {
            // no intrinsic size: stretch to fill
            if (getScaleType() != ScaleType.FIT_XY) setScaleType(ScaleType.FIT_XY);
        }

    }

    /**
     * This runs before super applies the new bounds, and onLayout repeats it once they are in
     * place.
     */
    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        updateImageMatrix();
        return super.setFrame(l, t, r, b);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateImageMatrix();
    }


    public void setAlignMode(int alignMode) {
        this.alignMode = alignMode;
    }
}
