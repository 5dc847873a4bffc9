/*
 * Gathers app-wide helpers: toasts chosen by numeric error codes, text spans, percent and count
 * formatting, URLs built against a statics host, config flags and screen-opening intents. The
 * companion also holds shared mutable state. staticsBaseUrl is read by resolveUrl and its aliases,
 * and reset recomputes it. A server clock is kept as serverTimeMillis plus syncElapsedBase.
 * syncUserInfo writes that pair together, and getServerTimeMillis and isExpired then extrapolate
 * server time with SystemClock.elapsedRealtime. Before any sync they return 0 or fall back to the
 * device clock. Many one-line aliases forward to the same few helpers.
 */
package app.novel.misc

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookPay.BatchBuyActivity
import com.cylerix.android.novel.common.view.IggWebViewActivity
import com.cylerix.android.novel.read.view.ReadActivity
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.PayChapterInfo
import com.cylerix.android.novelcore.home.entity.HomeCardPageNameInfo
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Pattern
import app.main.AppSession
import app.util2.AppUtils
import app.util3.AppUtils as CommonUtils
import app.util3.tools.JsonUtils
import app.util3.toast.ToastUtils
import app.core.CoreModule
import app.settings.AdErrorCodes
import app.read.tts.ChapterFileCache
import app.promo.RoundedBitmapTransform
import app.download.batch.BatchDownloader
import app.report.event.OrderPageEvent
import app.novel.analytics.AgentHelper
import app.core.http.HttpClient
import app.inbox.InboxManager
import app.user.account.SimpleUserInfoCallback
import g.e.a.d.prompt.UserStatusHelper

/**
 * Has no instance members; every helper and all state live in the companion.
 */
class NovelHelper {

