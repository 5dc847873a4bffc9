/*
 * Draws a seven-step level scale over a SeekBar. After the bar's own drawing, onDraw places dots 0
 * to 6 along the bottom edge with a number label above each. The dot and label at index level get
 * a larger radius and a different colour. setLevel only stores the index, which is read at the
 * next draw.
 */
package com.cylerix.android.novel.account.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.cylerix.android.novel.R;

import app.util.StringUtils;

import androidx.core.content.ContextCompat;

public class LevelView extends AppCompatSeekBar {
    public Context context;
    public Paint paint;
    /**
     * Dimensions are read from resources during field initialisation, as pixels for the current
     * density.
     */
    public int selectedRadius = getResources().getDimensionPixelSize(R.dimen.dp_6);
    public int dotRadius = getResources().getDimensionPixelSize(R.dimen.dp_4);
    public int startOffset = getResources().getDimensionPixelSize(R.dimen.dp_20);
    public int dotSpacing = getResources().getDimensionPixelSize(R.dimen.dp_52);
    /**
     * Index of the highlighted step; a value outside 0–6 leaves every dot in the plain colour and
     * size.
     */
    public int level = 2;
    public int textOffset = getResources().getDimensionPixelSize(R.dimen.dp_2);

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        getResources().getDimensionPixelSize(R.dimen.dp_2);
        this.context = context;
        paint = new Paint();
        // the source hides this colour
        paint.setColor(ContextCompat.getColor(context, R.color.color_text_t4));
        paint.setStrokeWidth(10F);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dot centres sit at startOffset + dotRadius + dotSpacing × i, one selectedRadius above
        // the bottom edge; e.g. at 1 px per dp, i = 3 gives 20 + 4 + 156 = 180. The selected dot
        // keeps that centre but uses selectedRadius (6 dp) instead of dotRadius (4 dp).
        for (int i = 0; i < 7; i++) {
            if (level == i) {
                paint.setColor(ContextCompat.getColor(context, R.color.color_bg_c5));
                canvas.drawCircle(this.startOffset + this.dotRadius + (this.dotSpacing * i), getHeight() - selectedRadius, selectedRadius, paint);
            } else {
                paint.setColor(ContextCompat.getColor(context, R.color.color_text_t4)); // the source hides this colour
                canvas.drawCircle(this.startOffset + this.dotRadius + (this.dotSpacing * i), getHeight() - selectedRadius, this.dotRadius, paint);
            }
        }
        paint.setTextSize(getResources().getDimension(R.dimen.sp_10));
        for (int i = 0; i < 7; i++) {
            if (level == i) {
                paint.setColor(ContextCompat.getColor(context, R.color.color_bg_c5));
            } else {
                paint.setColor(ContextCompat.getColor(context, R.color.color_text_t4));
            }
            // Labels "0" to "6" are shifted left of each dot centre by textOffset. Their baseline
            // is one third of the view height, computed with integer division.
            canvas.drawText(StringUtils.concatStringInt("", i), this.startOffset + this.dotRadius + (this.dotSpacing * i) - this.textOffset, getHeight() / 3, paint);
        }
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
