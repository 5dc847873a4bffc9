/*
 * Bottom-sheet report form tied to a book id, comment id and user id. show() creates it with those
 * ids, and onSaveInstanceState and onCreate carry them across recreation. onViewCreated wires a
 * type list backed by ReportAdapter, a close button, a submit button that starts disabled, and a
 * text field whose watcher updates a count out of 300. Submit reads its selected types from that
 * same adapter instance, and a successful report calls listener.
 */
package app.comment.details

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 书籍举报
 */
class ReportDialogFragment(var bookId: Long = 0, var commentId: String = "", var userId: Long = 0) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment rebuilt by the system gets its book, comment and user back from the saved state.
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getLong("bookId")
            // getString gives null when the key is absent, so commentId falls back to an empty
            // string.
            commentId = savedInstanceState.getString("commentId") ?: ""
            userId = savedInstanceState.getLong("userId")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("bookId", bookId)
        outState.putString("commentId", commentId)
        outState.putLong("userId", userId)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.dialog_comment_report1,
        container,
        false
    )

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Behavior of the sheet container, which is the parent of the inflated view. It is fetched
     * again when the dialog shows.
     */
    var behavior: BottomSheetBehavior<View>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        behavior = BottomSheetBehavior.from(view.parent as View)
        // On show, the sheet opens fully expanded and cannot be swiped away.
        dialog?.setOnShowListener {
            behavior = BottomSheetBehavior.from(view.parent as View)
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // The height is 0 before layout, so only a measured height replaces the peek height.
            if (view.height > 0) {
                behavior?.peekHeight = view.height
            }
            behavior?.isHideable = false
        }
        // Outside taps do not close the sheet; the close button does.
        dialog?.setCanceledOnTouchOutside(false)
        // The "*" matches the submit rule that at least one type must be selected.
        requireView().findViewById<TextView>(R.id.tv_select)!!.text =
            resources.getString(R.string.report_txt_choose) + "*"
        requireView().findViewById<RecyclerView>(R.id.rv_type)!!.layoutManager =
            LinearLayoutManager(context)
        // This same adapter is passed to SubmitOnClick, which reads its selectedTypes on submit.
        val typeHolder = ReportAdapter()
        typeHolder.listener = CommentOwnerCallback(this)
        requireView().findViewById<RecyclerView>(R.id.rv_type)!!.adapter = typeHolder
        // report_txt_note is a format string filled in with txt_name_d_common.
        requireView().findViewById<TextView>(R.id.tv_hint)!!.text =
            String.format(
                requireView().findViewById<TextView>(R.id.tv_hint)!!.context.resources.getString(R.string.report_txt_note),
                requireView().findViewById<TextView>(R.id.tv_hint)!!.context.resources.getString(R.string.txt_name_d_common)
            )
        requireView().findViewById<AppCompatImageView>(R.id.iv_close)!!
            .setOnClickListener(DismissOnClick(this))
        requireView().findViewById<TextView>(R.id.tv_report)!!
            .setOnClickListener(SubmitOnClick(this, typeHolder))
        // Submit starts disabled, and the counter starts at 0 of 300 to match the empty field.
        requireView().findViewById<TextView>(R.id.tv_report)!!.isEnabled = false
        requireView().findViewById<TextView>(R.id.tv_text_num)!!.text = "0/300"
        requireView().findViewById<EditText>(R.id.et_text)!!
            .addTextChangedListener(WordCountWatcher(this))
    }

    interface ReportListener {
        fun onReported()
    }

    /**
     * SubmitCallback calls this after a successful report, before dismissing. It is not saved, so
     * it is null after recreation.
     */
    var listener: ReportListener? = null

    companion object {
        /**
         * @param userId         被举报人
         */
        fun show(
            activity: AppCompatActivity,
            userId: Long,
            bookId: Long,
            commentId: String
        ): ReportDialogFragment {
            // The ids go in through the constructor; onSaveInstanceState keeps them if the
            // fragment is rebuilt.
            val dialog = ReportDialogFragment(bookId, commentId, userId)
            dialog.show(activity.supportFragmentManager, "ReadMonthCardDialogFragment")
            return dialog
        }
    }
}
