/*
 * Shows the daily sign-in reward window: a horizontal list of day stages, a header that describes
 * one chosen day's rewards, and a check-in button whose look depends on clock-in completion and
 * membership. onViewCreated wires the click handlers and the list, draws the check-in button
 * through refreshCheckIn, and subscribes to user-info, error-code and task-list LiveData that
 * drive later updates. Every view access goes through findViewCached, whose cache lives only
 * between view creation and onDestroyView, so the view-touching methods need the view to exist.
 * The companion functions take the dialog explicitly and paint the header from the adapter's day
 * counters, with lastDay used to skip repeated calls for the same day.
 */
package app.briraren.signin

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.novel.fragment.BaseToolbarPage
import app.novel.webview.BaseActivity
import app.novel.analytics.AgentHelper
import app.report.event.ExcitationVideoEvent
import g.e.a.d.prompt.UserStatusHelper
import app.novel.sign.callback.TaskManager
import com.cylerix.android.novel.R
import com.cylerix.android.novel.account.view.CircleImageView
import com.cylerix.android.novel.home.MainActivity
import com.cylerix.android.novel.wallet.view.data.entity.GoodDetail
import com.cylerix.android.novel.widget.NoDataView

/**
 * Runs as a dialog: onCreate applies a DialogFragment style and onStart resizes the dialog window,
 * while the content layout comes from getLayoutId.
 */
class SignRewardDialog : BaseToolbarPage() {

