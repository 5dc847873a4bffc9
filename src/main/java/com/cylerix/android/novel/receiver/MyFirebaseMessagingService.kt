/*
 * Handles Firebase Cloud Messaging callbacks. On a new token it compares the token with the one
 * kept in shared preferences and saves and uploads it only when it differs. On a data message it
 * first logs a received report event and drops wake-up reward pushes meant for another user. It
 * then either opens DeeplinkActivity directly (redirect_type "3") or posts a system notification
 * that leads to MainActivity with the whole payload as JSON. A message with an empty data map
 * produces no event, launch or notification.
 */
package com.cylerix.android.novel.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import app.util3.log.AppLog
import app.util3.tools.SharedPrefs
import app.core.CoreModule
import app.util.StringUtils as StringChecker
import app.main.AppSession
import app.novel.analytics.AgentHelper
import g.e.a.d.prompt.UserStatusHelper
import app.report.event.PushReceiveEvent
import app.settings.DeeplinkSource
import app.settings.UserSettings
import app.util2.AppUtils

import com.cylerix.android.novel.R
import com.cylerix.android.novel.common.view.DeeplinkActivity
import com.cylerix.android.novel.home.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.gson.Gson

import com.google.firebase.messaging.RemoteMessage

open class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * settings.firebaseToken is first set to the previously stored token. The new token is saved
     * and uploaded only when nothing was stored or the value changed, so receiving the same token
     * again causes no upload.
     */
    override fun onNewToken(tokenS: String) { //firebase_token发生改变时回调
        AppLog.debug("abc", "firebase push_token=$tokenS")
        val settings = UserSettings.getInstance()
        val context = AppSession.instance.application
        val oldTokenS = SharedPrefs.getInstance(context).preferences.getString("SAVE_FIREBASE_MESSAGE_TOKEN", "")
        settings.firebaseToken = oldTokenS
        if (StringChecker.isEmpty(oldTokenS) || !oldTokenS.equals(tokenS)) {
            UserSettings.getInstance().saveFirebaseToken(context, tokenS)
            AppUtils.getInstance().configRepository.uploadPushToken(tokenS, null)
        }
    }


    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) { //从云端收到推送消息时回调
        if (remoteMessage.data != null) {
            AppLog.debug("MyFirebaseMsgService", "data:" + remoteMessage.data.toString())
        }
        // The labelled run block lets the reward check leave only the data handling via
        // return@handle, and execution continues after the block.
        run handle@{
            if (remoteMessage.data.isNotEmpty()) {
                val data = remoteMessage.data
                val json = Gson().toJson(data)
                var title: String? = data["title"]
                var message: String? = data["content"]
                val functionModuleStr = data["function_module"]
                val redirectType = data["redirect_type"]
                val param1 = data["param_1"]
                val redirectPage = data["redirect_page"]
                // The report event is logged before any filtering, so pushes dropped by the user
                // check below are still reported as received.
                val pushEvent = PushReceiveEvent()
                pushEvent.action = "received"
                pushEvent.pushId = data["task_run_id"]
                pushEvent.noticeId = data["task_id"]
                pushEvent.pushType = data["report_push_type"]
                AgentHelper.getInstance().logReportEvent(pushEvent)
                //comment接收push
                if (redirectPage != null && redirectPage == "1006") {
                    AgentHelper.getInstance().logBehaviorEvent("inbox_comment_txtshow")
                }
                //唤醒奖励推送
                if ("USER_AWAKEN_REWARD" == functionModuleStr) {
                    // The id is trimmed of spaces and control characters (every char <= ' ') and
                    // compared as text with the current user id. A missing user_id gives null,
                    // which never matches, so that push is dropped.
                    val userId = data["user_id"]?.trim { it <= ' ' }
                    // Only the user the reward is meant for gets the push
                    if (UserStatusHelper.getUserId().toString() != userId) {
                        return@handle
                    }
                }
                AppLog.debug("deeplinkTest", json)
                // Only redirect_type "3" takes the deep-link path, which never posts a
                // notification. Any other value, including a missing one, goes to the notification
                // branch.
                if (!TextUtils.isEmpty(redirectType) && redirectType == "3") {
                    AgentHelper.getInstance().logBehaviorEvent("deeplink_help_get")
                    // A missing or non-numeric param_1 leaves novelId at 0. For example, "123"
                    // gives 123 and "abc" gives 0.
                    var novelId = 0L
                    try {
                        novelId = param1?.toLong() ?: 0L
                    } catch (e: NumberFormatException) {
                    }

                    // The deep link opens only for a NORMAL user type while the app is in the
                    // foreground; otherwise the message ends with nothing shown. NEW_TASK is
                    // required because the activity is started from a Service.
                    if (UserSettings.getInstance().userType == DeeplinkSource.NORMAL && AppSession.isForeground()) {
                        val intent = Intent(this, DeeplinkActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.putExtra("book_id", novelId)
                        startActivity(intent)
                    }
                } else {
                    AgentHelper.getInstance().logEventWithSubId("Push_Show", "Scene", "user")
                    val intent = Intent()
                    intent.setClass(this, MainActivity::class.java)
                    // MainActivity receives the full data map as a JSON string under
                    // EXTRA_PUSH_DATA. CLEAR_TOP removes activities above an existing MainActivity
                    // in its task.
                    intent.putExtra("EXTRA_PUSH_DATA", json)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    val pendingIntent = PendingIntent.getActivity(
                        this, 0, intent, AppUtils.getPendingIntentFlags()
                    )
                    val channelId = CoreModule.appContext.getString(R.string.default_notification_channel_id)
                    val builder = NotificationCompat.Builder(
                        this, channelId
                    )
                        .setSmallIcon(R.mipmap.ic_notice)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                    val notificationManager =
                        CoreModule.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Since android Oreo notification channel is needed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val channel = NotificationChannel(
                            channelId,
                            "Channel human readable title",
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                        notificationManager.createNotificationChannel(channel)
                    }
                    // The fixed id 10000 makes each new push replace the notification already
                    // shown instead of adding another.
                    notificationManager.notify(10000, builder.build())
                }
            }
        }
        // Build the notification part of the message from its bundle if not done yet
        remoteMessage.notification
    }
}
