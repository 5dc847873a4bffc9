/*
 * Builds a fresh daily local-notification plan from a list of book ids returned by a request. The
 * plan has five push windows across the current day, each with a randomized earliest time and a
 * fixed latest time, and all start unsent. The plan is saved through UserSettings before the
 * LocalPushManager callback receives it, and errors change nothing.
 */
package app.notify

import app.util3.common.callback.ResultCallback
import app.settings.UserSettings
import com.cylerix.android.novelcore.common.entity.LocalNotificationEntity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

internal class LocalPushScheduler(val callback: LocalPushManager.LocalNotificationCallback) : ResultCallback<Any?> {

    override fun onError(code: Int, msg: String) {
    }

    override fun onSuccess(entity: Any?) {
        // A raw JSON list arrives with its numbers as Double; the ids are read as Long.
        val bookIds = (entity as List<*>?)?.map { (it as Number).toLong() }
        // A null or empty list keeps the previously saved plan and the book cache unchanged.
        if (bookIds.isNullOrEmpty()) return

        LocalPushManager.bookCache.clear()
        val localEntity = LocalNotificationEntity()
        localEntity.date = System.currentTimeMillis()
        localEntity.bookIds = bookIds

        // The ongoing position and update time restart at zero with every new plan.
        localEntity.ongoingPos = 0
        localEntity.ongoingUpdateTime = 0

        // One minute offset r1 (0–49) is shared by all windows, and each window adds its own hour:
        // r2 0–7, r3 9–17, r4 18–20, r5 21–23. Each earliest time therefore stays at or before its
        // cap; for example r3=17 and r1=49 give 17:49, under 17:59.
        val r1 = Random().nextInt(50)
        val r2 = Random().nextInt(8)
        val r3 = 9 + Random().nextInt(9)
        val r4 = Random().nextInt(3) + 18
        val r5 = Random().nextInt(3) + 21

        val mills = System.currentTimeMillis()
        // Start of the current day
        val todayStart = SimpleDateFormat("yyyy-MM-dd").format(Date(mills)) + " 00:00:00"
        var baseTime = Date()
        try {
            // Parsing the formatted date back yields local midnight; if parsing fails, baseTime
            // keeps the current moment.
            baseTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(todayStart)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val todayTime = baseTime.time

        localEntity.push1MinTime = todayTime + r1 * 60 * 1000 + r2 * 60 * 60 * 1000
        localEntity.push1MaxTime = todayTime + 7 * 60 * 60 * 1000 + 59 * 60 * 1000
        localEntity.push1IsSuccess = false

        localEntity.push2MinTime = todayTime + 8 * 60 * 60 * 1000 + r1 * 60 * 1000
        localEntity.push2MaxTime = todayTime + 8 * 60 * 60 * 1000 + 59 * 60 * 1000
        localEntity.push2IsSuccess = false

        localEntity.push3MinTime = todayTime + r3 * 60 * 60 * 1000 + r1 * 60 * 1000
        localEntity.push3MaxTime = todayTime + 17 * 60 * 60 * 1000 + 59 * 60 * 1000
        localEntity.push3IsSuccess = false

        localEntity.push4MinTime = todayTime + r4 * 60 * 60 * 1000 + r1 * 60 * 1000
        localEntity.push4MaxTime = todayTime + 20 * 60 * 60 * 1000 + 59 * 60 * 1000
        localEntity.push4IsSuccess = false

        localEntity.push5MinTime = todayTime + r5 * 60 * 60 * 1000 + r1 * 60 * 1000
        localEntity.push5MaxTime = todayTime + 23 * 60 * 60 * 1000 + 59 * 60 * 1000
        localEntity.push5IsSuccess = false

        // The plan is persisted first, so the listener receives an entity that is already stored.
        UserSettings.getInstance().saveLocalNotification(localEntity)
        callback.onEntityLoaded(localEntity)
    }

}
