/*
 * Draws a seek bar as a flat two-colour bar with a round thumb that carries a numeric label,
 * without calling the standard seek bar drawing. onMeasure stores the measured width in viewWidth,
 * and onDraw uses that width to place the split between the filled and unfilled parts, so drawing
 * depends on a measure pass having run first. The label maps the progress fraction onto the range
 * 0.5 to 2.0, rounded to one decimal.
 */
package com.cylerix.android.novel.read.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.cylerix.android.novel.R;

public class HorizontalProgressBarWithNumber extends AppCompatSeekBar {

  public Paint paint;
  /**
   * Written only by onMeasure and stays 0 until the first measure pass.
   */
  public int viewWidth;
  public int textColor;
  public int barHeight;
  public int minHeight;
  public boolean showText;
  public boolean showCircle;

  public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    paint = new Paint();
    textColor = Color.parseColor("#ffffff");
    barHeight = getResources().getDimensionPixelSize(R.dimen.dp_30);
    minHeight = getResources().getDimensionPixelSize(R.dimen.dp_30);
    showText = true;
    showCircle = true;
    // With no padding, onMeasure adds nothing to the height, and the bar is drawn from x=0.
    resetPadding();
    paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_12));
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setColor(textColor);
    paint.setAntiAlias(true);
  }

  public final void resetPadding() {
    setPadding(0, 0, 0, 0);
  }

  @Override
  public synchronized void onDraw(Canvas canvas) {
    canvas.save();
    // 计算进度值
    float percentProgress = 1f * getProgress() / getMax();
    // Thumb offset from the left edge: (barHeight / 2 * 2) is barHeight rounded down to even, so
    // the thumb stays inside the view. Example: width 300, barHeight 30, progress 50 of 100 gives
    // (300 - 30) * 0.5 = 135, and the thumb centre is at 150.
    float startX = (int) ((viewWidth - barHeight / 2 * 2) * percentProgress);
    // Label is 0.5 + fraction * 1.5 rounded to one decimal. Example: fraction 0.5 gives 1.25, then
    // round(12.5) = 13, shown as 1.3; full progress shows 2.0.
    String progressStr = String.valueOf(Math.round((float) (0.5 + percentProgress * 1.5) * 10) / 10f);
    float measureWidth = paint.measureText(progressStr);
    // Ascent is negative, so this is half the text box measured from the baseline; subtracting it
    // from the vertical centre centres the text.
    float baseline = (paint.descent() + paint.ascent()) / 2;
    // Filled part runs from the left edge to the thumb centre; corner radius 0 gives square
    // corners.
    if (startX > -1) {
      paint.setColor(getResources().getColor(R.color.color_bg_c5));
      canvas.drawRoundRect(new RectF(0, 0, startX + barHeight / 2, barHeight), 0, 0, paint);
    }

    paint.setColor(getResources().getColor(R.color.color_bg_c1));
    // Unfilled part runs from the thumb centre to the right edge.
    canvas.drawRoundRect(new RectF(startX + barHeight / 2, 0, viewWidth, barHeight), 0, 0, paint);

    if (showCircle) {
      paint.setColor(getResources().getColor(R.color.color_bg_c5));
      // Radius and centre use integer halves of barHeight, so the circle matches the bar height.
      canvas.drawCircle(startX + barHeight / 2, barHeight / 2, barHeight / 2, paint);
    }

    if (showText) {
      paint.setColor(textColor);
      canvas.drawText(progressStr, startX + barHeight / 2, getHeight() / 2 - baseline, paint);
    }

    canvas.restore();
  }

  @Override
  public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int withLength = MeasureSpec.getSize(widthMeasureSpec);

    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightVal = MeasureSpec.getSize(heightMeasureSpec);
    int heightLength = heightVal;
    // An EXACTLY spec keeps the given height. Otherwise the height is padding plus the largest of
    // barHeight, minHeight and text height, and AT_MOST caps it at the offered size.
    if (heightMode != MeasureSpec.EXACTLY) {
      float textHeight = (paint.descent() - paint.ascent());
      heightLength = (int) (getPaddingTop() + getPaddingBottom() + Math.max(Math.max(barHeight, minHeight), Math.abs(textHeight)));
      if (heightMode == MeasureSpec.AT_MOST) {
        heightLength = Math.min(heightLength, heightVal);
      }
    }
    setMeasuredDimension(withLength, heightLength);
    viewWidth = getMeasuredWidth();
  }
}
