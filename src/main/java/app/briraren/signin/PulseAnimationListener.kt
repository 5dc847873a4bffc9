/*
 * Starts an endless pulsing scale effect on the watch-ad button once the animation it listens to
 * has finished, and stores the new animator on the fragment as scaleAnimator.
 */
package app.briraren.signin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.Animation
import android.widget.RelativeLayout

import com.cylerix.android.novel.R

/**
 * 脉冲动画监听器 - 控制签到脉冲动画效果
 */
class PulseAnimationListener(private val fragment: WelfareFragment) : AnimatorListenerAdapter() {

    /**
     * Each time this runs, a new animator is built and replaces the fragment's scaleAnimator
     * reference.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (fragment.isDetached) {
            return
        }

        // The X and Y scales share the same keyframes: 1 → 0.9 at 25% → 0.93 at 50% → 0.97 at 75%
        // → back to 1, giving a quick shrink and then a slow recovery.
        val pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(.25f, 0.9f),
            Keyframe.ofFloat(.5f, 0.93f),
            Keyframe.ofFloat(.75f, 0.97f),
            Keyframe.ofFloat(1f, 1f))
        val pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(.25f, 0.9f),
            Keyframe.ofFloat(.5f, 0.93f),
            Keyframe.ofFloat(.75f, 0.97f),
            Keyframe.ofFloat(1f, 1f))
        
        // Each cycle lasts 800 ms. If the button is not found, the target is null.
        fragment.scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
            fragment.findCachedViewById(R.id.rl_see_ad) as RelativeLayout?,
            pvhX, pvhY
        ).setDuration(800)
        
        // Repeats forever, until something outside this listener cancels it.
        fragment.scaleAnimator?.repeatCount = Animation.INFINITE
        fragment.scaleAnimator?.start()
    }
}
