/*
 * Pager tab title that inflates a layout holding a title TextView and a red image, then binds both
 * with ButterKnife. Paging callbacks blend the text colour between normalColor and selectedColor
 * and scale the whole view between minScale and 1. The getContent methods report where the text
 * sits, so the indicator can fit the text instead of the whole tab. Both colour fields stay 0
 * until their setters run, so they need setting before the first callback.
 */
package com.cylerix.android.novel.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.R;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class NovelPagerTitleView extends LinearLayout implements IMeasurablePagerTitleView {

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_red)
    public ImageView iv_red;
    /**
     * Scale of a fully unselected title, where 1 is full size.
     */
    public float minScale = 0.85f;
    public int selectedColor;
    public int normalColor;

    public NovelPagerTitleView(Context context) {
        super(context);
        inflate(context, R.layout.widget_red_hot_title, this);
        // Binding has to follow inflate, because it looks up tv_title and iv_red among the
        // children just added.
        ButterKnife.bind(this, this);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        tv_title.setTextColor(normalColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        int color = ArgbEvaluatorHolder.eval(enterPercent, normalColor, selectedColor);
        tv_title.setTextColor(color);
        // Grows linearly from minScale at 0 to 1 at 1. For example, 0.85 with an enterPercent of
        // 0.5 gives 0.925.
        float scale = minScale + (1.0f - minScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        tv_title.setTextColor(selectedColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The arguments are reversed from onEnter, so the colour starts at selectedColor and
        // reaches normalColor.
        int color = ArgbEvaluatorHolder.eval(leavePercent, selectedColor, normalColor);
        tv_title.setTextColor(color);
        // Mirrors onEnter, giving 1 at a leavePercent of 0 and minScale at 1.
        float scale = (minScale - 1.0f) * leavePercent + 1.0f;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics fontMetrics = tv_title.getPaint().getFontMetrics();
        // Half the full font height, from top to bottom. The text is taken as vertically centred
        // in the view, so its bottom is the view's centre plus this value.
        float distance = (fontMetrics.bottom - fontMetrics.top) / 2;
        return (int) (getHeight() / 2 + distance);
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        // Uses the painted text width, centred on the view and shifted by getLeft into parent
        // coordinates. For example, left 100, view width 200 and text width 80 give 100 + 100 - 40
        // = 160.
        tv_title.getPaint().getTextBounds(tv_title.getText().toString(), 0, tv_title.getText().length(), bound);
        int width = bound.width();
        int left = getLeft();
        int distance = getWidth() / 2 + left - width / 2;
        return distance;
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        // Same centring as getContentLeft, but adds half the text width. Integer division drops
        // odd pixels on both sides.
        tv_title.getPaint().getTextBounds(tv_title.getText().toString(), 0, tv_title.getText().length(), bound);
        int width = bound.width();
        int left = getLeft();
        int distance = getWidth() / 2 + left + width / 2;
        return distance;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = tv_title.getPaint().getFontMetrics();
        float distance = (metrics.bottom - metrics.top) / 2;
        return (int) (getHeight() / 2 - distance);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setText(String title) {
        tv_title.setText(title);
    }

    /**
     * TextView.setTextSize with a single float reads the size as scaled pixels.
     */
    public void setTextSize(float titleSize) {
        tv_title.setTextSize(titleSize);
    }
}
