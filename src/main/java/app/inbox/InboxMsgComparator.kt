/*
 * Orders inbox messages newest first by last activity: execute time, raised to create time for
 * tab-type-5 messages that have reply content.
 */
package app.inbox

import android.text.TextUtils
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg
import java.util.Comparator

class InboxMsgComparator<T> : Comparator<InboxMsg> {
    override fun compare(lhs: InboxMsg, rhs: InboxMsg): Int {
        fun InboxMsg.calLastMsgTime(): Long {
            // A missing time counts as 0, so such messages sort last.
            var r = execute_time ?: 0L
            if (push_type == InboxManager.TAB_TYPE_5 && !TextUtils.isEmpty(reply_content)) {
                r = Math.max(r, create_time ?: 0L)
            }
            return r
        }
        // newest first
        return rhs.calLastMsgTime().compareTo(lhs.calLastMsgTime())
    }
}
