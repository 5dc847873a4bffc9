package app.inbox

import androidx.lifecycle.ViewModel
import app.core.CoreModule
import app.core.http.HttpClient
import app.novel.misc.NovelHelper
import g.e.a.d.prompt.UserStatusHelper
import app.user.account.RefreshableLiveData
import app.util2.AppUtils
import com.cylerix.android.novel.wallet.view.data.entity.BatchInboxMsg
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg
import com.cylerix.android.novel.wallet.view.data.entity.LocalInbox
import com.cylerix.android.novel.wallet.view.data.entity.WholeInbox
import com.cylerix.android.novelcore.book.entity.BookInfo
import app.util3.net.callback.AppCallback
import app.util3.tools.SharedPrefs
import com.blankj.utilcode.util.GsonUtils

/**
 * 信件（消息）对象管理类，单例
 */
object InboxManager : ViewModel() {

    // Tab Type
    const val TAB_TYPE_1 = 1
    const val TAB_TYPE_2 = 2
    const val TAB_TYPE_3 = 3
    const val TAB_TYPE_4 = 4
    const val TAB_TYPE_5 = 5

    const val MAX_LIMIT = 5

    // Push types as the click handlers name them: the same values as the tab types above
    // (1 plain notice, 2 jump with details, 3 recommended books, 4 reward to receive, 5 reply).
    const val PUSH_TYPE_WELFARE = TAB_TYPE_1
    const val PUSH_TYPE_JUMP = TAB_TYPE_2
    const val PUSH_TYPE_BOOKS = TAB_TYPE_3
    const val PUSH_TYPE_RECEIVE = TAB_TYPE_4
    const val PUSH_TYPE_REPLY = TAB_TYPE_5

    /** This object, for Java callers that reach it as InboxManager.instance. */
    @JvmField
    val instance: InboxManager = this

    fun getInstance(): InboxManager = this

    /** Where the open inbox screen was reached from; sent with the reply statistics. */
    var reportSource: Int = 0
    // 支持的消息类型[1, 3]
    val SUPPORTED_TYPES = setOf(InboxManager.TAB_TYPE_1, InboxManager.TAB_TYPE_3)

    /**
     * The product stays an Int until the final Long factor, so 7 * 24 * 3600 = 604800 fits, and
     * times 1000 gives 604,800,000 ms, or seven days.
     */
    val CACHE_DURATION_MS = 7 * 24 * 3600 * 1000L  // 缓存过期时长：7天
    const val NO_ID = -1L

    // 内存缓存，按用户ID区分
    private val inboxCache = hashMapOf<Long, WholeInbox>()

    // 数据变化通知
    val inboxLiveData = RefreshableLiveData(inboxCache)

    // 本地数据存储使用的key
    private const val SP_KEY_LOCAL_DATA = "SP_KEY_LOCAL_DATA_2021_1027_%s"

    const val PAGE_SIZE = 10
    internal var pageIndex = 1
    /** Whether a further page may follow (the last page came back full). */
    @JvmField
    var needRefresh = true

    fun needRefresh(): Boolean = needRefresh

    private const val REFRESH_INTERVAL_MS = 60000

    var recommendBooks = ArrayList<BookInfo>()

    /**
     * Synchronized so the lookup and the insert into the shared HashMap happen as one step.
     */
    /** Property form of getCurrentInbox, for Kotlin callers. */
    val currentInbox: WholeInbox
        @JvmName("currentInboxValue") get() = getCurrentInbox()

    @Synchronized
    fun getCurrentInbox(): WholeInbox  {
        // The cache is keyed by user id, so each account gets its own inbox, loaded from prefs on
        // first access.
        val uid = UserStatusHelper.instance.getUserId()
        val whole = inboxCache[uid]
        if (whole != null) {
            return whole
        }
        val temp = WholeInbox(local = loadLocalInbox(uid))
        inboxCache[uid] = temp
        return temp
    }

