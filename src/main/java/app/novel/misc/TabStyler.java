/*
 * Restyles a row of tabs for a selected index: icons switch between the selected and normal
 * drawable arrays, and labels switch between a horizontal gradient and a plain color. The fields
 * must be set before use. Both icon arrays need an entry for every icon index, and context
 * supplies the drawables and gradient colors.
 */
package app.novel.misc;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;

import java.util.List;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import app.util3.AppUtils;

public class TabStyler {
    public int[] selectedIcons;
    public int[] normalIcons;
    public Context context;

    public void updateIcons(int selectedIndex, List<AppCompatImageView> iconList) {
        int size = iconList.size();
        for (int index = 0; index < size; index++) {
            AppCompatImageView iconView = iconList.get(index);
            // Every index except 2 is tinted, with one color when selected and another when not;
            // index 2 keeps the drawable's own colors.
            if (selectedIndex == index) {
                // The third icon is shown untinted
                if (index != 2) {
                    iconView.setImageDrawable(AppUtils.getTintedDrawable(context, selectedIcons[index], iconView.getContext().getResources().getColor(R.color.color_bg_c7_5_e)));
                } else {
                    iconView.setImageDrawable(AppCompatResources.getDrawable(context, selectedIcons[index]));
                }
            } else {
                if (index != 2) {
                    iconView.setImageDrawable(AppUtils.getTintedDrawable(context, normalIcons[index], iconView.getContext().getResources().getColor(R.color.color_icon_i1)));
                } else {
                    iconView.setImageDrawable(AppCompatResources.getDrawable(context, normalIcons[index]));
                }
            }
        }
    }

    public void updateTabTextStyles(int selectedIndex, List<TextView> labelList) {
        int size = labelList.size();
        for (int index = 0; index < size; index++) {
            TextView tab = labelList.get(index);
            if (selectedIndex == index) {
                // Gradient needs the measured width, so apply it after layout
                tab.post(new Runnable() {
                    @Override
                    public void run() {
                        updateTabTextStyle(tab);
                    }
                });
            } else {
                // The shader has to be cleared because a plain text color is not shown while a
                // gradient shader is set on the paint.
                tab.getPaint().setShader(null);
                tab.invalidate();
                tab.setTextColor(tab.getContext().getResources().getColor(R.color.color_text_t2));
            }
        }
    }

    private void updateTabTextStyle(TextView tv) {
        int measuredWidth = tv.getMeasuredWidth();
        // The gradient runs from x 0 to the measured width at y 0 and clamps, so it spans the text
        // from left to right in two colors.
        tv.getPaint().setShader(new LinearGradient(0, 0, (float) measuredWidth, 0,
                ContextCompat.getColor(context, R.color.color_bg_c7_6_s),
                ContextCompat.getColor(context, R.color.color_bg_c7_6_e),
                Shader.TileMode.CLAMP));
        // Changing the paint directly does not redraw the view, so it must be invalidated.
        tv.invalidate();
    }

}
