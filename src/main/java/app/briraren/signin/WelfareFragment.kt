/*
 * Shows the sign-in reward dialog: a horizontal list of sign days, a check-in row, a row for
 * watching an ad, and links to more rewards and a widget hint. Each click target gets its own
 * listener class that holds the fragment. The day list, the error state and the user info are
 * filled by LiveData observers set up in onViewCreated. refreshCheckInView keeps the check-in row
 * in step with the clock-in state, and refreshRewards asks TaskManager to fetch the clock-in task
 * again. Dismissing the dialog stops the animators and hands the event on to dismissListener.
 */
package app.briraren.signin

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.novel.sign.callback.TaskManager
import app.novel.analytics.AgentHelper
import app.novel.fragment.BaseToolbarPage
import app.novel.webview.BaseActivity
import app.report.event.ExcitationVideoEvent
import g.e.a.d.prompt.UserStatusHelper
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.account.view.CircleImageView
import com.cylerix.android.novel.home.MainActivity
import com.cylerix.android.novel.widget.NoDataView

/**
 * 签到奖励弹窗
 */
class WelfareFragment : BaseToolbarPage() {

    /**
     * A Handler built without a Looper uses the Looper of the thread that creates the fragment.
     * onDestroy clears everything pending on it, so nothing runs after the fragment is gone.
     */
    val handler = Handler()
    var dismissListener: DialogInterface.OnDismissListener? = null
    var pulseAnimator: ObjectAnimator? = null
    var fadeAnimator: ObjectAnimator? = null
    var scaleAnimator: ObjectAnimator? = null
    var lastDay = -1
    val rewardAdapter: SignDayAdapter = SignDayAdapter()
    var state: Int = -1
    /**
     * Reads the clock-in state from BonusTasks and makes the check-in row match it. When done, it
     * shows the confirm icon and the "already" text and disables the row. Otherwise it shows the
     * calendar icon and the plain text and keeps the row enabled. Returns that state.
     */
    fun refreshCheckInView(): Boolean {
        val hadDone = BonusTasks.isClockInComplete()
        requireView().findViewById<AppCompatImageView>(R.id.ivCheckIn)
            .setImageResource(if (hadDone) R.drawable.ic_svg_confirm else R.drawable.ic_svg_calendar)
        requireView().findViewById<RelativeLayout>(R.id.llCheckIn).isEnabled = !hadDone
        requireView().findViewById<TextView>(R.id.tvCheckIn)
            .text = resources.getString(if (hadDone) R.string.bonuscenter_btn_checkin_already else R.string.bonuscenter_btn_checkin)
        // The play badge shows only when clock-in is not done and isNoAd(false) is true. INVISIBLE
        // keeps the badge's space in the layout.
        var needShow = !hadDone && UserStatusHelper
            .isNoAd(false)
        requireView().findViewById<CircleImageView>(R.id.ivPlay)?.visibility = if (needShow) View.VISIBLE else View.INVISIBLE
        return hadDone
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects a dialog created after it, so it runs here before the dialog
        // exists.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CenterDialogAppCompatStyle)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_sign_reward_layout_new
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Cancels all three animators and drops them. It then passes the dismiss on to
     * dismissListener, which may be null.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        pulseAnimator?.cancel()
        pulseAnimator = null
        fadeAnimator?.cancel()
        fadeAnimator = null
        scaleAnimator?.cancel()
        scaleAnimator = null
        dismissListener?.onDismiss(dialog)
    }

    /**
     * Runs on each start. It makes the dialog window full width and centered, and gives its decor
     * view dp_20 padding on the left and right. The attributes are written back at the end so the
     * width and gravity changes take effect.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.gravity = Gravity.CENTER
        dialog?.window?.decorView?.setPadding(
            resources.getDimensionPixelSize(R.dimen.dp_20),
            0,
            resources.getDimensionPixelSize(R.dimen.dp_20),
            0
        )
        dialog?.window?.attributes = attributes as WindowManager.LayoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.requireView().findViewById<LinearLayout>(R.id.lyAddWidgetHint).setOnClickListener(SignWidgetGuideClickListener(this))
        requireView().findViewById<NoDataView>(R.id.signRewardDialogNoDataView)?.onClickRefresh = ShowProgressRunnable(
            this
        )
        requireView().findViewById<FrameLayout>(R.id.lySignRewardClose).setOnClickListener(SignDismissClickListener(this))
        requireView().findViewById<CircleImageView>(R.id.ivPlay)?.let {
            it.setBorderColor(Color.parseColor("#E6FFFFFF"))
        }
        requireView().findViewById<CircleImageView>(R.id.ivPlay)?.let {
            it.setDiy(false)
        }
        requireView().findViewById<TextView>(R.id.tvMore).setOnClickListener(SignMoreRewardsClickListener(this))

        // The same layoutManager goes to the list, to SignScrollListener and to SignDataObserver,
        // so scrolling and data updates act on one manager.
        val layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvSign)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvSign)?.adapter = rewardAdapter
        //设置监听器
        requireView().findViewById<RecyclerView>(R.id.rvSign)?.addOnScrollListener(SignScrollListener(this, layoutManager))

        ExcitationVideoEvent.report("welfare_page", "show")
        requireView().findViewById<RelativeLayout>(R.id.llCheckIn).setOnClickListener(SignWindowFallbackClickListener(this))
        refreshCheckInView()
        // 未配置或为 0 时默认 30，负数按 0 显示
        val txt = String.format(
            getString(R.string.bonuscenter_txt_video1),
            if (AppUtils.getInstance().configManager.config != null
                && AppUtils.getInstance().configManager.config.no_ad_time != 0
            ) {
                // Example: a no_ad_time of -5 shows 0, and 45 shows 45. The value fills the format
                // slot of bonuscenter_txt_video1.
                if (AppUtils.getInstance().configManager.config.no_ad_time < 0) 0
                else AppUtils.getInstance().configManager.config.no_ad_time
            } else 30
        )
        requireView().findViewById<TextView>(R.id.tv_see_ad).setText(txt)
        requireView().findViewById<CircleImageView>(R.id.iv_see_play)?.let {
            it.setBorderColor(Color.parseColor("#E6FFFFFF"))
        }
        requireView().findViewById<CircleImageView>(R.id.iv_see_play)?.let {
            it.setDiy(false)
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_see_ad).setOnClickListener(SignRewardDialogClickListener(this))
        UserStatusHelper.getUserInfoLiveData()?.observe(this, UserInfoObserver())
        TaskManager.errorCode.observe(this, EmptySignObserver(this))
        // Observing with this as owner ties all three observers to the fragment's lifecycle, so
        // they stop when it is destroyed.
        TaskManager.allTasks.observe(this, SignDataObserver(this, layoutManager))
        AgentHelper.getInstance().logBehaviorEvent("sign_window_show")
    }

    fun refreshRewards() {
        // Returns early when there is no host or the host is finishing or destroyed, so
        // requireActivity below cannot throw. Otherwise it closes the progress dialog and fetches
        // the clock-in task, and DailyBonusCallback receives the result.
        if (activity == null || requireActivity().isFinishing || requireActivity().isDestroyed) return
        (activity as MainActivity).closeProgressDialog()
        TaskManager.fetchClockInTask(DailyBonusCallback(this))
    }

    /** Closes the host's progress dialog, if the host is still there. */
    fun closeProgressDialog() {
        (activity as? BaseActivity)?.closeProgressDialog()
    }

    /** A view of this dialog by id, or null before the view exists. */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

/** The sign-in reward dialog under the name the popup queue uses. */
typealias SignRewardDialog2 = WelfareFragment
