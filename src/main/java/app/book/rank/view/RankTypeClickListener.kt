package app.book.rank.view

import app.book.rank.adapter.RankTypeAdapter
import com.cylerix.android.novel.book.bookrank.entity.LocalBookRankTypeInfo
import common.event.report.EventReporter
import java.util.ArrayList
import java.util.HashMap

class RankTypeClickListener(private val types: ArrayList<LocalBookRankTypeInfo>) :
    RankTypeAdapter.OnTypeSelectedListener {
    /**
     * Reports the selected type to EventReporter. index must be a valid position in types.
     */
    override fun onTypeSelected(index: Int) {
        val map = HashMap<String, Any>()
        map["type"] = types[index].type
        EventReporter.getInstance().post(map,
            "rank_type_click_event")
    }
}
