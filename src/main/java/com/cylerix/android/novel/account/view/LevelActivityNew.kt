/*
 * Shows the signed-in user's membership levels as a swipeable gallery of cards under a header with
 * their avatar and nickname. onCreate sizes a status-bar spacer, fills the header and requests
 * "/user/levelConfig", handing the callback the LevelPresenter built in createPresenter.
 * showUserLevels, the UserLevelView hook that receives the level list, sets up the pager and the
 * inner LevelPagerAdapter, and keeps the LevelView indicator in step with the selected page. Each
 * card's lock state is decided by its page position compared with UserStatusHelper's level. Its
 * colours and drawables are picked from the entry's own level value.
 */
package com.cylerix.android.novel.account.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.viewpager.widget.ViewPager
import app.util.StringUtils
import app.util3.AppUtils as StatusBarUtils
import app.util3.mvp.BasePresenter
import app.core.http.HttpClient
import app.user.account.UserListCallback
import g.e.a.d.prompt.UserStatusHelper
import app.account.me.LevelHistoryClickListener
import app.account.me.LevelViewPagerTouchListener
import app.account.me.UserLevelView
import app.account.presenter.LevelPresenter
import app.account.presenter.UserLevelCallback
import app.ui.recycle.RecyclingPagerAdapter
import app.ui.transform.SubtleZoomTransformer
import app.novel.webview.BaseActivity
import app.novel.webview.BasePresenterActivity
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager
import com.cylerix.android.novelcore.userinfo.entity.UserLevelConfigInfo
import com.google.android.gms.common.util.CollectionUtils
import com.google.android.material.appbar.AppBarLayout
import java.text.MessageFormat

