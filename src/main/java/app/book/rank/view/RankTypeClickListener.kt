/*
 * Turns a rank type selection into a broadcast: the type at the chosen index is put under the key
 * "type" in a map, which is posted to EventBus as rank_type_click_event.
 */
package app.book.rank.view

import app.book.rank.adapter.RankTypeAdapter
import com.cylerix.android.novel.book.bookrank.entity.LocalBookRankTypeInfo
import app.util3.event.EventBus
import java.util.ArrayList
import java.util.HashMap

class RankTypeClickListener(private val types: ArrayList<LocalBookRankTypeInfo>) :
    RankTypeAdapter.OnTypeSelectedListener {
    override fun onTypeSelected(index: Int) {
        val map = HashMap<String, Any>()
        map["type"] = types[index].type
        EventBus.getInstance().post(map,
            "rank_type_click_event")
    }
}
