/*
 * Gathers the signed-in user's status behind one singleton: most getters read the user info held
 * by the module from AppUtils.getInstance().getModuleA(), falling back to a default when the
 * module or a field is missing. Refreshes for feedback, user info and bonus go out through
 * HttpClient. Their callbacks write results into the shared RefreshableLiveData fields or into
 * NovelHelper's server-time pair. The Google, retain-award and social-media callbacks in this
 * package feed the same fields. The dialog helpers decide whether a pay reminder or an urge prompt
 * may be shown, then build it on the given context.
 */
package g.e.a.d.prompt

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import app.account.source.RemindPayDialog
import app.core.CoreModule
import app.core.http.HttpClient
import app.main.AppSession
import app.novel.api.misc.FeedbackApi
import app.novel.api.misc.FeedbackListCallback
import app.novel.misc.NovelHelper
import app.novel.webview.BaseActivity
import app.settings.AbConfigHolder
import app.settings.AdErrorCodes
import app.settings.AppPrefs
import app.settings.UserSettings
import app.user.account.RefreshableLiveData
import app.user.account.SimpleUserInfoCallback
import app.user.account.UserExpCallback
import app.user.account.UserListCallback
import app.util2.AppUtils
import app.util3.common.callback.ResultCallback
import app.util3.tools.SharedPrefs
import app.util3.dialog.BaseDialog
import app.util3.dialog.CenterDialogView
import app.wallet.topup.ticket.BookTicketViewModel
import app.wallet.topup.ticket.TicketListLoader
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.RetainAwardInfo
import com.cylerix.android.novelcore.book.entity.SocialMediaInfo
import com.cylerix.android.novelcore.common.entity.FeedbackBriefInfo
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo
import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo
import com.cylerix.android.novelcore.userinfo.entity.UserExpInfo
import com.cylerix.android.novelcore.userinfo.entity.UserWealthBean
import app.util3.AppUtils as Util3AppUtils

object UserStatusHelper {
    /** This object, for callers that reach it as UserStatusHelper.instance. */
    @JvmField
    val instance: UserStatusHelper = this

    /**
     * Starts false and is set only by FeedbackCallback, which reports whether an unseen feedback
     * reply exists.
     */
    @JvmField
    val hasFeedback = RefreshableLiveData(false)
    @JvmField
    val socialMediaInfo = RefreshableLiveData<SocialMediaInfo>()
    @JvmField
    val retainAwardInfo = RefreshableLiveData<RetainAwardInfo>()
    /**
     * Starts true, so callers see a Google user until GoogleUserCallback reports is_google other
     * than 1.
     */
    @JvmField
    val isGoogleUser = RefreshableLiveData(true)
    /**
     * One shared ticket model: requestBonus loads into it and getViewModel hands the same instance
     * out.
     */
    @JvmField
    val viewModel = BookTicketViewModel()


    // Property forms of the getters below, for callers that read them as properties.
    val userId: Long @JvmName("userIdValue") get() = getUserId()
    val userGroupId: Long @JvmName("userGroupIdValue") get() = getUserGroupId()
    val coins: Int @JvmName("coinsValue") get() = getCoins()
    val bonus: Int @JvmName("bonusValue") get() = getBonus()
    val nickname: String? @JvmName("nicknameValue") get() = getNickname()
    val avatar: String @JvmName("avatarValue") get() = getAvatar()
    val level: Int @JvmName("levelValue") get() = getLevel()
    val freeReadExpireTime: Long @JvmName("freeReadExpireTimeValue") get() = getFreeReadExpireTime()
    val yearActType: Int @JvmName("yearActTypeValue") get() = getYearActType()
    val yearActRank: Int @JvmName("yearActRankValue") get() = getYearActRank()
    val userInfoLiveData: RefreshableLiveData<IggUserInfo>? @JvmName("userInfoLiveDataValue") get() = getUserInfoLiveData()
    val isAnyVip: Boolean @JvmName("isAnyVipValue") get() = isAnyVip()
    val isAnyMonthlyVip: Boolean @JvmName("isAnyMonthlyVipValue") get() = isAnyMonthlyVip()
    val isTourist: Boolean @JvmName("isTouristValue") get() = isTourist()
    val userExpInfo: UserExpInfo? @JvmName("userExpInfoValue") get() = getUserExpInfo()
    val isLoggedIn: Boolean @JvmName("isLoggedInValue") get() = isLoggedIn()