class LevelActivityNew : BasePresenterActivity<BasePresenter<*>>(),
    UserLevelView, AppBarLayout.OnOffsetChangedListener {

    companion object {
        const val initialLevel = 0
    }

    /**
     * onCreate casts presenter to LevelPresenter, so this must keep returning a LevelPresenter or
     * that cast throws ClassCastException.
     */
    override fun createPresenter(): BasePresenter<LevelActivityNew>? {
        return LevelPresenter()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The spacer is 100 px wide and exactly as tall as the status bar, so the content below
        // starts under it. RelativeLayout params assume the spacer's parent is a RelativeLayout.
        val layoutParams = RelativeLayout.LayoutParams(
            100,
            StatusBarUtils.getStatusBarHeight(this)
        )
        // The !! throws if activity_level_new has no statusBarMe view.
        findViewById<View>(R.id.statusBarMe)!!.setLayoutParams(layoutParams)
        initState()
        BaseActivity.setStatusBarLightMode(getWindow(), true)
        setTvTitle(getString(R.string.me_lv))
        // The cast fails unless iv_head in the layout is a CircleImageView. bind gets the avatar,
        // nickname, tourist flag and user id from the same UserStatusHelper instance that also
        // fills tv_name.
        val iv_head = findViewById<View>(R.id.iv_head) as CircleImageView
        val statusHelper = UserStatusHelper.instance
        iv_head.bind(
            statusHelper.avatar,
            statusHelper.nickname,
            statusHelper.isTourist,
            statusHelper.userId
        )
        (findViewById<View>(R.id.tv_name) as TextView).setText(statusHelper.nickname)
        // Load the level configuration; the result arrives in showUserLevels
        val levelPresenter = presenter as LevelPresenter<UserLevelView>
        // The account is passed to UserListCallback together with the presenter-backed
        // UserLevelCallback.
        val account = AppUtils.getInstance().getAccount()
        val levelCallback = UserLevelCallback(levelPresenter)
        // The request carries no parameters, so the empty map is sent as is.
        val params = HashMap<String, Any>()
        HttpClient.getInstance().request(
            "/user/levelConfig",
            params,
            UserListCallback(account, levelCallback)
        )
        // The nullable cast lets layouts without ll_coin_log skip the listener instead of
        // crashing.
        val ll_coin_log = findViewById<View>(R.id.ll_coin_log) as LinearLayout?

        if (ll_coin_log != null) {
            ll_coin_log.setOnClickListener(LevelHistoryClickListener(this))
        }
    }


    /**
     * CollectionUtils.isEmpty is true for both null and empty lists. This early return is what
     * makes the list!! below safe, and it leaves the pager with no adapter when there is nothing
     * to show.
     */
    override fun showUserLevels(list: List<UserLevelConfigInfo>?) {
        if (CollectionUtils.isEmpty(list)) {
            return
        }
        // false keeps ViewPager's normal child drawing order while SubtleZoomTransformer
        // transforms each page.
        findViewById<GalleryViewPager>(R.id.viewpager_level)!!.setPageTransformer(
            false,
            SubtleZoomTransformer()
        )
        // Keeps up to five pages on each side of the current one attached, so neighbouring cards
        // stay built while the gallery shows them beside the selected card.
        findViewById<GalleryViewPager>(R.id.viewpager_level)!!.setOffscreenPageLimit(5)
        findViewById<GalleryViewPager>(R.id.viewpager_level)!!.setPageMargin(
            getResources().getDimensionPixelSize(
                R.dimen.dp_15
            )
        )
        (findViewById<View>(R.id.root_level) as RelativeLayout).setOnTouchListener(
            LevelViewPagerTouchListener(this)
        )
        // The adapter is attached while still empty and filled afterwards. notifyDataSetChanged
        // must follow the addAll, because ViewPager throws IllegalStateException when the count
        // changes without notification.
        val levelPagerAdapter = LevelPagerAdapter(this@LevelActivityNew)
        findViewById<GalleryViewPager>(R.id.viewpager_level)!!.setAdapter(levelPagerAdapter)
        levelPagerAdapter.getLevels().addAll(list!!)
        levelPagerAdapter.notifyDataSetChanged()
        findViewById<GalleryViewPager>(R.id.viewpager_level)!!.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(i: Int) {}
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            // The page index is passed straight to LevelView as a level, so page order must match
            // level order: swiping to the third card calls setLevel(2).
            override fun onPageSelected(i: Int) {
                val ll_levelView = findViewById<View>(R.id.ll_level_view) as LevelView?
                ll_levelView?.setLevel(i)
                if (ll_levelView != null) {
                    ll_levelView.invalidate()
                }
            }
        })
        // The pager jumps to the user's level only when that index exists. For example, level 3
        // with 7 entries selects page 3, while level 7 with 7 entries leaves page 0 and LevelView
        // untouched. The indicator is then set and redrawn directly as well.
        val level = UserStatusHelper.instance.getLevel()
        if (level < list.size) {
            findViewById<GalleryViewPager>(R.id.viewpager_level)!!.setCurrentItem(level)
            val ll_levelView = findViewById<View>(R.id.ll_level_view) as LevelView?
            if (ll_levelView != null) {
                ll_levelView.setLevel(level)
            }
            if (ll_levelView != null) {
                ll_levelView.invalidate()
            }
        }
    }


    /**
     * AppBarLayout offset changes are received but ignored.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
    }

    /**
     * Inner class so that getView can use the activity's resources and inflater.
     */
    inner class LevelPagerAdapter(val context: Context) : RecyclingPagerAdapter() {

        /**
         * Filled only through getLevels(). Whoever mutates it must call notifyDataSetChanged
         * afterwards, as showUserLevels does.
         */
        private val levels: MutableList<UserLevelConfigInfo>

        fun getLevels(): MutableList<UserLevelConfigInfo> {
            return levels
        }

        override fun getCount(): Int {
            return levels.size
        }

        /**
         * Reuses the incoming view when one is given, otherwise inflates item_level_rv with no
         * parent, so the item root's XML layout params are not applied. Because views are reused,
         * every branch below sets each property it changes, including visibility and progress, so
         * nothing leaks from a card shown earlier.
         */
        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View? {
            var view = view
            if (view == null) {
                view = LayoutInflater.from(this@LevelActivityNew)
                    .inflate(R.layout.item_level_rv, null)
            }
            view?.setTag(i)
            // Throws IndexOutOfBoundsException if called with a position at or past getCount().
            val levelInfo = levels[i]
            val tv_level = if (view != null) view.findViewById<View>(R.id.tv_level) as TextView? else null
            val iv_bg = if (view != null) view.findViewById<View>(R.id.iv_bg) as ImageView? else null
            val tv_level_discover =
                if (view != null) view.findViewById<View>(R.id.tv_level_discover) as TextView? else null
            val sb_exp =
                if (view != null) view.findViewById<View>(R.id.sb_exp) as AppCompatSeekBar? else null
            val tv_exp = if (view != null) view.findViewById<View>(R.id.tv_exp) as TextView? else null
            val tv_current_level =
                if (view != null) view.findViewById<View>(R.id.tv_current_level) as TextView? else null
            val iv_lock = if (view != null) view.findViewById<View>(R.id.iv_lock) as AppCompatImageView? else null
            if (tv_level != null) {
                StringUtils.setTextFromBuilder(
                    StringUtils.newBuilderFromString("Lv."),
                    levelInfo.level,
                    tv_level
                )
            }
            // Shows the remaining price share: a level_discount of 20 gives "80%OFF".
            tv_level_discover?.setText((100 - levelInfo.level_discount).toString() + "%OFF")
            val statusHelper = UserStatusHelper.instance
            val account = AppUtils.getInstance().getAccount()
            // Without an account or its userExp, exp stays 0, so the text reads 0/level_exp and
            // the bar is empty.
            val accountExp = if (account != null) account.userExp else null
            var exp = 0
            if (account != null && accountExp != null) {
                exp = accountExp.exp
            }
            if (i < levels.size) {
                // MessageFormat groups numbers by locale, so with lv_spent, exp 1500 and level_exp
                // 5000 the text is "<lv_spent> 1,500/5,000<me_txt_coins>".
                tv_exp?.setText(
                    MessageFormat.format(
                        "{0} {1}/{2}{3}",
                        getResources().getString(R.string.lv_spent),
                        exp,
                        levelInfo.level_exp,
                        getResources().getString(R.string.me_txt_coins)
                    )
                )
                // Truncated percentage: 150 of 500 gives 30. With level_exp 0 the float division
                // yields Infinity or NaN, which toInt turns into Int.MAX_VALUE or 0, and SeekBar
                // clamps the result into its range.
                sb_exp?.setProgress((exp.toFloat() / levelInfo.level_exp * 100).toInt())
            }
            // level drives only the colour theme below. The lock state compares the position i
            // with userLevel.
            val level = levelInfo.level
            val userLevel = statusHelper.getLevel()
            // Reset to visible on every bind because the passed-level branch hides it and the view
            // may be reused.
            tv_exp?.setVisibility(View.VISIBLE)
            // Pages past the user's level are locked, earlier ones are shown as unlocked
            if (i > userLevel) {
                iv_lock?.setVisibility(View.VISIBLE)
                tv_current_level?.setText(
                    StringUtils.newBuilderFromChar('/')
                        .append(getResources().getString(R.string.lv_not_unlock))
                        .toString()
                )
            } else if (i == userLevel) {
                // INVISIBLE keeps the lock's space on the current card, while GONE on passed cards
                // removes it from the layout.
                iv_lock?.setVisibility(View.INVISIBLE)
                tv_current_level?.setText(
                    StringUtils.newBuilderFromChar('/').append(getResources().getString(R.string.lv_current)).toString()
                )
            } else {
                // Passed levels hide the exp text and show a full bar, overriding the progress
                // computed above.
                tv_exp?.setVisibility(View.INVISIBLE)
                sb_exp?.setProgress(100)
                iv_lock?.setVisibility(View.GONE)
                tv_current_level?.setText(
                    StringUtils.newBuilderFromChar('/')
                        .append(getResources().getString(R.string.detail_vip_unloced))
                        .toString()
                )
            }
            // Levels 0 to 5 each get their own background, text colours, lock tint, progress
            // drawable and discount button. Any other value, 6 or above or negative, falls through
            // to the lv6_ style. For example, level 4 gets lv4_ and #F4E2FF. Eight-digit colours
            // carry the alpha byte first.
            if (level != 0) {
                if (level != 1) {
                    if (level != 2) {
                        if (level != 3) {
                            if (level != 4) {
                                if (level != 5) {
                                    iv_bg?.setImageResource(R.drawable.lv6_)
                                    tv_level?.setTextColor(Color.parseColor("#FDD8C5"))
                                    tv_current_level?.setTextColor(Color.parseColor("#FDD8C5"))
                                    iv_lock?.setColorFilter(Color.parseColor("#FDD8C5"))
                                    tv_exp?.setTextColor(Color.parseColor("#FDD8C5"))
                                    sb_exp?.setProgressDrawable(
                                        getResources().getDrawable(
                                            R.drawable.layer_progress_level_6, null
                                        )
                                    )
                                    tv_level_discover?.setBackgroundResource(R.drawable.shape_bg_level_button_6)
                                } else {
                                    iv_bg?.setImageResource(R.drawable.lv5_)
                                    tv_level?.setTextColor(Color.parseColor("#C7CEFA"))
                                    tv_current_level?.setTextColor(Color.parseColor("#C7CEFA"))
                                    iv_lock?.setColorFilter(Color.parseColor("#C7CEFA"))
                                    tv_exp?.setTextColor(Color.parseColor("#C7CEFA"))
                                    sb_exp?.setProgressDrawable(
                                        getResources().getDrawable(
                                            R.drawable.layer_progress_level_5, null
                                        )
                                    )
                                    tv_level_discover?.setBackgroundResource(R.drawable.shape_bg_level_button_5)
                                }
                            } else {
                                iv_bg?.setImageResource(R.drawable.lv4_)
                                tv_level?.setTextColor(Color.parseColor("#F4E2FF"))
                                tv_current_level?.setTextColor(Color.parseColor("#F4E2FF"))
                                iv_lock?.setColorFilter(Color.parseColor("#F4E2FF"))
                                tv_exp?.setTextColor(Color.parseColor("#F4E2FF"))
                                sb_exp?.setProgressDrawable(
                                    getResources().getDrawable(
                                        R.drawable.layer_progress_level_4, null
                                    )
                                )
                                tv_level_discover?.setBackgroundResource(R.drawable.shape_bg_level_button_4)
                            }
                        } else {
                            // Level 3 uses one shade for the level and exp text and a second shade
                            // for the status text and lock tint.
                            iv_bg?.setImageResource(R.drawable.lv3_)
                            tv_level?.setTextColor(Color.parseColor("#FFE3E9"))
                            tv_current_level?.setTextColor(Color.parseColor("#FFD0D9"))
                            iv_lock?.setColorFilter(Color.parseColor("#FFD0D9"))
                            tv_exp?.setTextColor(Color.parseColor("#FFE3E9"))
                            sb_exp?.setProgressDrawable(
                                getResources().getDrawable(
                                    R.drawable.layer_progress_level_3, null
                                )
                            )
                            tv_level_discover?.setBackgroundResource(R.drawable.shape_bg_level_button_3)
                        }
                    } else {
                        iv_bg?.setImageResource(R.drawable.lv2_)
                        tv_level?.setTextColor(Color.parseColor("#EF7924"))
                        tv_current_level?.setTextColor(Color.parseColor("#B25C3E26"))
                        iv_lock?.setColorFilter(Color.parseColor("#B25C3E26"))
                        tv_exp?.setTextColor(Color.parseColor("#5C3E26"))
                        sb_exp?.setProgressDrawable(
                            getResources().getDrawable(
                                R.drawable.layer_progress_level_2, null
                            )
                        )
                        tv_level_discover?.setBackgroundResource(R.drawable.shape_bg_level_button_2)
                    }
                } else {
                    iv_bg?.setImageResource(R.drawable.lv1_)
                    tv_level?.setTextColor(Color.parseColor("#63789A"))
                    tv_current_level?.setTextColor(Color.parseColor("#63789A"))
                    iv_lock?.setColorFilter(Color.parseColor("#63789A"))
                    tv_exp?.setTextColor(Color.parseColor("#63789A"))
                    sb_exp?.setProgressDrawable(
                        getResources().getDrawable(
                            R.drawable.layer_progress_level_1, null
                        )
                    )
                    tv_level_discover?.setBackgroundResource(R.drawable.shape_bg_level_button_1)
                }
            } else {
                iv_bg?.setImageResource(R.drawable.lv0_)
                tv_level?.setTextColor(Color.parseColor("#8025222D"))
                tv_current_level?.setTextColor(Color.parseColor("#8025222D"))
                iv_lock?.setColorFilter(Color.parseColor("#8025222D"))
                tv_exp?.setTextColor(Color.parseColor("#B225222D"))
                sb_exp?.setProgressDrawable(
                    getResources().getDrawable(
                        R.drawable.layer_progress_level_0, null
                    )
                )
                tv_level_discover?.setBackgroundResource(R.drawable.shape_bg_level_button_0)
            }
            // Returns the possibly reused view, now bound to position i.
            return view
        }

        /**
         * Starts empty, so getCount() is 0 until showUserLevels adds the levels.
         */
        init {
            levels = ArrayList()
        }
    }

    /**
     * Layout id for the activity, supplied to the base activity.
     */
    override fun getContentView(): Int {
        return R.layout.activity_level_new
    }
}
