/*
 * Keeps the report's character counter in step with the text field. UserReportDialogFragment adds
 * this watcher to et_text, and it rewrites tv_text_num after every edit.
 */
package app.comment.details

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.cylerix.android.novel.R

/**
 * Mirrors the report text length into tv_text_num as "n/300". For example, 12 characters show
 * "12/300". The limit is only displayed; this watcher does not trim input.
 */
internal class UserReportWordCountWatcher(private val fragment: UserReportDialogFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        //none
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, after: Int) {
        //none
    }

    /**
     * The count is the length in UTF-16 chars, so an emoji stored as a surrogate pair adds two.
     */
    override fun afterTextChanged(s: Editable?) {
        // Null or empty text shows the same "0/300" as the initial label.
        if (s == null || s.length == 0) {
            fragment.requireView().findViewById<TextView>(R.id.tv_text_num)!!.setText("0/300")
        } else {
            fragment.requireView().findViewById<TextView>(R.id.tv_text_num)!!
                .setText("" + s.length + "/300")
        }
    }
}
