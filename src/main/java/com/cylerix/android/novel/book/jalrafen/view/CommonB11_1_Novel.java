/*
 * Builds a checkbox-style image in code: when XML attributes are supplied, the constructor reads
 * styled attributes and makes two rounded rectangles. The outlined one is shown normally, and the
 * filled one with a tinted checkmark on top is shown when selected, both inside a
 * StateListDrawable. Toggling the view's selected flag switches between them. Without an
 * AttributeSet no drawable is set at all.
 */
package com.cylerix.android.novel.book.jalrafen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.cylerix.android.novel.R;

import app.util2.AppUtils;

import app.main.ResourceIds;

public class CommonB11_1_Novel extends AppCompatImageView {

    public CommonB11_1_Novel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int dimension;
        TypedArray typedArray;
        GradientDrawable gradientDrawable;
        GradientDrawable gradientDrawable2;
        if (attributeSet != null) {
            typedArray = getContext().obtainStyledAttributes(attributeSet, ResourceIds.toolbarAttrs);
            // Attribute index 2 gives the corner radius, default 10dp, and both rectangles use it
            // so the outline and the filled shape line up.
            dimension = typedArray.getDimensionPixelSize(2, AppUtils.dp2px(10.0f));
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius((float) dimension);
            // The unselected shape gets only a stroke, with width from index 4 (default 2dp) and
            // color from index 3, and no fill.
            gradientDrawable.setStroke(typedArray.getDimensionPixelSize(4, AppUtils.dp2px(2.0f)), typedArray.getColor(3, ContextCompat.getColor(getContext(), R.color.c4)));
            gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable2.setCornerRadius((float) dimension);
            gradientDrawable2.setColor(typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.c5)));
            // The variable holds a drawable resource id, not a size. Below API 23 a separate 10dp
            // checkmark asset is picked, because the inset below is applied only from 23 on.
            int dimension2 = Build.VERSION.SDK_INT < 23 ? R.drawable.svg_checkmark_2_10dp : R.drawable.svg_checkmark_2;
            int color = typedArray.getColor(1, ContextCompat.getColor(getContext(), R.color.white));
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable2, app.util3.AppUtils.tintDrawableSafe(getContext(), dimension2, color)});
            if (Build.VERSION.SDK_INT >= 23) {
                // Reusing dimension for a 5dp inset does not change the rectangles, which already
                // took the radius. It pads layer 1, the checkmark, inside the filled background.
                dimension = AppUtils.dp2px(5.0f);
                layerDrawable.setLayerInset(1, dimension, dimension, dimension, dimension);
            }
            // StateListDrawable picks the first entry that matches, so the selected entry must be
            // added before the empty catch-all set or it would never show.
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, layerDrawable);
            stateListDrawable.addState(new int[0], gradientDrawable);
            setImageDrawable(stateListDrawable);
            // Recycled only after every attribute has been read.
            typedArray.recycle();
        }
    }
}