    fun getInstance(): UserStatusHelper = this

    fun getViewModel(): BookTicketViewModel = viewModel

    fun getHasFeedback(): RefreshableLiveData<Boolean> = hasFeedback

    /**
     * Result handler for the get_info request in refreshUserInfo; it only takes the server clock
     * from the response.
     */
    class ServerTimeCallback : ResultCallback<Any> {
        override fun onSuccess(result: Any?) {
            val info = result as SimpleUserInfo?
            info?.user_wealth?.server_current_time?.toLong()?.let { ts ->
                NovelHelper.syncElapsedBase = SystemClock.elapsedRealtime()
                NovelHelper.serverTimeMillis = ts
            }
        }
        override fun onError(errCode: Int, errMsg: String?) {}
    }

    fun requestFeedback() {
        val api = FeedbackApi()
        val callback = FeedbackCallback()
        // Sends an empty parameter map; FeedbackListCallback is given both the api object and the
        // FeedbackCallback below.
        HttpClient.getInstance().request("/feedback/getUserFeedback", HashMap<String, Any>(), FeedbackListCallback(api, callback))
    }

    class FeedbackCallback: ResultCallback<Any> {
        override fun onSuccess(result: Any?) {
            @Suppress("UNCHECKED_CAST")
            val list = (result as List<FeedbackBriefInfo>?)?.filter { it.status == 1 }
            // Ids already seen are kept in UserSettings; a missing list is treated as empty, so
            // every qualifying entry counts as new.
            var history = UserSettings.getInstance().getFeedbackIds()
            if (history == null) {
                history = arrayListOf()
            }
            var hasNew: FeedbackBriefInfo? = null
            // find is used only for its side effect of recording the first unseen entry and
            // stopping there. Example: status-1 ids [3, 5] with history [3] gives hasNew = the
            // entry with id 5, so hasFeedback becomes true.
            list?.find {
                if (!history.contains(it.id)) {
                    hasNew = it
                    return@find true
                }
                false
            }
            hasFeedback.value = hasNew != null
        }

        override fun onError(errCode: Int, errMsg: String?) {
        }
    }

    /**
     * Fires three independent requests, each sent only when the module is present; with no module,
     * nothing is requested.
     */
    fun refreshUserInfo() {
        val user = AppUtils.getInstance().getModuleA()
        if (user != null) HttpClient.getInstance().request("/user/levelConfig", HashMap<String, Any>(), UserListCallback(user, null))
        val exp = AppUtils.getInstance().getModuleA()
        if (exp != null) HttpClient.getInstance().request("/user/get_exp", HashMap<String, Any>(), UserExpCallback(exp, null))
        val current = AppUtils.getInstance().getModuleA()
        if (current != null) {
            val callback = ServerTimeCallback()
            // Only this request carries ServerTimeCallback, so the server-time sync happens here
            // and not from the level or exp calls.
            HttpClient.getInstance().request("/user/get_info", HashMap<String, Any>(), SimpleUserInfoCallback(current, callback))
        }
    }

    fun isWhiteList(): Boolean {
        // Error code 10002 overrides the account flag and forces false, whatever is_white says.
        if (AdErrorCodes.getAdErrorCode() == 10002) {
            return false
        }
        val wealth = AppUtils.getInstance().getModuleA()?.userInfo?.user_wealth
        // The type check also rejects a null wealth, so a missing module or user info yields
        // false.
        return wealth is UserWealthBean && wealth.is_white == 1
    }