    companion object {
        /**
         * Server wall-clock time in ms at the last sync; 0 means never synced, which
         * getServerTimeMillis and isExpired treat as unsynced.
         */
        @JvmField
        var serverTimeMillis: Long = 0L
        /**
         * The SystemClock.elapsedRealtime() reading taken at that same sync; a later reading minus
         * this gives the time passed since.
         */
        @JvmField
        var syncElapsedBase = 0L
        /**
         * Computed once when the companion initialises. resolveUrl recomputes it if it has become
         * empty, and reset recomputes it on demand.
         */
        @JvmField
        var staticsBaseUrl : String = getStaticsBaseUrl()

        /**
         * Maps an error code to a toast. It covers the codes of showNetworkErrorToast plus the
         * 10901 to 10904 registration messages; any other code shows nothing.
         */
        fun showServerErrorToast(error: Int) {
            if (error == 500) {
                ToastUtils.show(R.string.img_sever_error)
            } else if (error == -1002) {
                ToastUtils.show(R.string.toast_network_error)
            } else if (error == -1003) {
                ToastUtils.show(R.string.toast_network_low)
            } else if (error == 10901) {
                ToastUtils.show(R.string.register_txt_existed)
            } else if (error == 10902) {
                ToastUtils.show(R.string.register_txt_error)
            } else if (error == 10903) { //验证码错误
                ToastUtils.show(R.string.register_txt_verificate_fail)
            } else if (error == 10904) {
                ToastUtils.show(R.string.register_limit)
            }
        }

        /**
         * Network-only subset of showServerErrorToast; codes other than -1002, -1003 and 500 are
         * ignored silently.
         */
        fun showNetworkErrorToast(error: Int) {
            if (error == -1002) {
                ToastUtils.show(R.string.toast_network_error)
            } else if (error == -1003) {
                ToastUtils.show(R.string.toast_network_low)
            } else if (error == 500) {
                ToastUtils.show(R.string.img_sever_error)
            }
        }

        /**
         * Styles only the first occurrence of key. Null text gives an empty SpannableString, and
         * no match returns the text unstyled.
         */
        fun highlightText(text: String?, key: String, color: Int, isBold: Boolean = false, callback: (() -> Unit)? = null): SpannableString {
            if (text == null) {
                return SpannableString("")
            }
            val spanString = SpannableString(text)
            spanString.setSpan(null, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Both sides are lowercased with the default locale so the search ignores case, while
            // the span indexes the original text. For example, text "Read Novel" with key "novel"
            // matches at 5 and styles 5 until 10.
            val searchText = text.lowercase(Locale.getDefault())
            val hText = key.lowercase(Locale.getDefault())
            val startPosition: Int = searchText.indexOf(hText, startIndex = 0, ignoreCase = false)
            if (startPosition != -1) {
                spanString.setSpan(ForegroundColorSpan(color), startPosition, startPosition + key.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (isBold) {
                    spanString.setSpan(StyleSpan(Typeface.BOLD), startPosition, startPosition + key.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return spanString
        }

        /**
         * Colours the whole string, and also bolds it when isBold is set.
         */
        fun makeColoredText(str: String, color: Int, isBold: Boolean = false, callback: (() -> Unit)? = null): SpannableString {
            val spanString = SpannableString(str)
            spanString.setSpan(null, 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanString.setSpan(ForegroundColorSpan(color), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (isBold) {
                spanString.setSpan(StyleSpan(Typeface.BOLD), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return spanString
        }

        /**
         * Returns the CommonUtils.md5 hash of the concatenated string, so equal inputs always give
         * equal keys.
         */
        fun transformString(oldString: String): String {
            val keyCode = "" + oldString + ""
            return CommonUtils.md5(keyCode)
        }

        /**
         * Percentage of num in total, rounded to at most two decimals; a zero or negative input
         * gives 0 instead of dividing.
         */
        fun calculatePercent(num: Int, total: Int): Float {
            if (num > 0 && total > 0) {
                // US symbols force a dot separator so toFloat can parse the formatted text in any
                // locale. For example, 2 of 3 gives 66.666…, formatted "66.67" and returned as
                // 66.67f.
                val df = DecimalFormatSymbols(Locale.US)
                val decimalFormat = DecimalFormat("#.##")
                decimalFormat.decimalFormatSymbols = df
                var value = num * 100.0 / total
                value = decimalFormat.format(value).toFloat().toDouble()
                return value.toFloat()
            }
            return 0f
        }

        /**
         * Same percentage as text, but with no guard and with the default locale's symbols, so a
         * comma may appear. For example, 1 of 3 gives "33.33", and a total of 0 formats infinity
         * or NaN.
         */
        fun formatPercent(num: Int, total: Int): String {
            val value = num * 100.0 / total
            return DecimalFormat("#.##").format(value)
        }

        /**
         * Picks a tag drawable by priority: free first, then hot, then new; 0 means no tag.
         */
        fun getBookTagIcon(bookInfo: BookInfo): Int {
            return when {
                bookInfo.charge_start_chapter == 0 -> //免费
                    R.drawable.free_tag
                bookInfo.is_hot == 1 -> //热门
                    R.drawable.hot_icon
                // New needs 10,000 to 30,000 words inclusive, is_contract 1, and a publish_time in
                // epoch ms within the last 30 days (2,592,000,000 ms). The 1000L keeps that
                // product in Long.
                bookInfo.word_count in 10000..30000 && bookInfo.is_contract == 1 &&
                        bookInfo.publish_time >= System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 30 -> //新作
                    R.drawable.new_tag
                else -> 0
            }
        }

        /**
         * Without the system-property override, server type 10003 selects one fixed host and every
         * other type selects the other.
         */
        fun getStaticsBaseUrl() : String {
            // like ApiConfig's hosts, the statics host can be set by a system property
            System.getProperty("novel.statics.host")?.let { return it }
            if (10003 == AdErrorCodes.serverType) {
                return "https://statics.storyhost.example"
            } else {
                return "https://statics.bookhost.example"
            }
        }

        /**
         * Pairs a chapter's full download URL with its cache file, keyed by the current user id,
         * bookId and chapter id, for BatchDownloader.
         */
        fun getChapterLoader(payChapterInfo: PayChapterInfo, bookId:String): BatchDownloader.DownloadConfig {
            val url = resolveUrl(payChapterInfo.chapter_url)
            val file = ChapterFileCache.getInstance().getChapterFile(UserStatusHelper.getUserId().toString(), bookId, payChapterInfo.chapter_id)
            return BatchDownloader.DownloadConfig(file, url)
        }

        /**
         * Anything starting with http, so https too, is returned as is; null is treated as an
         * empty path.
         */
        fun resolveUrl(url : String?) : String {
            val url = url ?: ""
            if (url.startsWith("http")) {
                return url
            }
            // Re-reads the host if staticsBaseUrl was emptied since start.
            if (staticsBaseUrl.isEmpty()) {
                staticsBaseUrl = getStaticsBaseUrl()
            }
            // Adds one separator only when neither side has one. For example, base B with path
            // "cover/1.jpg" gives B + "/cover/1.jpg", and an empty path gives B plus a trailing
            // slash.
            val useUrl = if (!staticsBaseUrl.endsWith(File.separator) && !url.startsWith(File.separator)) {
                staticsBaseUrl + File.separator + url
            } else {
                staticsBaseUrl + url
            }

            return useUrl
        }

        /**
         * Parses content as HomeCardPageNameInfo JSON and picks the name for the app language.
         * Null content parses to null and yields "", and an empty pick falls back to the en field.
         */
        fun getCardPageName(content : String?) : String {
            var pageName = ""
            val cardNameTypeToken = object : TypeToken<HomeCardPageNameInfo>() {}
            val langInfo: HomeCardPageNameInfo? = JsonUtils.gson.fromJson(content, cardNameTypeToken.type)
            if (langInfo != null) {
                val appLanguage: String = AppUtils.getAppLanguage()
                pageName = if ("" == appLanguage) {
                    langInfo.tl ?: ""
                } else if ("" == appLanguage || "" == appLanguage ) {
                    langInfo.id?: ""
                } else {
                    langInfo.en ?: ""
                }
                if (TextUtils.isEmpty(pageName)){
                    pageName = langInfo.en ?: ""
                }
            }
            return pageName
        }

        /**
         * Synced server time advanced by elapsed real time, which keeps counting in deep sleep and
         * ignores user clock changes. For example, synced at 1,000,000 with base 5,000, a reading
         * of 8,000 gives 1,003,000.
         */
        fun getServerTimeMillis() : Long {
            if (serverTimeMillis == 0L) {
                return 0L
            } else {
                return serverTimeMillis + (SystemClock.elapsedRealtime() - syncElapsedBase)
            }
        }

        /**
         * Looks the string up through the application held by AppSession, and returns "" when the
         * application or its resources are unavailable.
         */
        fun getAppString(stringRes : Int): String {
            return AppSession.instance.application?.getResources()?.getString(stringRes) ?: ""
        }

        /**
         * Defaults to true. fb_auto_log_events_new is a JSON object keyed by package name, and
         * only the value "1" keeps logging on, so {"<this package>":"0"} turns it off.
         */
        fun isAutoLogEventsEnabled() : Boolean {
            var enabled = true
            val config = AppUtils.getInstance().configManager
            val info = config.configInfo
            if (info != null && info.fb_auto_log_events_new != null) {
                try {
                    val enables = JSONObject(info.fb_auto_log_events_new)
                    // A missing key or malformed JSON throws JSONException, and the empty catch
                    // then leaves the default true.
                    val value = enables.getString(config.context.packageName)
                    enabled = value == "1"
                } catch (e: Exception) {
                }
            }
            return enabled
        }

        /**
         * Null is never valid; otherwise the whole input must match the platform email pattern or,
         * failing that, secondPattern.
         */
        fun isValidEmail(emailStr: String?): Boolean {
            var valid = false
            if (emailStr == null) {
                return valid
            }
            // the source hides this pattern: the platform's email pattern stands in
            var firstPattern = android.util.Patterns.EMAIL_ADDRESS
            var firstMatcher = firstPattern.matcher(emailStr)
            if (firstMatcher.matches()) {
                return true;
            }
            var secondPattern = Pattern.compile("")
            var secondMatcher = secondPattern.matcher(emailStr)
            if (secondMatcher.matches()) {
                return true;
            }
            return false;
        }

        fun isExpired(expireTime : Long?) : Boolean {
            // When unsynced, the check uses the device clock; a null expireTime counts as 0, so it
            // reads as expired.
            if ((0L >= syncElapsedBase) || (0L >= serverTimeMillis)) {
                return System.currentTimeMillis() > (expireTime ?: 0L)
            }
            val current = serverTimeMillis + (SystemClock.elapsedRealtime() - syncElapsedBase)
            val expire = expireTime ?: 0L
            // Strict comparison means equal times are not expired. For example, an estimate of
            // 1,003,000 with expire 1,003,000 returns false.
            return expire < current
        }

        /**
         * True only with config loaded and landing_order_open equal to 2.
         */
        fun isLandingOrderOpen(): Boolean {
            if (AppUtils.getInstance().configManager.configInfo == null) {
                return false
            }
            return AppUtils.getInstance().configManager.configInfo?.landing_order_open == 2
        }

        /**
         * Without config, comments stay hidden; with config, they show for every is_show_comment
         * value except the single one compared.
         */
        fun isCommentShown(): Boolean {
            if (AppUtils.getInstance().configManager.configInfo == null) {
                return false
            }
            if (AppUtils.getInstance().configManager.configInfo?.is_show_comment != 2002000000.toInt()) {
                return true
            }
            return false
        }

        /**
         * Nulls are sent as "" in the extras. NEW_TASK lets a non-Activity context start the page.
         */
        fun openWebView(ctx: Context, url:String? , title: String?) {
            val bundle = Bundle()
            bundle.putString("H5_URL", url ?: "")
            bundle.putString("H5_TITLE", title ?: "")
            val openURL = Intent(ctx, IggWebViewActivity::class.java)
            openURL.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
            openURL.putExtras(bundle)
            ctx.startActivity(openURL)
        }

        /**
         * Loads through the app's Glide requests with corners rounded to radius and no animation,
         * and shows the not-loaded banner drawable on failure.
         */
        fun loadBanner(ctx : Context, url: String? , radius : Float, iv: ImageView) {
            val roundTransform = RoundedBitmapTransform(ctx, radius)
            AppUtils.getGlideRequests(ctx).load(url)
                .dontAnimate()
                .error(R.drawable.layer_not_load_banner)
                .transform(roundTransform).into(iv)
        }

        /**
         * Targets only the Play Store app (com.android.vending). If it cannot start, the exception
         * is caught and false is returned.
         */
        fun openInStore(context: Context, url: String): Boolean {
            try {
                val uri = Uri.parse(url)
                val goToMarket = Intent("android.intent.action.VIEW", uri)
                goToMarket.setPackage("com.android.vending")
                goToMarket.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(goToMarket)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        /**
         * Values above 1,000,000 scale to millions and all others to thousands, with one decimal.
         * For example, 2,500,000 gives "2.5", 999 gives "1.0", and exactly 1,000,000 stays in
         * thousands as "1000.0".
         */
        fun formatCountShort(score: Float): String {
            return if (score > 1000000) {
                DecimalFormat("0.0").format(score / 1000000.toFloat()) + ""
            } else {
                DecimalFormat("0.0").format(score / 1000.toFloat()) + ""
            }
        }

        /** Logs the created order with the page it came from; any other screen, or none, is "topup". */
        fun logUnlockEvent(ctx: Context?, bookId: Long?, chapterId: String?, orderId: String?) {
            var page = ""
            when (ctx) {
                is IggWebViewActivity -> {
                    page = ""
                }
                is ReadActivity -> {
                    page = "unlock"
                }
                is BatchBuyActivity -> {
                    page = "download"
                }
                else -> {
                    page = "topup"
                }
            }
            val data = OrderPageEvent()
            // A null bookId is logged as 0.
            data.bookId = bookId ?: 0
            data.chapterId = chapterId
            data.orderId = orderId
            data.pagePath = page
            AgentHelper.getInstance().logIggEvent(data)
        }

        /**
         * Tints the right arrow with color_vip_text1 for VIP users, and with color_bg_c5 for all
         * others.
         */
        fun setRightArrowIcon(imageView : AppCompatImageView, context: Context, isVip: Boolean) {
            if (isVip) {
                imageView.setImageDrawable(CommonUtils.getTintedDrawable(context, R.drawable.ic_svg_right, ContextCompat.getColor(context, R.color.color_vip_text1)))
            } else {
                imageView.setImageDrawable(CommonUtils.getTintedDrawable(context, R.drawable.ic_svg_right, ContextCompat.getColor(context, R.color.color_bg_c5)))
            }
        }

        /**
         * Only VIP changes the colour; for everyone else the view keeps whatever colour it already
         * had. setVipTextColor2 follows the same rule with color_vip_text2.
         */
        fun setVipTextColor1(textView: TextView, context: Context, isVip: Boolean) {
            if (isVip) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_vip_text1))
            }
        }

        fun setVipTextColor2(textView: TextView, context: Context, isVip: Boolean) {
            if (isVip) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_vip_text2))
            }
        }

        /** The companion itself, for callers that reach these helpers as NovelHelper.instance. */
        @JvmField
        val instance: Companion = this

        /** The companion itself, for callers that reach these helpers as NovelHelper.getInstance(). */
        fun getInstance(): Companion = this

        /** Title of a Discover page in the app language, from its JSON page name. */
        fun getPageTitle(pageName: String?): String = getCardPageName(pageName)

        /** Toasts the message for a failed load's error code. */
        fun toastError(code: Int) = showNetworkErrorToast(code)

        /** Same as toastError; used where a load fails before any request is sent. */
        fun markLoadFailed(code: Int) = showNetworkErrorToast(code)

        /** Same as toastError. */
        fun handleError(code: Int) = showNetworkErrorToast(code)

        /** Full URL of a picture path on the statics host. */
        fun getImageUrl(url: String?): String = resolveUrl(url)

        /** Same as getImageUrl. */
        fun buildImageUrl(url: String?): String = resolveUrl(url)

        /** The statics host that picture paths are relative to. */
        fun getImageBaseUrl(): String = staticsBaseUrl

        /** Full URL of a book cover path on the statics host. */
        fun getCoverUrl(url: String?): String = resolveUrl(url)

        /** Same as getImageUrl. */
        fun resolveImageUrl(url: String?): String = resolveUrl(url)

        /** Toasts the message for a failed bonus-centre load (same as toastError). */
        fun handleLoadError(code: Int) = showNetworkErrorToast(code)

        /** Same as toastError. */
        fun showError(code: Int) = showNetworkErrorToast(code)

        /** Same as toastError. */
        fun showErrorCode(code: Int) = showNetworkErrorToast(code)

        /**
         * Asks the server for the user's info (/user/get_info); its answer resets the server clock
         * (serverTimeMillis and syncElapsedBase) through ServerTimeCallback.
         */
        fun syncServerTime() {
            val current = AppUtils.getInstance().getModuleA()
            // Without the object returned by getModuleA, no request is sent.
            if (current != null) {
                HttpClient.getInstance().request("/user/get_info", HashMap<String, Any>(), SimpleUserInfoCallback(current, UserStatusHelper.ServerTimeCallback()))
            }
        }

        /**
         * Resets the server clock from the user info already held. The user info's observers call
         * this on each change, so it asks the server nothing (a reload would change it again).
         */
        fun syncUserInfo() {
            val wealth = app.util2.AppUtils.getInstance().getModuleA()?.userInfo?.user_wealth
            // Only a UserWealthBean with a non-null server_current_time updates the clock. The
            // base and server time are set together here, and getServerTimeMillis and isExpired
            // rely on that pairing.
            if (wealth is com.cylerix.android.novelcore.userinfo.entity.UserWealthBean) {
                wealth.server_current_time?.let { syncElapsedBase = SystemClock.elapsedRealtime(); serverTimeMillis = it }
            }
        }

        /** Same as syncServerTime. */
        fun syncTime() = syncServerTime()

        /** Same as syncUserInfo. */
        fun refresh() = syncUserInfo()

        /** Looks the statics host up again, as at start (the server type may have changed since). */
        fun reset() {
            staticsBaseUrl = getStaticsBaseUrl()
        }

        /** Records the inbox visit: the server time now becomes the inbox's last-login time. */
        fun recordInboxVisit() = InboxManager.refreshLastLoginTime()

        /** The pay status the year-subscription page last saw on PayManager.payStatus. */
        @JvmField
        var payStatus = 0

        /** Keeps value as the last pay status seen (payStatus). */
        fun updateValue(value: Int) {
            payStatus = value
        }

        /**
         * Nothing happens unless getNetworkType2 returns the compared value; even then the
         * low-network toast shows only for server type 10001.
         */
        fun checkNetworkAndToast() {
            val network = CommonUtils.getNetworkType2(CoreModule.appContext);
            if (!"".equals(network)) {
                return
            }
            if (AdErrorCodes.serverType == 10001) {
                ToastUtils.show(R.string.toast_network_low)
            }
        }
    }

}
