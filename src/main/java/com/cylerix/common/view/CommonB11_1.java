/*
 * Checkbox-like image view that flips its selected state on every click and reports the new state
 * to an optional listener. The constructor builds the whole look from the layout's attributes in
 * ResourceIds.tabAttrs. Index 0 gives the fill colour, 1 the corner radius, 2 the stroke colour
 * and 3 the stroke width, with defaults of colour c5, 10dp, colour c4 and 2dp. It puts them into a
 * StateListDrawable. When selected, it shows a filled rounded rectangle under a white checkmark.
 * Otherwise it shows an outlined rounded rectangle. With no attribute set, no drawable is
 * assigned.
 */
package com.cylerix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.cylerix.android.novel.R;

import app.main.ResourceIds;
import app.util2.AppUtils;

/**
 * 通用样式 B11 1
 */
public class CommonB11_1 extends AppCompatImageView implements View.OnClickListener {

    public CommonB11_1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        // Without attrs the view keeps no image, but clicks still toggle the selected state and
        // notify the listener.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.tabAttrs);
            int radius = typedArray.getDimensionPixelSize(1,
                    AppUtils.dp2px(10.0F));

            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(radius);
            int stroke = typedArray.getColor(2, ContextCompat.getColor(getContext(), R.color.c4));
            drawable.setStroke(typedArray.getDimensionPixelSize(3, AppUtils.dp2px(2.0F)), stroke);

            int inset = AppUtils.dp2px(5.0F);

            GradientDrawable drawableBg = new GradientDrawable();
            drawableBg.setShape(GradientDrawable.RECTANGLE);
            drawableBg.setCornerRadius(radius);
            int fill = typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.c5));
            drawableBg.setColor(fill);

            // Below API 23 a separate 10dp checkmark is used and no inset is applied; from 23 on,
            // the checkmark is inset 5dp on each side inside the filled rectangle.
            int iconId = (Build.VERSION.SDK_INT < 23) ? R.drawable.svg_checkmark_2_10dp : R.drawable.svg_checkmark_2;
            Drawable drawableIn = AppUtils.tintDrawable(getContext(), iconId, R.color.white);

            LayerDrawable ld = new LayerDrawable(new Drawable[]{drawableBg, drawableIn});
            if (Build.VERSION.SDK_INT >= 23) {
                ld.setLayerInset(1, inset, inset, inset, inset);
            }

            StateListDrawable background = new StateListDrawable();
            // Order matters: the empty state set matches any state, so the selected entry must be
            // added first or it would never be chosen.
            background.addState(new int[]{android.R.attr.state_selected}, ld);
            background.addState(new int[]{}, drawable);

            setImageDrawable(background);
            typedArray.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        // The listener reads isSelected after the toggle, so it gets the new state.
        setSelected(!isSelected());
        if (checkListener != null) {
            checkListener.onViewChecked(v, isSelected());
        }
    }

    /**
     * Optional; when it is null, clicks only toggle the selection.
     */
    public OnViewCheckListener checkListener;

    public void setOnViewCheckListener(OnViewCheckListener listener) {
        checkListener = listener;
    }

    public interface OnViewCheckListener {

        void onViewChecked(View view, boolean isChecked);
    }
}
