/*
 * Page transformer that scales pages from 0.8 off screen to about full size at the center while
 * shifting the horizontal pivot, so side pages shrink toward a point to the right of their own
 * center.
 */
package app.ui.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPivotTransformer implements ViewPager.PageTransformer {


    @Override
    public void transformPage(View view, float position) {
        // The pivot is reset to mid-height and 90 percent of the width on every call, so the pivot
        // additions below never build up across frames.
        int pageWidth = view.getWidth();
        float x = (float) (view.getHeight()*0.5);
        view.setPivotY((float) (x));
        float y = (float) (pageWidth*0.9);
        view.setPivotX(y);
        if (position < -1f) { // [-Infinity,-1)
            view.setScaleX(0.8f);
            view.setScaleY(0.8f);

        } else if (position <= 1f) { // [-1,1]
            if (position < 0) { // [-1,0)
                // 0.19999999f is about 1 - 0.8, so the scale approaches 1.0 at position 0; for
                // example, position -0.5 gives 0.8 + 0.5 × 0.2 = 0.9.
                float scaleFactor = 0.8f + (1 + position) * 0.19999999f;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                float flPivotX = view.getPivotX();
                // pivotX becomes 0.9 × width × (1 - position); with width 1000 at position -0.5
                // that is 900 × 1.5 = 1350.
                view.setPivotX(view.getPivotX() * -position + flPivotX);

            } else { // [0,1]
                float scaleFactor = 0.8f + (1 - position) * 0.19999999f;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                float flPivotX = view.getPivotX();
                // pivotX becomes 0.9 × width × (2 - position); with width 1000 at position 0.5
                // that is 900 × 1.5 = 1350.
                view.setPivotX(view.getPivotX() * (1 - position) + flPivotX);

            }

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleX(0.8f);
            view.setScaleY(0.8f);

        }

    }

}
