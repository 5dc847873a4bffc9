/*
 * Bottom sheet for typing a reply to the inbox message whose id is in replyTargetId. Drafts
 * persist in shared prefs under a key built from the user id and the target id: they are written
 * on every pause and read back when the view is created. A text watcher keeps the character
 * counter and the send button in step with the input. Taps on send and on the surrounding scroll
 * area go to listeners that receive this dialog.
 */
package app.inbox

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import app.novel.misc.NovelHelper
import app.account.source.CommonBottomSheetFragment
import g.e.a.d.prompt.UserStatusHelper
import app.core.CoreModule
import app.report.event.AppMessageEvent
import com.cylerix.android.novel.R
import app.util2.AppUtils
import com.blankj.utilcode.util.KeyboardUtils
import app.util3.tools.SharedPrefs

class InboxReplyDialog : CommonBottomSheetFragment() {

    companion object {
        const val NO_VALUE = 0
    }

    /**
     * Must be set before the view is created, because it keys the draft and the open report; it
     * defaults to 0.
     */
    var replyTargetId: Long = 0

    /**
     * Used both as the input's length cap and as the counter's denominator.
     */
    val maxLength = 5000

    /** A view of the sheet, or null once its view is gone. */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_inbox_reply, container)
    }

    override fun onDestroyView() {
        // Hides the keyboard once the views are torn down, but only while an activity is still
        // attached.
        super.onDestroyView()
        activity?.let {
            KeyboardUtils.hideSoftInput(it)
        }
    }

    override fun onPause() {
        super.onPause()
        // Text may be null or empty; either is stored as is, which overwrites any earlier draft.
        val content = view?.findViewById<EditText>(R.id.et)?.text?.toString()
        AppUtils.getInstance()
        SharedPrefs.getInstance(CoreModule.appContext).putString(buildDraftKey(UserStatusHelper.getUserId(), replyTargetId), content)
    }

    /**
     * Drafts are kept per user and per target, e.g. user 42 and target 7 give InboxReply_42_7.
     */
    fun buildDraftKey(userId: Long, replyTargetId: Long): String {
        return "InboxReply_${userId}_${replyTargetId}"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the opening for this target under tab type 5.
        AppMessageEvent.report(replyTargetId, InboxManager.TAB_TYPE_5.toString(), "open")
        view.findViewById<ScrollView>(R.id.scrollViewLayout)?.setOnClickListener(DialogCloseClickListener(this))
        view.findViewById<TextView>(R.id.tvSend)?.setOnClickListener(InboxReplyClickListener(this))
        view.findViewById<EditText>(R.id.et)?.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        view.findViewById<EditText>(R.id.et)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val content = s?.toString()
                val len = content?.length ?: 0
                // The count is shown in black with "/5000" appended, e.g. 12/5000.
                this@InboxReplyDialog.view?.findViewById<TextView>(R.id.tvLen)?.text = NovelHelper.makeColoredText(len.toString(), Color.BLACK, false)
                this@InboxReplyDialog.view?.findViewById<TextView>(R.id.tvLen)?.append("/$maxLength")
                // Whitespace-only input keeps send disabled.
                this@InboxReplyDialog.view?.findViewById<TextView>(R.id.tvSend)?.isEnabled = len > 0 && !AppUtils.isBlank(content)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Setting the draft after the watcher is attached fires afterTextChanged, so the counter
        // and send state match the restored text.
        view.findViewById<EditText>(R.id.et)?.let {
            AppUtils.getInstance()
            it.setText(SharedPrefs.getInstance(CoreModule.appContext).getString(buildDraftKey(UserStatusHelper.getUserId(), replyTargetId)))
        }
        // focus the input and bring up the soft keyboard
        view.findViewById<EditText>(R.id.et)?.let {
            // Makes the view focusable, requests focus and shows the keyboard for it.
            KeyboardUtils.showSoftInput(it)
        }
    }

}
