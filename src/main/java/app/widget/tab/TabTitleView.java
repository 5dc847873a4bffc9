/*
 * Draws one tab label for the indicator. onSelected and onDeselected set the end colours, while
 * onEnter and onLeave, called with a progress fraction during a swipe, blend colour and scale
 * between the two states. The getContent methods report the bounds of the text itself, centred in
 * the view, so the indicator can fit the text rather than the padded view.
 */
package app.widget.tab;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * Tab title of a MagicIndicator navigator: the text colour blends from normalColor to
 * selectedColor and the text scales from minScale to 1 as the pager moves onto the tab, and back
 * as it leaves.
 */
public class TabTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {

    private int normalColor;
    private int selectedColor;
    /**
     * Scale of a fully unselected tab; a selected one is drawn at 1. The colours and this value
     * are read on every enter and leave call.
     */
    private float minScale = 0.75f;

    public TabTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        // 10 dp of side padding, converted to pixels for the screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, selectedColor, normalColor));
        // Linear from 1 at leavePercent 0 down to minScale at 1. With minScale 0.75 and
        // leavePercent 0.5, the scale is 0.875.
        float scale = 1.0f + (minScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, normalColor, selectedColor));
        // Mirror of onLeave: with minScale 0.75 and enterPercent 0.4, the scale is 0.75 + 0.25 ×
        // 0.4 = 0.85.
        float scale = minScale + (1.0f - minScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public int getContentLeft() {
        // Uses integer halves. A 200 px view at left 40 with 101 px of text gives 40 + 100 - 50 =
        // 90, and getContentRight gives 190.
        return getLeft() + getWidth() / 2 - textWidth() / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // Uses the font's full extent rather than the glyphs, so the height is the same for any
        // text. The result is measured from the view's own top, while getContentLeft adds
        // getLeft().
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + textWidth() / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    private int textWidth() {
        Rect bound = new Rect();
        // Measures the glyph bounds of the whole text; empty text gives width 0.
        String text = getText() == null ? "" : getText().toString();
        getPaint().getTextBounds(text, 0, text.length(), bound);
        return bound.width();
    }
}
