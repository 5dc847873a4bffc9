/*
 * Marks a received award's inbox button as received and disabled on success, reports the churn
 * event, refreshes user and bonus data, then clears the pending retain award and shows a toast;
 * errors do nothing.
 */
package app.inbox

import app.novel.misc.NovelHelper
import g.e.a.d.prompt.UserStatusHelper
import app.report.event.ChurnWarningEvent
import app.util3.common.callback.ResultCallback
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R

class AwardReceiveCallback(val holder: InboxAdapter.ItemHolder) : ResultCallback<Void> {
  override fun onSuccess(data: Void?) {
    if (holder.actionButton != null) {
      val btn = holder.actionButton
      btn.text = NovelHelper.getAppString(R.string.inbox_txt_received)
      btn.isEnabled = false

      UserStatusHelper.apply {
        val info = retainAwardInfo.value
        // When retainAwardInfo holds null the safe call yields null, which differs from 0L, so the
        // event is still reported with id "0".
        if (info?.retain_logs_id != 0L) {
          ChurnWarningEvent.report("receive", "${info?.retain_logs_id ?: 0}", 0)
        }

        refreshUserInfo()
        requestBonus()
        retainAwardInfo.value = null
        ToastUtils.show(btn.context.resources.getString(R.string
            .bonuscenter_toast_beginner_successful), 1)
      }
    }
  }

  override fun onError(i: Int, msg: String) {
  }
}
