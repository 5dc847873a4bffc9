/*
 * Builds an image view that works as a check box: from styled attributes it draws an outlined
 * rounded box when not selected and a filled rounded box with a white checkmark when selected.
 * Both are combined in a state list that is set as the image, and nothing is drawn when no
 * attributes are passed.
 */
package com.cylerix.android.novel.widget;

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

import app.main.ResourceIds;
import app.util2.AppUtils;

public class CommonB11_1 extends AppCompatImageView {

    public CommonB11_1(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Attribute indices below read ResourceIds.tabAttrs as 0 fill color, 1 corner radius,
            // 2 border color and 3 border width.
            TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.tabAttrs);
            int corner = a.getDimensionPixelSize(1, getContext().getResources().getDimensionPixelSize(R.dimen.dp_10));
            GradientDrawable bgNormal = new GradientDrawable();
            bgNormal.setShape(GradientDrawable.RECTANGLE);
            bgNormal.setCornerRadius(corner);
            int borderColor = a.getColor(2, ContextCompat.getColor(getContext(), R.color.c4));
            int borderSize = a.getDimensionPixelSize(3, AppUtils.dpToPx(2.0F));
            bgNormal.setStroke(borderSize, borderColor);

            GradientDrawable bgSelected = new GradientDrawable();
            bgSelected.setShape(GradientDrawable.RECTANGLE);
            // The selected corners are 8 px rounder than the normal ones, e.g. a 20 px corner
            // becomes 28 px when filled.
            bgSelected.setCornerRadius(corner + 8);
            int color = a.getColor(0, ContextCompat.getColor(getContext(), R.color.c5));
            bgSelected.setColor(color);

            // Below API 23 a separate checkmark asset is used, since the check below insets the
            // checkmark only from API 23 onward.
            int resId = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? R.drawable.svg_checkmark_2_10dp : R.drawable.svg_checkmark_2;
            Drawable p = AppUtils.tintDrawable(getContext(), resId, R.color.white);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bgSelected, p});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int padding = AppUtils.dpToPx(5.0F);
                layerDrawable.setLayerInset(1, padding, padding, padding, padding);
            }

            // Selected: filled background with checkmark; otherwise: outlined box
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, layerDrawable);
            // The empty state set matches every state, so it must come after the selected entry,
            // because StateListDrawable uses the first match.
            stateListDrawable.addState(new int[]{}, bgNormal);
            this.setImageDrawable(stateListDrawable);
            a.recycle();
        }
    }
}