    /**
     * Last day drawn by refreshPointReward. The starting value of -1 means no header has been
     * drawn, so the first positive day always passes that method's change check.
     */
    var lastDay = -1
    /**
     * Set only by refreshCheckIn for members whose clock-in is complete: it holds
     * BonusTasks.canClaimClockIn() and picks the enabled button state.
     */
    var autoCheckIn = false
    /**
     * Result of BonusTasks.isClockInComplete() from the latest refreshCheckIn call.
     */
    var checkedIn = false
    var dismissListener: DialogInterface.OnDismissListener? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_sign_reward_layout
    }

    @SuppressLint("SetTextI18n", "RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each listener gets this fragment so it can act on the dialog later; close, more, widget
        // hint and check-in share the same pattern.
        findViewCached<LinearLayout>(R.id.lyAddWidgetHint)!!.setOnClickListener(SignRewardWidgetGuideClickListener(this))
        findViewCached<NoDataView>(R.id.signRewardDialogNoDataView)?.setOnClickRefresh(RefreshSignRunnable(this))
        findViewCached<FrameLayout>(R.id.lySignRewardClose)!!.setOnClickListener(DismissClickListener(this))
        findViewCached<CircleImageView>(R.id.ivPlay)?.setBorderColor(Color.parseColor("#E6FFFFFF"))
        findViewCached<CircleImageView>(R.id.ivPlay)?.setDiy(false)
        findViewCached<TextView>(R.id.tvMore)!!.setOnClickListener(BriraRenMoreClickListener(this))
        // The same layout manager instance is handed to the scroll listener and the task-list
        // observer, so both see the one that positions rvSign.
        val layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        findViewCached<RecyclerView>(R.id.rvSign)?.layoutManager = layoutManager
        findViewCached<RecyclerView>(R.id.rvSign)?.adapter = adapter
        findViewCached<RecyclerView>(R.id.rvSign)?.addOnScrollListener(BookListScrollListener(this, layoutManager))
        ExcitationVideoEvent.report("welfare_page", "show")
        findViewCached<RelativeLayout>(R.id.llCheckIn)!!.setOnClickListener(SignWindowClickListener(this))
        // Runs before the observers are registered, so the check-in button is drawn from the
        // current state without waiting for LiveData.
        refreshCheckIn()
        // All three observers are bound to this fragment's lifecycle and stop when it is
        // destroyed. A null LiveData skips that subscription.
        UserStatusHelper.getUserInfoLiveData()?.observe(this, SignRewardUserInfoObserver())
        TaskManager.errorCode?.observe(this, SignRewardErrorObserver(this))
        TaskManager.allTasks?.observe(this, TaskListObserver(this, layoutManager))
        AgentHelper.getInstance().logBehaviorEvent("sign_window_show")
    }

    /**
     * Works out the button from two inputs. Member, complete, claimable: enabled calendar. Member,
     * complete, not claimable: disabled "already" state. Member or not, incomplete: enabled
     * calendar. Non-member, complete: the button is hidden and not redrawn. Returns the completion
     * flag.
     */
    fun refreshCheckIn(): Boolean {
        checkedIn = BonusTasks.isClockInComplete()
        if (UserStatusHelper.isAnyVip()) {
            findViewCached<RelativeLayout>(R.id.llCheckIn)!!.visibility = View.VISIBLE
            if (checkedIn) {
                autoCheckIn = BonusTasks.canClaimClockIn()
                if (autoCheckIn) {
                    // A member who finished clock-in but can still claim gets the enabled look
                    // again, so the button stays clickable.
                    updateCheckInButton(false)
                } else {
                    updateCheckInButton(checkedIn)
                }
            } else {
                updateCheckInButton(checkedIn)
            }
        } else {
            if (checkedIn) {
                findViewCached<RelativeLayout>(R.id.llCheckIn)!!.visibility = View.GONE
            } else {
                findViewCached<RelativeLayout>(R.id.llCheckIn)!!.visibility = View.VISIBLE
                updateCheckInButton(checkedIn)
            }
        }
        return checkedIn
    }

    /**
     * true gives a confirm icon, a disabled container and the "already checked in" text. false
     * gives the calendar icon, an enabled container and the plain text. ivPlay shows only for
     * false when UserStatusHelper.isNoAd(false) is also true, otherwise it is INVISIBLE and keeps
     * its layout space.
     */
    fun updateCheckInButton(checkIn: Boolean) {
        findViewCached<AppCompatImageView>(R.id.ivCheckIn)!!.setImageResource(if (checkIn) R.drawable.ic_svg_confirm else R.drawable.ic_svg_calendar)
        findViewCached<RelativeLayout>(R.id.llCheckIn)!!.isEnabled = !checkIn
        findViewCached<TextView>(R.id.tvCheckIn)!!.text = resources.getString(if (checkIn) R.string.bonuscenter_btn_checkin_already else R.string.bonuscenter_btn_checkin)
        findViewCached<CircleImageView>(R.id.ivPlay)?.visibility = if (!checkIn && UserStatusHelper.isNoAd(false)) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Cleared in onDestroy, so nothing posted to it runs after the fragment is gone.
     */
    private val handler = Handler()
    /**
     * Built with the fragment rather than in onViewCreated, so the companion functions can read
     * its day counters whenever a dialog instance exists.
     */
    val adapter = SignStageAdapter()
    /**
     * View cache for findViewCached, keyed by resource id. It is emptied in onDestroyView.
     */
    private val viewMap = HashMap<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CenterDialogAppCompatStyle)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    // Looks a view up in the fragment's root and remembers it until the view is destroyed.
    fun <T : View> findViewCached(id: Int): T? {
        // A cached view wins. On a miss the lookup runs on the root view, and only a found view is
        // stored. The result is null before the view exists, after it is destroyed, or when the id
        // is absent. The cast to T is unchecked, so a wrong type parameter fails only where the
        // view is used.
        return viewMap[id] as T? ?: (view?.findViewById<T>(id)?.also {
            viewMap[id] = it
        } as T?)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views of the destroyed hierarchy so a recreated view is not served stale
        // instances.
        viewMap.clear()
    }

    /** Closes the host's progress dialog, if the host is still there. */
    fun closeProgressDialog() {
        (activity as? BaseActivity)?.closeProgressDialog()
    }

    fun hideLoading() {
        // Returns early when the fragment has no activity or its activity is finishing or
        // destroyed, so the progress dialog and the clock-in fetch are skipped.
        if (activity == null || requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }
        (activity as MainActivity).closeProgressDialog()
        // Requests the clock-in task again. ClockInCallback receives this fragment for the result.
        TaskManager.fetchClockInTask(ClockInCallback(this))
    }

    companion object {
        // Shows the reward details of the given day in the header above the sign-in list.
        @JvmStatic
        fun refreshPointReward(dialog: SignRewardDialog, force: Boolean, day: Int) {
            // Redraws when forced or when the day changed, and only for days above zero. Example:
            // lastDay 3, day 3, force false gives no work. day 0 or negative never redraws.
            if ((force || dialog.lastDay != day) && day > 0) {
                dialog.lastDay = day
                // A missing reward for the day hides the header and its shadow. Nothing else is
                // touched.
                val signRewardMergeLocal = dialog.adapter.findRewardFrom(day)
                if (signRewardMergeLocal == null) {
                    dialog.findViewCached<View>(R.id.pointRewardLayout)!!.visibility = View.GONE
                    dialog.findViewCached<View>(R.id.pointRewardShadow)!!.visibility = View.GONE
                } else {
                    val currentDay = dialog.adapter.currentDay
                    val memberConfirmedDay = dialog.adapter.memberConfirmedDay
                    val rewardedDay = dialog.adapter.rewardedDay
                    val pos = signRewardMergeLocal.pos
                    dialog.findViewCached<View>(R.id.pointRewardLayout)!!.visibility = View.VISIBLE
                    dialog.findViewCached<View>(R.id.pointRewardShadow)!!.visibility = View.VISIBLE
                    // A null or 1 reward type shows the bonus icon and count, e.g. bonus null
                    // gives "0". Type 2 shows the free-read label with hours, e.g.
                    // reward_expire_hour 24 gives "24H". Any other type leaves these views as they
                    // were.
                    if (signRewardMergeLocal.reward?.type == null || signRewardMergeLocal.reward?.type == 1) {
                        dialog.findViewCached<View>(R.id.tvPointRewardFreeRead)!!.visibility = View.GONE
                        dialog.findViewCached<View>(R.id.topPointIconRewardLayout)!!.visibility = View.VISIBLE
                        if (signRewardMergeLocal.reward?.is_point == 1) {
                            (dialog.findViewCached<AppCompatImageView>(R.id.ivPointStar))!!.setImageResource(R.drawable.ic_svg_reward_1)
                        } else {
                            (dialog.findViewCached<AppCompatImageView>(R.id.ivPointStar))!!.setImageResource(R.drawable.ic_svg_bonus_colour)
                        }
                        (dialog.findViewCached<TextView>(R.id.tvPointCoinNum))!!.text = "${signRewardMergeLocal.reward?.bonus ?: 0}"
                    } else if (signRewardMergeLocal.reward?.type == 2) {
                        dialog.findViewCached<View>(R.id.topPointIconRewardLayout)!!.visibility = View.GONE
                        dialog.findViewCached<View>(R.id.tvPointRewardFreeRead)!!.visibility = View.VISIBLE
                        (dialog.findViewCached<TextView>(R.id.tvPointCoinNum))!!.text = "${signRewardMergeLocal.reward?.reward_expire_hour}H"
                    }
                    (dialog.findViewCached<TextView>(R.id.tvPointDayNum))!!.text = "${pos + 1}"
                    // pos is zero-based and shown as pos + 1. Days up to rewardedDay get white
                    // text on the c5 circle, and later days get t3 text on c1.
                    if (pos <= rewardedDay) {
                        (dialog.findViewCached<TextView>(R.id.tvPointDayNum))!!.setTextColor(Color.parseColor("#ffffff"))
                        (dialog.findViewCached<TextView>(R.id.tvPointDayNum))!!.setBackgroundResource(R.drawable.shape_bg_c5_circle)
                    } else {
                        (dialog.findViewCached<TextView>(R.id.tvPointDayNum))!!.setTextColor(ContextCompat.getColor(dialog.requireContext(), R.color.color_text_t3))
                        (dialog.findViewCached<TextView>(R.id.tvPointDayNum))!!.setBackgroundResource(R.drawable.shape_bg_c1_circle)
                    }
                    // The check mark follows currentDay, which is a separate counter from
                    // rewardedDay.
                    if (pos <= currentDay) {
                        (dialog.findViewCached<AppCompatImageView>(R.id.ivPointRewardCheck))!!.visibility = View.VISIBLE
                    } else {
                        (dialog.findViewCached<AppCompatImageView>(R.id.ivPointRewardCheck))!!.visibility = View.INVISIBLE
                    }
                    // No member reward makes the member block INVISIBLE rather than GONE, so it
                    // keeps its space.
                    if (signRewardMergeLocal.memberReward != null) {
                        dialog.findViewCached<View>(R.id.pointMemberLayout)!!.visibility = View.VISIBLE
                        // Only member types 1 and 2 update the icon and count. Unlike the plain
                        // reward, a null type changes nothing here.
                        if (signRewardMergeLocal.memberReward?.type == 1) {
                            dialog.findViewCached<View>(R.id.tvPointMemberRewardFreeRead)!!.visibility = View.GONE
                            dialog.findViewCached<View>(R.id.topPointMemberIconRewardLayout)!!.visibility = View.VISIBLE
                            if (signRewardMergeLocal.memberReward?.is_point == 1) {
                                (dialog.findViewCached<AppCompatImageView>(R.id.ivPointMemberStar))!!.setImageResource(R.drawable.ic_svg_reward_1)
                            } else {
                                (dialog.findViewCached<AppCompatImageView>(R.id.ivPointMemberStar))!!.setImageResource(R.drawable.ic_svg_bonus_colour)
                            }
                            (dialog.findViewCached<TextView>(R.id.tvPointMemberCoinNum))!!.text = "${signRewardMergeLocal.memberReward?.bonus ?: 0}"
                        } else if (signRewardMergeLocal.memberReward?.type == 2) {
                            dialog.findViewCached<View>(R.id.topPointMemberIconRewardLayout)!!.visibility = View.GONE
                            dialog.findViewCached<View>(R.id.tvPointMemberRewardFreeRead)!!.visibility = View.VISIBLE
                            (dialog.findViewCached<TextView>(R.id.tvPointMemberCoinNum))!!.text = "${signRewardMergeLocal.memberReward?.reward_expire_hour}H"
                        }
                        // Confirmed days show the confirm icon. Unconfirmed days show nothing for
                        // members and a lock icon for non-members.
                        if (pos <= memberConfirmedDay) {
                            (dialog.findViewCached<AppCompatImageView>(R.id.ivPointMemberRewardCheck))!!.setImageResource(R.drawable.ic_svg_confirm)
                            (dialog.findViewCached<AppCompatImageView>(R.id.ivPointMemberRewardCheck))!!.visibility = View.VISIBLE
                        } else {
                            if (UserStatusHelper.isAnyVip()) {
                                (dialog.findViewCached<AppCompatImageView>(R.id.ivPointMemberRewardCheck))!!.visibility = View.INVISIBLE
                            } else {
                                (dialog.findViewCached<AppCompatImageView>(R.id.ivPointMemberRewardCheck))!!.setImageResource(R.drawable.ic_svg_lock)
                                (dialog.findViewCached<AppCompatImageView>(R.id.ivPointMemberRewardCheck))!!.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        dialog.findViewCached<View>(R.id.pointMemberLayout)!!.visibility = View.INVISIBLE
                    }
                    // Connector colours: the left line is c5 when pos > 0 and rewardedDay >= pos.
                    // The right line is c5 when pos is not last and rewardedDay > pos. Example
                    // with 7 items and rewardedDay 3: pos 3 gives c5/c1, pos 2 gives c5/c5, pos 5
                    // gives c1/c1. A one-item list takes the pos == 0 branch.
                    if (pos == 0) {
                        if (rewardedDay <= pos) {
                            dialog.findViewCached<View>(R.id.pointLeftLine)!!.setBackgroundColor(ContextCompat.getColor(dialog.requireContext(), R.color.color_bg_c1))
                            dialog.findViewCached<View>(R.id.pointRightLine)!!.setBackgroundColor(ContextCompat.getColor(dialog.requireContext(), R.color.color_bg_c1))
                        } else {
                            dialog.findViewCached<View>(R.id.pointLeftLine)!!.setBackgroundColor(ContextCompat.getColor(dialog.requireContext(), R.color.color_bg_c1))
                            dialog.findViewCached<View>(R.id.pointRightLine)!!.setBackgroundColor(ContextCompat.getColor(dialog.requireContext(), R.color.color_bg_c5))
                        }
                    } else if (pos == dialog.adapter.itemCount - 1) {
                        if (rewardedDay >= pos) {
                            dialog.findViewCached<View>(R.id.pointLeftLine)!!.setBackgroundColor(ContextCompat.getColor(dialog.requireContext(), R.color.color_bg_c5))
                            dialog.findViewCached<View>(R.id.pointRightLine)!!.setBackgroundColor(ContextCompat.getColor(dialog.requireContext(), R.color.color_bg_c1))
                        } else {
                            dialog.findViewCached<View>(R.id.pointLeftLine)!!.setBackgroundColor(ContextCompat.getColor(dialog.requireContext(), R.color.color_bg_c1))
                            dialog.findViewCached<View>(R.id.pointRightLine)!!.setBackgroundColor(ContextCompat.getColor(dialog.requireContext(), R.color.color_bg_c1))
                        }
                    } else {
                        if (rewardedDay < pos) {
                            dialog.findViewCached<View>(R.id.pointLeftLine)!!.setBackgroundColor(ContextCompat.getColor(dialog.requireContext(), R.color.color_bg_c1))
                            dialog.findViewCached<View>(R.id.pointRightLine)!!.setBackgroundColor(ContextCompat.getColor(dialog.requireContext(), R.color.color_bg_c1))
                        } else if (rewardedDay == pos) {
                            dialog.findViewCached<View>(R.id.pointLeftLine)!!.setBackgroundColor(ContextCompat.getColor(dialog.requireContext(), R.color.color_bg_c5))
                            dialog.findViewCached<View>(R.id.pointRightLine)!!.setBackgroundColor(ContextCompat.getColor(dialog.requireContext(), R.color.color_bg_c1))
                        } else {
                            dialog.findViewCached<View>(R.id.pointLeftLine)!!.setBackgroundColor(ContextCompat.getColor(dialog.requireContext(), R.color.color_bg_c5))
                            dialog.findViewCached<View>(R.id.pointRightLine)!!.setBackgroundColor(ContextCompat.getColor(dialog.requireContext(), R.color.color_bg_c5))
                        }
                    }
                }
            }
        }

        /**
         * Used as the top and bottom padding of the dialog's decor view in onStart.
         */
        const val defaultFlag = 0

        @JvmStatic
        fun showMemberBonusHint(
            dialog: SignRewardDialog,
            detail: GoodDetail
        ) {
            // Makes the hint visible before BonusTasks.setVipKeepTimeText fills its text from
            // detail.
            dialog.findViewCached<TextView>(R.id.tvMemberBonusHint)!!.visibility = View.VISIBLE
            BonusTasks.setVipKeepTimeText(dialog.findViewCached<TextView>(R.id.tvMemberBonusHint)!!, detail)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Forwards the dismissal to the external listener after the base handling, when one is
        // set.
        dismissListener?.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window to full width and centres it, with dp_20 side padding and no
        // vertical padding on the decor view. The attributes are assigned back to the window so
        // the changed width and gravity are applied.
        val win = dialog?.window
        val params = dialog?.let {
            win?.attributes
        }
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.CENTER
        this.dialog?.window?.decorView?.setPadding(
            requireContext().resources.getDimensionPixelSize(R.dimen.dp_20),
            defaultFlag,
            requireContext().resources.getDimensionPixelSize(R.dimen.dp_20),
            defaultFlag
        )
        (this.dialog?.window)?.attributes = params as WindowManager.LayoutParams
    }
}
