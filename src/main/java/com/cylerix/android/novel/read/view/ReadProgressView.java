/*
 * Draws a vertical line from the top whose length is the progress percentage of the view height,
 * and whose stroke is the full view width.
 */
package com.cylerix.android.novel.read.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cylerix.android.novel.R;

public class ReadProgressView extends View {

    public Paint paint;
    public int viewHeight;
    public int strokeWidth;
    public float progressLength;

    public ReadProgressView(Context context, AttributeSet attrs) {
      super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The paint is created on the first draw, so its stroke width is fixed at the view width
        // at that moment.
        if (paint == null) {
          paint = new Paint();
          paint.setStyle(Paint.Style.FILL);
          paint.setAntiAlias(true);
          paint.setStrokeWidth(strokeWidth);
          paint.setStrokeCap(Paint.Cap.ROUND);
          paint.setColor(ContextCompat.getColor(getContext(), R.color.color_bg_c4));
        }
        // The line is centred horizontally. Its round cap extends half a stroke past each end.
        canvas.drawLine(strokeWidth / 2f, 0, strokeWidth / 2f, progressLength, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        strokeWidth = w;
        viewHeight = h;

        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setProgress(float progress) {
        // Values over 100 are clamped. Example: progress 40 with height 500 gives a length of 200.
        // Before any size change the height is 0, so the length is 0.
        progress = progress > 100 ? 100 : progress;

        progressLength = progress / 100f * viewHeight;
        invalidate();
    }
}
