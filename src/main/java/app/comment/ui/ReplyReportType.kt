/*
 * Lists the reasons a reply can be reported: four numeric values from 1 to 4, each with a label
 * read from string resources once, when the enum is first initialised.
 */
package app.comment.ui

import app.main.AppSession
import com.cylerix.android.novel.R

enum class ReplyReportType(@JvmField var value: Int, @JvmField var label: String) {
    TYPE_POSTING(1, AppSession.getInstance().application.getString(R.string.report_txt_posting)),
    TYPE_VATAR(2, AppSession.getInstance().application.getString(R.string.report_txt_vatar)),
    TYPE_PRETEND(3, AppSession.getInstance().application.getString(R.string.report_txt_pretend)),
    TYPE_OTHER(4, AppSession.getInstance().application.getString(R.string.report_txt_other));

    /**
     * AppSession must already hold its application before any constant is touched, because
     * initialisation reads strings through it.
     */
    companion object
}