    /**
     * For example, uid 42 gives "SP_KEY_LOCAL_DATA_2021_1027_42".
     */
    private fun localDataKey(uid: Long) = SP_KEY_LOCAL_DATA.format(uid)

    // 读取本地数据，如果读取失败，生成一份新的
    private fun loadLocalInbox(uid: Long): LocalInbox {
        // A missing, empty or unparsable value ends as a fresh LocalInbox, so callers never
        // receive null.
        var localInbox = try {
            val json = SharedPrefs.getInstance(CoreModule.appContext).prefs.getString(localDataKey(uid), "")
            GsonUtils.getGson().fromJson<LocalInbox>(
                json,
                LocalInboxTypeToken().type
            )
        } catch (e: Exception) {
            e.toString()
            null
        }
        if (localInbox == null) {
            localInbox = LocalInbox()
        }
        return localInbox
    }

    // 保存至本地
    fun saveLocalInbox() {
        // The key is derived from the current user, the same one getCurrentInbox uses. apply()
        // writes asynchronously.
        SharedPrefs.getInstance(CoreModule.appContext).prefs.edit().putString(
            localDataKey(UserStatusHelper.instance.getUserId()),
            GsonUtils.getGson().toJson(getCurrentInbox().local)
        ).apply()
    }

    /** Saves the current user's local inbox state (read / popped-up message ids). */
    fun saveInbox() = saveLocalInbox()

    // 登录时间只做更新，如果没有取到，什么都不做
    fun refreshLastLoginTime() {
        val lastLoginTime = NovelHelper.instance.getServerTimeMillis()
        // Zero or below means no time was obtained, and the stored value is left as it is.
        if (lastLoginTime > 0) {
            getCurrentInbox().local.lastLoginServerTime = lastLoginTime
            saveLocalInbox()
        }
    }

    /**
     * 查询消息详情
     * @param needRefresh 是否需要刷新，需要会发送LiveData通知
     */
    fun loadInboxDetail(
        inboxId: Long?, callback: AppCallback<InboxMsg>? = null, needRefresh: Boolean = false) {
        val inbox = getCurrentInbox()
        val fieldMap = HashMap<String, Any>()
        // A null id is sent as 0.
        fieldMap["id"] = inboxId ?: 0L
        HttpClient.getInstance().get("/userInbox/detail", fieldMap, InboxMsgCallback(callback, needRefresh, inbox))
    }

    /**
     * 加载消息列表（批量）
     * @param forceRefresh 是否从第一页重新加载
     * @param callback 结果回调
     */
    fun loadInboxList(forceRefresh: Boolean = false, callback: AppCallback<BatchInboxMsg>? = null, isTop: Boolean = false) {
        if (forceRefresh) {
            needRefresh = true
        }
        // forceRefresh restarts at page 1. Otherwise the shared counter advances before the
        // request is sent; a failed request steps it back (InboxBatchCallback.onError).
        pageIndex = if (forceRefresh) 1 else pageIndex + 1
        // The page is captured so the callback receives the page this request asked for, even if
        // pageIndex changes later.
        val page = pageIndex
        val inbox = getCurrentInbox()
        val fieldMap = HashMap<String, Any>()
        fieldMap["p"] = page
        fieldMap["l"] = PAGE_SIZE
        HttpClient.getInstance().get("/userInbox/list/v2", fieldMap, InboxBatchCallback(page, inbox, callback))
    }

    /**
     * 网络请求推荐图书列表
     */
    fun loadRecommendBooks(forceRefresh: Boolean) {
        // A non-forced call makes no request once books are cached.
        if (!forceRefresh && recommendBooks.isNotEmpty()) return
        AppUtils.getInstance().getRankApi().loadRank(
            1, 2, 0, 10, BookRankCallback(forceRefresh)
        )
    }

    /** The main screen is going away: the inbox state is written out. */
    fun stop() {
        saveLocalInbox()
    }

    /** Drops what the main screen held; the next list load starts from the server again. */
    fun release() {
        recommendBooks.clear()
        needRefresh = true
    }

}
