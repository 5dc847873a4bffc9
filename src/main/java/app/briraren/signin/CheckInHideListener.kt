/*
 * Ends the animation that hides the check-in area by swapping it for the watch-ad button and
 * starting the fragment's pulse animator. Nothing happens if the fragment is detached or either
 * view cannot be found.
 */
package app.briraren.signin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.RelativeLayout

import com.cylerix.android.novel.R

/**
 * 签到隐藏监听器 - 控制签到界面的显示/隐藏动画
 */
class CheckInHideListener(private val fragment: WelfareFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // The callback can fire after the fragment has left its activity, so it stops before
        // touching views.
        if (fragment.isDetached) {
            return
        }
        
        // 检查必要的视图是否存在
        if (fragment.findCachedViewById(R.id.llCheckIn) as RelativeLayout? == null ||
            fragment.findCachedViewById(R.id.rl_see_ad) as RelativeLayout? == null) {
            // Both views are checked first, so neither one is changed unless the other can also be
            // changed.
            return
        }
        
        // 隐藏签到布局
        (fragment.findCachedViewById(R.id.llCheckIn) as RelativeLayout).visibility = View.GONE
        
        // 启动脉冲动画
        fragment.pulseAnimator?.start()
        
        // 显示广告按钮
        (fragment.findCachedViewById(R.id.rl_see_ad) as RelativeLayout).visibility = View.VISIBLE
    }
}
