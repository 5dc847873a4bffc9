/*
 * Page transformer that scales pages between 0.99 and 1.0, so neighbouring pages shrink by at most
 * one percent as they move off center.
 */
package app.ui.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class SubtleZoomTransformer implements ViewPager.PageTransformer {

    /**
     * @param page     the page
     * @param position the position
     */
    @Override
    public void transformPage(View page, float position) {

        if (position < -1.0F) { // 【-1、1】
            position = -1.0F;
        } else if (position > 1.0F) {
            position = 1.0F;
        }

        float tempScale = position < 0.0F ? position + 1.0F : 1.0F - position;//0<=tempScale<=1

        float slope = (1.0F - 0.99F) / 1.0F;//斜率

        float scaleValue = 0.99F + tempScale * slope;//缩放值

        // Example: position 0.3 gives 0.99 + 0.7 × 0.01 = 0.997; unlike MildZoomTransformer and
        // ShrinkPageTransformer, no try/catch wraps these setters.
        page.setScaleX(scaleValue);

        page.setScaleY(scaleValue);
    }

}