    /**
     * Returns true only for a whitelisted user whose stored no-ad end time (and, when needReward
     * is true, also the no-read-ad end time) has already passed; error code 10002 forces false.
     */
    fun isNoAd(needReward: Boolean?): Boolean {
        if (AdErrorCodes.getAdErrorCode() == 10002) {
            return false
        }
        if (needReward == true) {
            if (isWhiteList()) {
                val now = System.currentTimeMillis()
                // End times are read from preferences on first use
                if (AbConfigHolder.noAdEndTime <= 0L) {
                    AbConfigHolder.noAdEndTime = AppPrefs.getLong("save_no_ad_end_time", 0L)
                }
                // Both end times must be in the past: if noAdEndTime is still ahead, the method
                // falls through to the false below without reading noReadAdEndTime.
                if (now > AbConfigHolder.noAdEndTime) {
                    val readNow = System.currentTimeMillis()
                    if (AbConfigHolder.noReadAdEndTime <= 0L) {
                        AbConfigHolder.noReadAdEndTime = AppPrefs.getLong("save_no_read_ad_end_time", 0L)
                    }
                    if (readNow > AbConfigHolder.noReadAdEndTime) {
                        return true
                    }
                }
            }
            return false
        }
        // Reached when needReward is null or false: only noAdEndTime is checked here.
        if (isWhiteList()) {
            val now = System.currentTimeMillis()
            if (AbConfigHolder.noAdEndTime <= 0L) {
                AbConfigHolder.noAdEndTime = AppPrefs.getLong("save_no_ad_end_time", 0L)
            }
            if (now > AbConfigHolder.noAdEndTime)
                return true
        }
        return false
    }

    fun isPayer(): Boolean {
        val wealth = AppUtils.getInstance().getModuleA()?.userInfo?.user_wealth
        return wealth is UserWealthBean && wealth.is_pay == 1
    }

    fun isTourist(): Boolean {
        // A missing module, user info or type all default to 0, which counts as a tourist.
        val type = AppUtils.getInstance().getModuleA()?.userInfo?.user_info?.type ?: 0
        return type == 0
    }

    fun isLoggedIn(): Boolean {
        val currentUser = AppUtils.getInstance().getModuleA()
        // A missing module counts as logged out.
        return !TextUtils.isEmpty(currentUser?.token)
    }

    fun getNickname(): String? {
        var nickName = AppUtils.getInstance().getModuleA()?.userInfo?.user_info?.nickname
        // Fallback order for an empty nickname: tourists get the tourist string; others get the
        // email text before the first '@', the whole email when it has no '@', or an empty string
        // when there is no email.
        if (TextUtils.isEmpty(nickName)) {
            nickName = if (isTourist()) {
                AppSession.getInstance().application.resources.getString(R.string.me_txt_tourist)
            } else {
                val email = AppUtils.getInstance().getModuleA()?.userInfo?.user_info?.email ?: ""
                val index = email.indexOf("@")
                if (index != -1) {
                    email.substring(0, index)
                } else email
            }
        } else nickName = nickName?.trim()
        return nickName
    }

    fun getUserId(): Long {
        // -2 marks a missing module, user info or id; getUserGroupId uses -1 for the same case.
        return AppUtils.getInstance().getModuleA()?.userInfo?.user_info?.user_id ?: -2L
    }

    fun getTouristName(): String {
        return AppSession.getInstance().application.resources.getString(R.string.me_txt_tourist)
    }

    fun getAvatar(): String {
        return AppUtils.getInstance().getModuleA()?.userInfo?.user_info?.avatar ?: ""
    }

    fun isFreeReading(): Boolean {
        val wealth = AppUtils.getInstance().getModuleA()?.userInfo?.user_wealth ?: return false
        // Both conditions are needed: an unexpired free_read_expire_time with is_free_read other
        // than 1 is not free reading.
        return !NovelHelper.isExpired(wealth.free_read_expire_time) && wealth.is_free_read == 1
    }

    fun getFreeReadExpireTime(): Long {
        val wealth = AppUtils.getInstance().getModuleA()?.userInfo?.user_wealth ?: return 0
        // Same test as isFreeReading, so a nonzero return always means free reading is active;
        // otherwise 0.
        if (!NovelHelper.isExpired(wealth.free_read_expire_time) && wealth.is_free_read == 1) {
            return wealth.free_read_expire_time
        }
        return 0
    }

    fun getBonus(): Int {
        val wealth = AppUtils.getInstance().getModuleA()?.userInfo?.user_wealth
        return wealth?.bonus ?: 0
    }

    fun getCommonBonus(): Int {
        val wealth = AppUtils.getInstance().getModuleA()?.userInfo?.user_wealth
        return wealth?.common_bonus ?: 0
    }

    fun getCoins(): Int {
        val wealth = AppUtils.getInstance().getModuleA()?.userInfo?.user_wealth
        return wealth?.coins ?: 0
    }

