/*
 * Acts as a predicate over inbox messages: it parses each message's JSON content as a map, keeps
 * the entry for the app language, caches the message by id, then keeps it only when its push type
 * lies outside 1 to 5.
 */
package app.inbox

import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg
import com.cylerix.android.novel.wallet.view.data.entity.WholeInbox
import com.google.gson.Gson
import java.util.HashMap
import app.util2.AppUtils
import app.settings.AdErrorCodes

class InboxMsgFilter(val inbox: WholeInbox) : (InboxMsg) -> Boolean {

    override fun invoke(msg: InboxMsg): Boolean {
        // A null content gives a null map, which leaves content null.
        val map = Gson().fromJson<HashMap<String, String>>(msg.content, InboxMapTypeToken().type)
        msg.content =
                when (AdErrorCodes.code) {
                    10003 -> map?.get(AppUtils.getAppLanguage())
                    10002 -> map?.get(AppUtils.getAppLanguage())
                    else -> map?.get(AppUtils.getAppLanguage())
                }
        // raw msg may be filtered but cached here
        inbox.local.detailsCache.put(msg.id, msg)
        // A null push type counts as 0 and passes, so type 5 is dropped and type 6 is kept.
        return !(1 .. 5).contains(msg.push_type ?: 0)
    }

}
