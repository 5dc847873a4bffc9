/*
 * Page transformer with the same linear scaling and a 0.78 minimum: a centered page is full size,
 * and pages one or more positions away shrink to 78 percent.
 */
package app.ui.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ShrinkPageTransformer implements ViewPager.PageTransformer {

    /**
     * @param page     the page
     * @param position the position
     */
    @Override
    public void transformPage(View page, float position) {
        if (position < -1.0F) {
            position = -1.0F;
        } else if (position > 1.0F) {
            position = 1.0F;
        }

        float tempScale = position < 0.0F ? position + 1.0F : 1.0F - position;
        float slope = (1.0F - 0.78F) / 1.0F;
        // Example: position -0.25 gives tempScale 0.75 and a scale of 0.78 + 0.75 × 0.22 = 0.945.
        float scaleValue = 0.78F + tempScale * slope;

        try {
            page.setScaleX(scaleValue);
            page.setScaleY(scaleValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
