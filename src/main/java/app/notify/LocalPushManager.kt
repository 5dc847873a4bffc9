/*
 * Posts the app's local notifications: fixed-time reminder pushes, up to five timed
 * book-recommendation pushes from a stored schedule, and an ongoing notification that rotates
 * through recommended books. showScheduledNotifications is the entry point. It compares the
 * formatted current time with the four time fields, then updates the ongoing notification through
 * loadLocalNotificationEntity, then checks the five push windows of the LocalNotificationEntity
 * kept in UserSettings. Book pushes go through loadBookNotification, which takes BookInfo from
 * bookCache or fetches it, and then through showNotificationByStyle, which draws style 0 as the
 * ongoing notification and sends styles 1 to 5 to buildBookNotification. Each notification kind
 * has a fixed id from 10001 to 10005, and Glide targets later re-post cover images under that same
 * id.
 */
package app.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.util2.AppUtils
import app.core.CoreModule
import app.book.remote.BookRecommendCallback
import app.novel.analytics.AgentHelper
import app.core.http.HttpClient
import app.settings.ApiConfig
import app.settings.UserSettings
import app.main.AppSession
import app.novel.misc.NovelHelper
import g.e.a.d.prompt.UserStatusHelper
import app.util3.AppUtils as DrawableIds
import app.toolkit.utils.helper.DateUtils
import app.util3.tools.SharedPrefs
import app.util3.log.AppLog
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.R
import com.cylerix.android.novel.home.SplashActivity
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.common.entity.LocalNotificationEntity
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.NotificationTarget
import java.text.DecimalFormat
import java.util.Collections
import java.util.HashMap
import java.util.Random

object LocalPushManager {
    @JvmField var eveningPushTime = "18:30"
    @JvmField var nightSignTime = "21:30"
    @JvmField var morningSignTime = "12:00"
    @JvmField var morningTaskTime = "08:30"
    /**
     * In-memory BookInfo by book id. BookFetchCallback fills it, and loadBookNotification reads
     * it, so a repeat push or ongoing rotation for the same book skips the repository fetch.
     */
    val bookCache = HashMap<Long, BookInfo>()

    @JvmField var pushCounter = 0

    /**
     * Removes whichever book recommendation (styles 1 to 5) is showing. All of them share id
     * 10005.
     */
    fun cancelBookNotification(context: Context) {
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(10005)
    }