    fun isSuperMonth(): Boolean {
        val wealth = AppUtils.getInstance().getModuleA()?.userInfo?.user_wealth ?: return false
        // Only the expiry time decides here; there is no flag check, unlike the infinite, expire
        // and pro checks.
        return !NovelHelper.isExpired(wealth.super_month_expire_time)
    }

    fun isGeneralMonth(): Boolean {
        val wealth = AppUtils.getInstance().getModuleA()?.userInfo?.user_wealth ?: return false
        return !NovelHelper.isExpired(wealth.general_month_expire_time)
    }

    fun isInfiniteVip(): Boolean {
        val wealth = AppUtils.getInstance().getModuleA()?.userInfo?.user_wealth ?: return false
        return !NovelHelper.isExpired(wealth.infinite_expire_time) && wealth.is_infinite_expire_time == 1
    }

    /**
     * Despite its name, it returns true while expire_time has not passed and is_expire is 1.
     */
    fun isExpired(): Boolean {
        val wealth = AppUtils.getInstance().getModuleA()?.userInfo?.user_wealth ?: return false
        return !NovelHelper.isExpired(wealth.expire_time) && wealth.is_expire == 1
    }

    fun isProExpired(): Boolean {
        val wealth = AppUtils.getInstance().getModuleA()?.userInfo?.user_wealth ?: return false
        return !NovelHelper.isExpired(wealth.pro_expire_time) && wealth.is_pro_expire == 1
    }

    fun isAnyVip(): Boolean {
        // Combines the expire, pro and infinite checks; hasPaidVip below is the same without the
        // infinite one, and isAnyMonthlyVip uses the general, super and infinite checks.
        return isExpired() || isProExpired() || isInfiniteVip()
    }

    fun hasPaidVip(): Boolean {
        return isExpired() || isProExpired()
    }

    fun isAnyMonthlyVip(): Boolean {
        return isGeneralMonth() || isSuperMonth() || isInfiniteVip()
    }

    /**
     * True while the user holds a novel subscription, one of the monthly cards SubscribeActivity
     * sells (general, super or infinite).
     */
    fun getNovelVip(): Boolean {
        return isAnyMonthlyVip()
    }

    fun getLevel(): Int {
        // Reads userExp, while getUserExpInfo reads the userExpData live value, so the two can
        // come from different holders on the module.
        val level = AppUtils.getInstance().getModuleA()?.userExp?.level ?: 0
        return level
    }

    fun getUserExpInfo(): UserExpInfo? {
        return AppUtils.getInstance().getModuleA()?.userExpData?.value
    }

    fun getUserGroupId(): Long {
        val groupId = AppUtils.getInstance().getModuleA()?.userInfo?.user_info?.user_group_id
        // A missing group id becomes -1 before widening to Long.
        return (groupId ?: -1).toLong()
    }

    fun showRemindPayDialog(context: Context, force: Boolean) {
        // Unless force is true, the dialog is skipped for payers, when no product is cached, when
        // a last show time is already recorded, or when under one second remains.
        if (!force
            && (isPayer()
                    || RemindPayDialog.loadCachedProduct() == null
                    || RemindPayDialog.getLastShowTime() != 0L
                    || RemindPayDialog.getRemainingSeconds() < 1)
        ) {
            return
        }
        // Even a forced call shows nothing unless the context is a BaseActivity whose
        // isStateEnable() is true.
        if (context is BaseActivity && context.isStateEnable()) {
            RemindPayDialog(force).show(context.supportFragmentManager, "RemindPayDialog")
        }
    }

    fun showUrgeDialog(context: Context) {
        val builder = CenterDialogView.CommonDialogBuilder().apply {
            cancelable = false
            content = context.resources.getString(R.string.urged_txt_window2_copy)
            yesText = context.resources.getString(R.string.urged_txt_window2_yes)
            noText = context.resources.getString(R.string.urged_txt_window2_no)
            // Back uses a handler made for this context, while close uses the shared
            // ChargeUrgeCloseCallback.INSTANCE.
            backCallback = ChargeUrgeBackCallback(context)
            closeCallback = ChargeUrgeCloseCallback.INSTANCE
        }
        val view: BaseDialog = CenterDialogView(context, builder)
        val dialog = Dialog(context, R.style.CenterDialogStyle)
        dialog.setContentView(view)
        // The view gets a reference to its hosting Dialog, linking the two both ways.
        view.setDialog(dialog)
        dialog.window?.apply {
            // 20 dp of horizontal padding on each side, with the window as wide as the screen,
            // leaves the content inset by 20 dp from each edge.
            decorView.setPadding(Util3AppUtils.dpToPx(context, 20), 0, Util3AppUtils.dpToPx(context, 20), 0)
            attributes = attributes.apply {
                width = context.resources.displayMetrics.widthPixels
            }
        }
        // The cast requires the context to be an Activity, otherwise a ClassCastException is
        // thrown. The dialog is built either way but only shown while the activity is not
        // finishing.
        if (!(context as Activity).isFinishing) {
            dialog.show()
        }
    }

