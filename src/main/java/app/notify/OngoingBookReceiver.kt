/*
 * Reacts only to the "action.novel.ongoing.book" broadcast, asking LocalPushManager to reload its
 * notification entity with flags false and true.
 */
package app.notify

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class OngoingBookReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.action == "action.novel.ongoing.book") {
            LocalPushManager.loadLocalNotificationEntity(false, true)
        }
    }
}