    /**
     * Does nothing for a null context. The app must also be in the background for any push to
     * appear. The four time checks are independent ifs, so if two fields hold the same string,
     * both notifications are posted in one call.
     */
    fun showScheduledNotifications(context: Context?) {
        if (context == null) return
        val now = System.currentTimeMillis()
        val currDate = DateUtils.formatDate(now, DateUtils.DATE_FORMAT)
        // Fires only during the moment whose formatted value equals eveningPushTime exactly. A
        // caller that skips that moment misses the push for the day.
        if (eveningPushTime == currDate && !AppSession.isForeground()) {
            AgentHelper.getInstance().logEventWithSubId("Push_Show", "Scene", "old")
            val channelIdFalse = "LOCAL_FALSE_MESSAGE_CHANNEL_ID"
            val channelNameFalse = "LOCAL_FALSE_MESSAGE_CHANNEL_NAME"
            val notificationManagerFalse =
                NotificationManagerCompat.from(context)
            // Cancelling id 10001 before notifying makes the system treat this as a fresh post
            // rather than a silent update of an older one.
            notificationManagerFalse.cancel(10001)
            // 注册NotificationChannel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 通知重要程度
                val importance = NotificationManager.IMPORTANCE_HIGH
                // Calling createNotificationChannel with an existing id only updates the name and
                // description, so changes to sound, lights or importance here do not reach devices
                // where the channel already exists.
                val channel =
                    NotificationChannel(channelIdFalse, channelNameFalse, importance)
                // 配置通知渠道的属性
                channel.setSound(null, null)
                channel.enableLights(true)
                channel.setShowBadge(true)
                notificationManagerFalse.createNotificationChannel(channel)
            }
            val intent = Intent(context, SplashActivity::class.java)
            intent.action = "LOCAL_FALSE_MESSAGE_CENTER_ACTION"
            // Request code 0 is shared with the other activity PendingIntents in this object. They
            // are told apart by their distinct intent actions.
            val pendingIntent = PendingIntent.getActivity(
                context, 0, intent,
                AppUtils.getPendingIntentFlags()
            )
            val builder = NotificationCompat.Builder(context, channelIdFalse)
            // 1 is NotificationCompat.PRIORITY_HIGH, which takes the place of channel importance
            // on devices below Android O.
            builder.setPriority(1)
            builder.setSmallIcon(R.mipmap.ic_notice)
            builder.setAutoCancel(true)
            // The group key carries the current millisecond, so no two posted notifications share
            // a group and the system does not bundle them.
            builder.setGroup("push_" + System.currentTimeMillis())
            builder.setContentText(context.getString(R.string.notice_red))
            builder.setContentIntent(pendingIntent)
            // The badge count is a random 1 to 10, because nextInt(10) yields 0 to 9.
            builder.setNumber(Random().nextInt(10) + 1)
            val notification = builder.build()
            notificationManagerFalse.notify(
                null, 10001, notification
            )
        }
        // Morning and night sign pushes share id 10002 through showSignNotification. A later one
        // replaces an earlier one still on screen.
        if (morningSignTime == currDate && !AppSession.isForeground()) {
            AgentHelper.getInstance().logIggBehavior("push_sign_show")
            showSignNotification(context, "typeSignMorning")
        }
        if (nightSignTime == currDate && !AppSession.isForeground()) {
            AgentHelper.getInstance().logIggBehavior("push_sign_show")
            showSignNotification(context, "typeSignNight")
        }
        if (morningTaskTime == currDate && !AppSession.isForeground()) {
            AgentHelper.getInstance().logIggBehavior("push_task_show")
            AgentHelper.getInstance().logEventWithSubId("Push_Show", "Scene", "old")
            val channelIdTask = "LOCAL_TASK_CHANNEL_ID"
            val channelNameTask = "LOCAL_TASK_CHANNEL_NAME"
            val notificationManagerTask =
                NotificationManagerCompat.from(context)
            notificationManagerTask.cancel(10003)
            // 注册NotificationChannel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 通知重要程度
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel =
                    NotificationChannel(channelIdTask, channelNameTask, importance)
                // 配置通知渠道的属性
                channel.setSound(null, null)
                channel.enableLights(true)
                channel.setShowBadge(true)
                notificationManagerTask.createNotificationChannel(channel)
            }
            val intent = Intent(context, SplashActivity::class.java)
            intent.action = "LOCAL_TASK_ACTION"
            val pendingIntent = PendingIntent.getActivity(
                context, 0, intent,
                AppUtils.getPendingIntentFlags()
            )
            val remoteViews = RemoteViews(context.packageName, R.layout.view_task_notification)
            // nextInt(16) gives 0 to 15, so num runs from 3.5 to 5.0 in steps of 0.1. For example,
            // a draw of 7 gives (35+7)/10 = 4.2.
            val num = (35 + Random().nextInt(16)) / 10.0f
            val content = context.resources.getString(R.string.push_task_early)
            // String.format uses the default locale, so on some devices the decimal separator in
            // num is a comma.
            val strContent = String.format(content, num)
            remoteViews.setTextViewText(R.id.tv_get_content, strContent)
            val builder = NotificationCompat.Builder(context, channelIdTask)
            builder.setPriority(1)
            builder.setSmallIcon(R.mipmap.ic_notice)
            builder.setAutoCancel(true)
            builder.setGroup("push_" + System.currentTimeMillis())
            builder.setContentIntent(pendingIntent)
            // Both branches set the same custom view, so the task push looks the same on every API
            // level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setCustomContentView(remoteViews)
            } else {
                builder.setCustomContentView(remoteViews)
            }
            val notification = builder.build()
            notificationManagerTask.notify(
                null, 10003, notification
            )
        }

        // Runs the ongoing-notification rotation first. The rotation may save a changed entity, so
        // the entity is read again from UserSettings on the next line instead of reusing an
        // earlier copy.
        loadLocalNotificationEntity(false, false)
        var localNotificationEntity = UserSettings.getInstance().localNotification
        localNotificationEntity =
            if (localNotificationEntity != null && DateUtils.isValidDate(localNotificationEntity.date)) localNotificationEntity else null
        AppLog.log(
            "Novel",
            "localNotificationEntity===================" + if (localNotificationEntity != null) DateUtils.formatDate(
                localNotificationEntity.push1MinTime,
                DateUtils.DATE_FORMAT
            ) else null
        )
        if (localNotificationEntity != null) {
            // The else-if chain fires at most one of the five slots per call, even when windows
            // overlap. Each slot needs its window (exclusive on both ends), an unused flag, and
            // enough ids: slot n reads bookIds[n-1], so it needs size > n-1.
            if (now > localNotificationEntity.push1MinTime && now < localNotificationEntity.push1MaxTime && !localNotificationEntity.push1IsSuccess && localNotificationEntity.bookIds.size > 0) {
                // The flag is set before the foreground check. A slot whose window opens while the
                // app is in the foreground is used up without showing anything, and a failed book
                // fetch later does not reset it.
                localNotificationEntity.push1IsSuccess = true
                if (!AppSession.isForeground()) {
                    val bookId = localNotificationEntity.bookIds[0]
                    loadBookNotification(bookId, 1)
                }
            } else if (now > localNotificationEntity.push2MinTime && now < localNotificationEntity.push2MaxTime && !localNotificationEntity.push2IsSuccess && localNotificationEntity.bookIds.size > 1) {
                localNotificationEntity.push2IsSuccess = true
                if (!AppSession.isForeground()) {
                    val bookId = localNotificationEntity.bookIds[1]
                    loadBookNotification(bookId, 2)
                }
            } else if (now > localNotificationEntity.push3MinTime && now < localNotificationEntity.push3MaxTime && !localNotificationEntity.push3IsSuccess && localNotificationEntity.bookIds.size > 2) {
                localNotificationEntity.push3IsSuccess = true
                if (!AppSession.isForeground()) {
                    val bookId = localNotificationEntity.bookIds[2]
                    loadBookNotification(bookId, 3)
                }
            } else if (now > localNotificationEntity.push4MinTime && now < localNotificationEntity.push4MaxTime && !localNotificationEntity.push4IsSuccess && localNotificationEntity.bookIds.size > 3) {
                localNotificationEntity.push4IsSuccess = true
                if (!AppSession.isForeground()) {
                    val bookId = localNotificationEntity.bookIds[3]
                    loadBookNotification(bookId, 4)
                }
            } else if (now > localNotificationEntity.push5MinTime && now < localNotificationEntity.push5MaxTime && !localNotificationEntity.push5IsSuccess && localNotificationEntity.bookIds.size > 4) {
                localNotificationEntity.push5IsSuccess = true
                if (!AppSession.isForeground()) {
                    val bookId = localNotificationEntity.bookIds[4]
                    loadBookNotification(bookId, 5)
                }
            }
            // Saved on every call with a valid entity, even when no slot changed, so the used-up
            // flags survive a process restart.
            UserSettings.getInstance().saveLocalNotification(localNotificationEntity)
        }
        val mNow = System.currentTimeMillis()
        val instance = UserSettings.getInstance()
        // When the in-memory value is 0, it is seeded from the "saveActivityUse" preference, so
        // the one-hour spacing holds across restarts.
        if (instance.lastSyncTime == 0L) {
            instance.lastSyncTime = SharedPrefs.getInstance(CoreModule.appContext).prefs.getLong("saveActivityUse", 0L)
        }
        // 60*60*1000 = 3,600,000 ms. For example, if the last log was at 10:00:00 and now is
        // 11:00:01, the gap is 3,601,000, which is greater, so the event is logged and the new
        // time is stored in memory and in preferences.
        if (mNow - instance.lastSyncTime > 60 * 60 * 1000L) {
            AgentHelper.getInstance().logAllEvent("Actvie_User")
            instance.lastSyncTime = System.currentTimeMillis()
            SharedPrefs.getInstance(CoreModule.appContext).prefs.edit()
                .putLong("saveActivityUse", instance.lastSyncTime).apply()
        }
    }

    /**
     * Style 0 builds the ongoing notification here. Styles 1 to 5 go to buildBookNotification, and
     * any other style draws nothing. A null book returns before logging, but any non-zero style,
     * including one outside 1 to 5, still logs the "AI" show event.
     */
    fun showNotificationByStyle(style: Int, bookInfo: BookInfo?) {
        if (bookInfo == null) return
        if (style != 0) AgentHelper.getInstance().logEventWithSubId("Push_Show", "Scene", "AI")
        when (style) {
            0 -> {
                // Uses the application context from AppSession instead of a caller's context,
                // because this is also reached from async fetch callbacks that have no context to
                // pass.
                val applicationContext = AppSession.instance.application
                val notificationManager =
                    NotificationManagerCompat.from(applicationContext)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 注册NotificationChannel
                    // 通知重要程度
                    val importance = NotificationManager.IMPORTANCE_DEFAULT
                    val channelId = "LOCAL_ONGOING_CHANNEL_ID"
                    val channel = NotificationChannel(
                        channelId,
                        "LOCAL_ONGOING_CHANNEL_Name",
                        importance
                    )
                    // 配置通知渠道的属性
                    channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    channel.setSound(null, null)
                    // 创建通知渠道
                    notificationManager.createNotificationChannel(channel)
                }
                val remoteViews = RemoteViews(
                    applicationContext.packageName,
                    R.layout.view_ongoing_notification
                )
                val bookName: String? = bookInfo.book_name
                remoteViews.setTextViewText(R.id.book_name, bookName)
                // The editor recommendation is preferred over the book description, and a null
                // description becomes an empty string. buildBookNotification uses the same
                // fallback.
                if (!TextUtils.isEmpty(bookInfo.editor_recommend)) {
                    remoteViews.setTextViewText(
                        R.id.book_desc, bookInfo.editor_recommend
                    )
                } else {
                    val bookDesc: String? = bookInfo.book_desc
                    remoteViews.setTextViewText(R.id.book_desc, bookDesc ?: "")
                }
                var intent = Intent(applicationContext, SplashActivity::class.java)
                intent.action = "LOCAL_ONGOING_MAIN_ACTION"
                intent.putExtra("LOCAL_ONGOING_MAIN_EXTRAS_BOOK", bookInfo)
                var pendingIntent = PendingIntent.getActivity(
                    applicationContext,
                    0,
                    intent,
                    AppUtils.getPendingIntentFlags()
                )
                // Tapping the body opens SplashActivity with the BookInfo as an extra. The refresh
                // icon, set below, sends the "action.novel.ongoing.book" broadcast instead.
                remoteViews.setOnClickPendingIntent(R.id.mainLayout, pendingIntent)
                intent = Intent("action.novel.ongoing.book")
                pendingIntent = PendingIntent.getBroadcast(
                    applicationContext,
                    0,
                    intent,
                    AppUtils.getPendingIntentFlags()
                )
                remoteViews.setOnClickPendingIntent(R.id.iv_refresh, pendingIntent)
                val builder = NotificationCompat.Builder(
                    applicationContext,
                    "LOCAL_ONGOING_CHANNEL_ID"
                )
                builder.setSmallIcon(R.mipmap.ic_notice)
                // Ongoing and not auto-cancelled, so the user cannot swipe it away and tapping it
                // does not clear it. Only a post under id 10004 replaces it.
                builder.setAutoCancel(false)
                builder.setOngoing(true)
                builder.setShowWhen(true)
                // 0 is PRIORITY_DEFAULT, lower than the book pushes, to match the channel's
                // IMPORTANCE_DEFAULT.
                builder.setPriority(0)
                builder.setWhen(System.currentTimeMillis())
                builder.setCustomContentView(remoteViews)
                val notification = builder.build()
                val imgUrl =
                    NovelHelper.instance.resolveUrl(bookInfo.book_cover_thumb)
                if (!TextUtils.isEmpty(imgUrl)) {
                    // Glide's NotificationTarget writes the bitmap into iv_img and re-posts the
                    // notification under the id given here. That id must stay 10004 to match the
                    // notify call below, or the image would appear as a second notification.
                    val target = NotificationTarget(
                        applicationContext,
                        R.id.iv_img,
                        remoteViews,
                        notification,
                        10004
                    )
                    // The request is async and skips the memory cache. The notification first
                    // shows without a cover and is updated when the bitmap arrives. The 0.5 size
                    // multiplier halves the decoded size to keep the RemoteViews bitmap small.
                    AppUtils.getGlideRequests(applicationContext.applicationContext)
                        .asBitmap()
                        .sizeMultiplier(0.5f)
                        .skipMemoryCache(true)
                        .load(imgUrl)
                        .centerCrop()
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(26)
                            )
                        )
                        .into(target)
                }
                // Posted right after the Glide request starts. An empty cover URL leaves the
                // layout's default image.
                notificationManager.notify(10004, notification)
            }
            1 -> buildBookNotification(AppSession.instance.application, bookInfo, 1)
            2 -> buildBookNotification(AppSession.instance.application, bookInfo, 2)
            3 -> buildBookNotification(AppSession.instance.application, bookInfo, 3)
            4 -> buildBookNotification(AppSession.instance.application, bookInfo, 4)
            5 -> buildBookNotification(AppSession.instance.application, bookInfo, 5)
        }
    }

    /**
     * The number parameter is the book id. On a cache hit the notification is drawn synchronously.
     * Otherwise it is drawn only if the repository later reports success.
     */
    fun loadBookNotification(number: Long, style: Int) {
        if (bookCache.containsKey(number)) {
            showNotificationByStyle(style, bookCache[number])
            return
        }
        val bModuleApi = AppUtils.getInstance().getBookRepository()
        bModuleApi.getBookInfo(number, BookFetchCallback(number, style))
    }

    /**
     * Carries the book id and style across the async fetch. On success it caches the book and
     * shows it. onError is empty, so a failed fetch shows nothing and is not retried.
     */
    private class BookFetchCallback(bookNumber: Long, fetchStyle: Int) : ResultCallback<BookInfo> {
        private val bookId: Long = bookNumber
        private val style: Int = fetchStyle

        override fun onSuccess(result: BookInfo?) {
            val bookInfo = result as BookInfo?
            if (bookInfo != null) {
                bookCache[bookId] = bookInfo
                showNotificationByStyle(style, bookInfo)
            }
        }

        override fun onError(code: Int, message: String?) {}
    }

    /**
     * Builds up to three layouts. remoteViews2 is used for style 1, remoteViews for styles 2 to 5,
     * and remoteViews3 (the small layout) is always built. For any other style, no big layout is
     * filled. Every book push shares id 10005 and cancels the previous one first.
     */
    fun buildBookNotification(context: Context, bookInfo: BookInfo, style: Int) {
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(10005)
        val channelId = "LOCAL_BOOK_CHANNEL_ID"
        // 注册NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知重要程度
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel =
                NotificationChannel(
                    channelId,
                    "LOCAL_BOOK_CHANNEL_NAME",
                    importance
                )
            // 配置通知渠道的属性
            channel.setSound(null, null)
            channel.enableLights(true)
            channel.setShowBadge(true)
            channel.enableVibration(false)
            notificationManager.createNotificationChannel(channel)
        }

        val intent = Intent(context, SplashActivity::class.java)
        intent.action = "LOCAL_BOOK_ACTION"
        intent.putExtra("LOCAL_BOOK_MAIN_EXTRAS_BOOK", bookInfo)
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            AppUtils.getPendingIntentFlags()
        )
        var remoteViews: RemoteViews? = null
        var remoteViews2: RemoteViews? = null
        var remoteViews3: RemoteViews? = null
        // The branch order covers styles as follows: 1 comes first, then the middle branch takes
        // everything except 2 and 3 and fills a layout only for 4 or 5, and the final else handles
        // 2 and 3.
        if (style == 1) {
            remoteViews2 = RemoteViews(
                context.packageName, R.layout.view_notification_book_big1
            )
            val bookName: String? = bookInfo.book_name
            remoteViews2.setTextViewText(R.id.tv_book_name_style1, bookName)
            val authorNickName: String? = bookInfo.author_nick_name
            if (authorNickName != null) {
                remoteViews2.setTextViewText(R.id.tv_author_name_style1, authorNickName)
            }
            if (!TextUtils.isEmpty(bookInfo.editor_recommend)) {
                remoteViews2.setTextViewText(R.id.tv_book_desc_style1, bookInfo.editor_recommend)
            } else {
                remoteViews2.setTextViewText(R.id.tv_book_desc_style1, bookInfo.book_desc)
            }
            // Without an avatar URL, the author slot shows the bundled logo. With one, the avatar
            // is loaded later by the CircleCrop Glide request.
            if (TextUtils.isEmpty(bookInfo.author_avatar)) {
                remoteViews2.setImageViewResource(R.id.iv_author_head_style1, R.drawable.ic_clice_logo)
            }
        } else if (style != 2 && style != 3) {
            if (style == 4 || style == 5) {
                remoteViews = RemoteViews(
                    context.packageName, R.layout.view_notification_book_big3
                )
                if (!TextUtils.isEmpty(bookInfo.editor_recommend)) {
                    remoteViews.setTextViewText(
                        R.id.tv_book_desc_style3, bookInfo.editor_recommend
                    )
                } else {
                    remoteViews.setTextViewText(R.id.tv_book_desc_style3, bookInfo.book_desc)
                }
                val strRead = context.resources.getString(R.string.push_txt_readed)
                val readNumber = bookInfo.read_count.toLong()
                // Counts above one million are shown in millions, and all others in thousands,
                // with one decimal. For example, 2,345,678 gives "2.3M", 12,345 gives "12.3K", and
                // 500 gives "0.5K". The result is placed into the push_txt_readed format string.
                if (readNumber > 1000000) {
                    val read =
                        String.format(strRead, "" + DecimalFormat("0.0").format((readNumber / 1000000.0).toFloat()) + "M")
                    remoteViews.setTextViewText(R.id.tv_book_read_num_style3, read)
                } else {
                    val read =
                        String.format(strRead, "" + DecimalFormat("0.0").format((readNumber / 1000.0).toFloat()) + "K")
                    remoteViews.setTextViewText(R.id.tv_book_read_num_style3, read)
                }
                val rankingNum = bookInfo.ranking.toLong()
                if (rankingNum > 0 && rankingNum < 0) {
                    remoteViews.setViewVisibility(R.id.rl_ranking_style3, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.tv_read_style3, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.tv_read_sub_style3, View.GONE)
                    remoteViews.setTextViewText(R.id.tv_ranking_style3, "" + bookInfo.ranking)
                } else {
                    remoteViews.setViewVisibility(R.id.rl_ranking_style3, View.INVISIBLE)
                    remoteViews.setViewVisibility(R.id.tv_read_style3, View.GONE)
                    remoteViews.setViewVisibility(R.id.tv_read_sub_style3, View.VISIBLE)
                }
            }
        } else {
            remoteViews = RemoteViews(context.packageName, R.layout.view_notification_book_big2)
            val bookName: String? = bookInfo.book_name
            remoteViews.setTextViewText(R.id.tv_book_name_style2, bookName)
            if (!TextUtils.isEmpty(bookInfo.editor_recommend)) {
                remoteViews.setTextViewText(
                    R.id.tv_book_desc_style2, bookInfo.editor_recommend
                )
            } else {
                remoteViews.setTextViewText(R.id.tv_book_desc_style2, bookInfo.book_desc)
            }
            val strRead = context.resources.getString(R.string.push_txt_readed)
            val readNumber = bookInfo.read_count.toLong()
            if (readNumber > 1000000) {
                val read =
                    String.format(strRead, "" + DecimalFormat("0.0").format((readNumber / 1000000.0).toFloat()) + "M")
                remoteViews.setTextViewText(R.id.tv_book_read_num_style2, read)
            } else {
                val read =
                    String.format(strRead, "" + DecimalFormat("0.0").format((readNumber / 1000.0).toFloat()) + "K")
                remoteViews.setTextViewText(R.id.tv_book_read_num_style2, read)
            }
            // Shuffling ten numbers and taking the first six gives six distinct random avatars,
            // drawn from the drawables named icon_head1 to icon_head10 and looked up by name.
            val numList = listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
            Collections.shuffle(numList)
            remoteViews.setImageViewResource(
                R.id.iv_img1_style2,
                DrawableIds.getDrawableId(context, "icon_head" + numList[0])
            )
            remoteViews.setImageViewResource(
                R.id.iv_img2_style2,
                DrawableIds.getDrawableId(context, "icon_head" + numList[1])
            )
            remoteViews.setImageViewResource(
                R.id.iv_img3_style2,
                DrawableIds.getDrawableId(context, "icon_head" + numList[2])
            )
            remoteViews.setImageViewResource(
                R.id.iv_img4_style2,
                DrawableIds.getDrawableId(context, "icon_head" + numList[3])
            )
            remoteViews.setImageViewResource(
                R.id.iv_img5_style2,
                DrawableIds.getDrawableId(context, "icon_head" + numList[4])
            )
            remoteViews.setImageViewResource(
                R.id.iv_img6_style2,
                DrawableIds.getDrawableId(context, "icon_head" + numList[5])
            )
        }

        // The small collapsed layout is filled for every style. It also serves as the expanded
        // layout below Android S.
        remoteViews3 = RemoteViews(context.packageName, R.layout.view_notification_book_small)
        val bookName: String? = bookInfo.book_name
        remoteViews3.setTextViewText(R.id.book_name, bookName)
        if (!TextUtils.isEmpty(bookInfo.editor_recommend)) {
            remoteViews3.setTextViewText(
                R.id.book_desc, bookInfo.editor_recommend
            )
        } else {
            remoteViews3.setTextViewText(R.id.book_desc, bookInfo.book_desc)
        }

        val builder = NotificationCompat.Builder(context, channelId)
        builder.setPriority(1)
        builder.setSmallIcon(R.mipmap.ic_notice)
        builder.setAutoCancel(true)
        builder.setWhen(System.currentTimeMillis())
        builder.setShowWhen(true)
        builder.setGroup("push_" + System.currentTimeMillis())
        builder.setContentIntent(pendingIntent)
        // From Android S the system adds its own decoration around custom views, so
        // DecoratedCustomViewStyle is used there with separate collapsed and expanded layouts.
        // Older versions reuse the small layout for both, so the style-specific big layouts are
        // built but not displayed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            builder.setCustomContentView(remoteViews3)
            if (style == 1) {
                builder.setCustomBigContentView(remoteViews2)
            } else if (style == 2 || style == 3) {
                builder.setCustomBigContentView(remoteViews)
            } else if (style == 4 || style == 5) {
                builder.setCustomBigContentView(remoteViews)
            }
        } else {
            builder.setCustomContentView(remoteViews3)
            builder.setCustomBigContentView(remoteViews3)
        }
        val notification = builder.build()
        val imgUrl = NovelHelper.instance.resolveUrl(bookInfo.book_cover_thumb)
        // Every NotificationTarget here passes id 10005, the same id as the final notify. Each
        // completed image re-posts the full notification with that bitmap set into its own layout.
        if (!TextUtils.isEmpty(imgUrl)) {
            val target = NotificationTarget(
                context,
                R.id.iv_img,
                remoteViews3,
                notification,
                10005
            )
            AppUtils.getGlideRequests(context.applicationContext)
                .asBitmap()
                .sizeMultiplier(0.5f)
                .skipMemoryCache(true)
                .load(imgUrl)
                .centerCrop()
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(26)
                    )
                )
                .into(target)
            // Each style also loads the cover into its big layout's image view, and style 1 adds
            // the author avatar. Below Android S these targets update layouts that are not shown.
            if (style == 1) {
                val targetStyle = NotificationTarget(
                    context,
                    R.id.iv_img_style1,
                    remoteViews2,
                    notification,
                    10005
                )
                AppUtils.getGlideRequests(context.applicationContext)
                    .asBitmap()
                    .sizeMultiplier(0.5f)
                    .skipMemoryCache(true)
                    .load(imgUrl)
                    .centerCrop()
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(26)
                        )
                    )
                    .into(targetStyle)
                if (!TextUtils.isEmpty(bookInfo.author_avatar)) {
                    val authorImgUrl = NovelHelper.instance.resolveUrl(bookInfo.author_avatar)
                    val targetAuthor = NotificationTarget(
                        context,
                        R.id.iv_author_head_style1,
                        remoteViews2,
                        notification,
                        10005
                    )
                    AppUtils.getGlideRequests(context.applicationContext)
                        .asBitmap()
                        .sizeMultiplier(0.5f)
                        .skipMemoryCache(true)
                        .load(authorImgUrl)
                        .centerCrop()
                        .transform(
                            MultiTransformation(
                                CircleCrop()
                            )
                        )
                        .into(targetAuthor)
                }
            } else if (style == 2 || style == 3) {
                val targetStyle = NotificationTarget(
                    context,
                    R.id.iv_img_style2,
                    remoteViews,
                    notification,
                    10005
                )
                AppUtils.getGlideRequests(context.applicationContext)
                    .asBitmap()
                    .sizeMultiplier(0.5f)
                    .skipMemoryCache(true)
                    .load(imgUrl)
                    .centerCrop()
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(26)
                        )
                    )
                    .into(targetStyle)
            } else if (style == 4 || style == 5) {
                val targetStyle = NotificationTarget(
                    context,
                    R.id.iv_img_style3,
                    remoteViews,
                    notification,
                    10005
                )
                AppUtils.getGlideRequests(context.applicationContext)
                    .asBitmap()
                    .sizeMultiplier(0.5f)
                    .skipMemoryCache(true)
                    .load(imgUrl)
                    .centerCrop()
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(26)
                        )
                    )
                    .into(targetStyle)
            }
        }
        // Posted before any image load finishes. The Glide targets above then refresh this same
        // notification in place as each bitmap arrives.
        notificationManager.notify(10005, notification)
    }

    /**
     * Shows the sign reminder under id 10002. adType "typeSignMorning" picks the push_sign_late
     * strings, and any other value picks the push_sign_early strings.
     */
    fun showSignNotification(context: Context, adType: String) {
        AgentHelper.getInstance().logEventWithSubId("Push_Show", "Scene", "old")
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(10002)
        val channelIdTask = "LOCAL_TASK_SIGN_CHANNEL_ID"
        val channelNameTask = "LOCAL_TASK_SIGN_CHANNEL_NAME"
        // 注册NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知重要程度
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel =
                NotificationChannel(channelIdTask, channelNameTask, importance)
            // 配置通知渠道的属性
            channel.setSound(null, null)
            channel.enableLights(true)
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
        }
        val intent = Intent(context, SplashActivity::class.java)
        intent.action = "LOCAL_SIGN_ACTION"
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            AppUtils.getPendingIntentFlags()
        )
        val remoteViews = RemoteViews(context.packageName, R.layout.view_sign_notification)
        // num runs from 3.5 to 5.0, as in the task push. nextDay is 1 to 9 and chooses which
        // numbered string resource is shown.
        val num = (35 + Random().nextInt(16)) / 10.0f
        val nextDay = Random().nextInt(9) + 1
        val builder = NotificationCompat.Builder(context, channelIdTask)
        builder.setPriority(1)
        builder.setSmallIcon(R.mipmap.ic_notice)
        builder.setGroup("push_" + System.currentTimeMillis())
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)
        val strContent: String
        // Only some variants take the num argument: push_sign_late1 and push_sign_late2 in the
        // morning, and only push_sign_early1 otherwise. The rest are shown as stored. For example,
        // nextDay 5 in the morning shows push_sign_late5 unformatted.
        if (adType == "typeSignMorning") {
            if (nextDay <= 2) {
                val content =
                    context.resources.getString(DrawableIds.getStringId(context, "push_sign_late" + nextDay))
                strContent = String.format(content, num)
            } else {
                strContent =
                    context.resources.getString(DrawableIds.getStringId(context, "push_sign_late" + nextDay))
            }
        } else {
            if (nextDay <= 1) {
                val content =
                    context.resources.getString(DrawableIds.getStringId(context, "push_sign_early" + nextDay))
                strContent = String.format(content, num)
            } else {
                strContent = context.resources.getString(
                    DrawableIds.getStringId(
                        context, "push_sign_early" + nextDay
                    )
                )
            }
        }
        remoteViews.setTextViewText(R.id.tv_normal_content, strContent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setCustomContentView(remoteViews)
        } else {
            builder.setCustomContentView(remoteViews)
        }
        val notification = builder.build()
        notificationManager.notify(
            null, 10002, notification
        )
    }

    /**
     * showCurrent redraws the book at the current rotation position. Otherwise, force or ten
     * minutes since the last change advances the position. A stored entity that is still valid is
     * handed to the callback synchronously. When it is missing or invalid, a new recommendation is
     * requested only for a logged-in user, and nothing happens for a logged-out user.
     */
    fun loadLocalNotificationEntity(showCurrent: Boolean, force: Boolean) {
        val callback = OngoingRotateCallback(showCurrent, force)
        val localNotificationEntity = UserSettings.getInstance().localNotification
        val localNotificationEntityPrefer = if (localNotificationEntity != null && DateUtils.isValidDate(localNotificationEntity.date)) localNotificationEntity else null
        if (localNotificationEntityPrefer == null) {
            if (UserStatusHelper.instance.isLoggedIn()) {
                val bookApi = AppUtils.getInstance().getBookRepository()
                // These ids come from the stored entity even when its date is invalid, so the
                // books it already held are sent as exclusions. When no entity exists at all, no
                // exclusion parameter is sent.
                val bookIds = localNotificationEntity?.bookIds
                val scheduler = LocalPushScheduler(callback)
                val baseUrl = ApiConfig.primaryApiUrl
                // Books already pushed are excluded from the new recommendation
                val params = HashMap<String, Any>()
                if (bookIds != null) {
                    params["exclude_book_id"] = bookIds
                }
                // The same OngoingRotateCallback is wrapped in LocalPushScheduler and handed to
                // BookRecommendCallback along with the book repository.
                HttpClient.getInstance().request("/bookRecommend/push", params, BookRecommendCallback(bookApi, scheduler))
            }
        } else {
            callback.onEntityLoaded(localNotificationEntityPrefer)
        }
    }

    /**
     * Moves the ongoing notification through entity.bookIds using entity.ongoingPos and
     * entity.ongoingUpdateTime, and always draws style 0. An empty bookIds list would reset the
     * position to 0, and get(0) would then throw.
     */
    private class OngoingRotateCallback(showCache: Boolean, force: Boolean) : LocalNotificationCallback {
        private val showCurrent: Boolean = showCache
        private val force: Boolean = force

        override fun onEntityLoaded(entity: LocalNotificationEntity) {
            if (showCurrent) {
                // A position on or past the last index is reset to 0 before drawing. This reset is
                // not saved on this path.
                if (entity.ongoingPos >= entity.bookIds.size-1) {
                    entity.ongoingPos = 0
                }
                val bookIdh: Long = entity.bookIds.get(entity.ongoingPos)
                loadBookNotification(bookIdh, 0)
            } else {
                // 10*60*1000 = 600,000 ms between advances unless force is set. With three ids,
                // the position advances 0 to 1 to 2 and then wraps back to 0. The new position and
                // time are saved before the book is loaded, so a failed fetch still counts as a
                // rotation.
                if (force || System.currentTimeMillis() - entity.ongoingUpdateTime >= 10 * 60 * 1000) {
                    if (entity.ongoingPos >= entity.bookIds.size-1) {
                        entity.ongoingPos = 0
                    } else {
                        entity.ongoingPos++
                    }
                    entity.ongoingUpdateTime = System.currentTimeMillis()
                    UserSettings.getInstance().saveLocalNotification(entity)
                    val bookIdff: Long = entity.bookIds.get(entity.ongoingPos)
                    loadBookNotification(bookIdff, 0)
                }
            }
        }
    }

    /**
     * Receives a LocalNotificationEntity once it is available, either from UserSettings directly
     * or through the recommendation request path.
     */
    interface LocalNotificationCallback {
        fun onEntityLoaded(entity: LocalNotificationEntity)
    }
}
