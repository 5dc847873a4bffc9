/*
 * Custom frame layout that inflates its own layout and loops a Lottie animation while the view is
 * attached. The animation is loaded from an asset JSON, with its images from an asset folder.
 * Playback starts in onAttachedToWindow and is cancelled, with its update listeners removed, in
 * onDetachedFromWindow, so reattaching starts it again.
 */
package com.cylerix.android.novel.permission.autostartguide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.cylerix.android.novel.R;

public class OtherAutoStartGuideView extends FrameLayout {

    public LottieAnimationView lottieView;

    public OtherAutoStartGuideView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater.from(getContext()).inflate(R.layout.view_other_auto_start_guide, this);

        lottieView = findViewById(R.id.lottie_view);
        lottieView.setImageAssetsFolder("auto_start_permission_images");
        lottieView.setAnimation("auto_start_permission.json");
        // With an infinite repeat count, detaching is the only thing here that stops playback.
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        lottieView.playAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lottieView != null) {
            lottieView.cancelAnimation();
            lottieView.removeAllUpdateListeners();
        }
    }
}
