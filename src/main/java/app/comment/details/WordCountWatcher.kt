/*
 * Keeps the report sheet's counter label in step with the reason text, shown as a length out of
 * 300.
 */
package app.comment.details

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.cylerix.android.novel.R

class WordCountWatcher(private val dialog: ReportDialogFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Null or empty text shows "0/300"; otherwise, for example, 42 characters show "42/300".
        // The limit is only displayed here, not enforced.
        if (s == null || s.isEmpty()) {
            dialog.requireView().findViewById<TextView>(R.id.tv_text_num)!!.text =
                "0/300"
        } else {
            dialog.requireView().findViewById<TextView>(R.id.tv_text_num)!!.text =
                "" + s.length + "/300"
        }
    }
}
