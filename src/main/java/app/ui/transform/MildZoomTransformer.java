/*
 * Page transformer that scales each page uniformly from 0.7767 at one page off center to full size
 * at the center, linear in the distance.
 */
package app.ui.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MildZoomTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Clamping makes every page one or more positions away keep the minimum scale.
        if (position < -1.0F) { // [-∞,-1]
            position = -1.0F;
        } else if (position > 1.0F) { // [1,∞]
            position = 1.0F;
        }

        float tempScale = position < 0.0F ? position + 1.0F : 1.0F - position;//0<=tempScale<=1

        float slope = (1.0F - 0.7767F) / 1.0F;

        // Example: position 0.5 gives tempScale 0.5 and a scale of 0.7767 + 0.5 × 0.2233 ≈ 0.888.
        float scaleValue = 0.7767F + tempScale * slope;

        // Exceptions from the setters are printed and swallowed, so the page keeps its previous
        // scale.
        try {
            page.setScaleX(scaleValue);
            page.setScaleY(scaleValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