    fun saveHistoryEmail(email: String?) {
        SharedPrefs.getInstance(CoreModule.appContext).apply {
            // commit writes synchronously; with a null email, SharedPreferences removes the
            // HISTORY_EMAIL key.
            prefs.edit().putString("HISTORY_EMAIL", email).commit()
        }
    }

    fun getYearActType(): Int {
        return AppUtils.getInstance().getModuleA()?.userInfo?.user_info?.year_act_type ?: 0
    }

    fun getYearActRank(): Int {
        return AppUtils.getInstance().getModuleA()?.userInfo?.user_info?.year_act_rank ?: 0
    }

    fun updateUserWealth(wealthBean: UserWealthBean?) {
        // The server clock is synced from any bean that carries server_current_time, before and
        // regardless of whether a user is loaded or the ids match.
        wealthBean?.server_current_time?.let {
            NovelHelper.syncElapsedBase = SystemClock.elapsedRealtime()
            NovelHelper.serverTimeMillis = it.toLong()
        }
        val currentUser = AppUtils.getInstance().getModuleA()
        if (currentUser != null) {
            val userInfo = currentUser.userInfo
            if (userInfo != null) {
                // Copies the module's token into user info when user info lacks one; this changes
                // the in-memory object even if the wealth below is not saved.
                if (TextUtils.isEmpty(userInfo.token) && !TextUtils.isEmpty(currentUser.token)) {
                    userInfo.token = currentUser.token
                }
                // The wealth is stored and persisted only when its user_id matches the current
                // user's. A bean for another user, or a missing user id, leaves the saved info
                // untouched.
                if (wealthBean != null && wealthBean.user_id == userInfo.user_info?.user_id) {
                    userInfo.user_wealth = wealthBean
                    currentUser.saveUserInfo(userInfo)
                }
            }
        }
    }

    fun getUserInfo(): IggUserInfo? {
        return AppUtils.getInstance().getModuleA()?.userInfo
    }

    fun getUserInfoLiveData(): RefreshableLiveData<IggUserInfo>? {
        // Returns null when there is no module; otherwise it creates the live data on first use
        // and returns the module's holder.
        val module = AppUtils.getInstance().getModuleA() ?: return null
        if (module?.userInfoData == null) {
            module?.userInfoData = RefreshableLiveData<IggUserInfo>(module?.loadAccountUserInfo())
        }
        // If the holder exists but is empty, it tries the account store again, and leaves the
        // holder empty when that also returns null.
        if (module?.userInfoData?.value == null) {
            val userInfo = module?.loadAccountUserInfo()
            if (userInfo != null) {
                module?.userInfoData?.setValue(userInfo)
            }
        }
        return module?.userInfoData
    }

    fun isBookUnlocked(bookId: Long): Boolean {
        // False when the module, user info, wealth or unlock list is missing.
        return AppUtils.getInstance().getModuleA()?.userInfo?.user_wealth?.unlock_book_list?.contains(bookId) == true
    }

    /**
     * Runs in this order: loadPage(0), ticketState set to true, the /user/bonus request with type
     * 0 loaded into the shared viewModel, then loadTicketList(0, null).
     */
    fun requestBonus() {
        viewModel.loadPage(0)
        // postValue queues the update rather than setting the value at once, so observers see true
        // after this call returns.
        viewModel.ticketState.postValue(true)
        val params = HashMap<String, Any>()
        params["type"] = 0
        HttpClient.getInstance().request("/user/bonus", params, TicketListLoader(viewModel, null))
        viewModel.loadTicketList(0, null)
    }

}
