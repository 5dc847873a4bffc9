/*
 * Presents an email sign-up bottom sheet with an email field and two password fields.
 * onViewCreated adds a clear button that is shown only while the email field has text, a show/hide
 * toggle for each password field, and a register button that checks all three fields. Both
 * password fields start masked. The email field takes focus with the soft keyboard open as soon as
 * the view exists.
 */
package app.account.source

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.cylerix.android.novel.R

class EmailRegisterDialog : CommonBottomSheetFragment() {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * While true, the password field is masked and the next tap on its toggle reveals the text;
     * false means the text is currently shown.
     */
    @JvmField
    var passwordVisible = true
    /**
     * Same meaning as passwordVisible, but for the confirmation field.
     */
    var confirmPasswordVisible = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_email_register, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RelativeLayout>(R.id.emailClose)?.setOnClickListener {
            // Setting empty text fires the watcher below, which then hides this same button.
            requireView().findViewById<EditText>(R.id.etEmail)?.setText("")
        }
        requireView().findViewById<EditText>(R.id.etEmail)?.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val length = s?.toString()?.length ?: 0
                // Hide the close button while the email field is empty
                this@EmailRegisterDialog.view?.findViewById<RelativeLayout>(R.id.emailClose)?.visibility = if (length == 0) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Sets the masked type and resets the flag together, so field and flag agree each time the
        // view is recreated, even if this fragment instance kept a false flag.
        requireView().findViewById<EditText>(R.id.etPwd)!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        passwordVisible = true;
        // Each tap swaps between the visible and masked password variations and flips the flag, so
        // two taps return to the masked state.
        requireView().findViewById<RelativeLayout>(R.id.ivPwd)?.setOnClickListener {
            if (passwordVisible) {
                requireView().findViewById<EditText>(R.id.etPwd)?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                passwordVisible = false
            } else {
                requireView().findViewById<EditText>(R.id.etPwd)?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                passwordVisible = true
            }
        }
        requireView().findViewById<EditText>(R.id.etPwd2)!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        confirmPasswordVisible = true;
        // Same two-state toggle as the first password field, driven by confirmPasswordVisible.
        requireView().findViewById<RelativeLayout>(R.id.ivPwd2)?.setOnClickListener {
            if (confirmPasswordVisible) {
                requireView().findViewById<EditText>(R.id.etPwd2)?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                confirmPasswordVisible = false
            } else {
                requireView().findViewById<EditText>(R.id.etPwd2)?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                confirmPasswordVisible = true
            }
        }
        requireView().findViewById<TextView>(R.id.tvReg)?.setOnClickListener {
            // Fields are checked in the order email, password, confirmation. The first one that is
            // blank after trimming ends the handler silently, so "  " counts as empty. Only when
            // all three have text does the sheet close.
            val email = requireView().findViewById<EditText>(R.id.etEmail)?.text?.toString()?.trim()
            if (email.isNullOrEmpty()) {
                return@setOnClickListener
            }
            val pwd = requireView().findViewById<EditText>(R.id.etPwd)?.text?.toString()?.trim()
            if (pwd.isNullOrEmpty()) {
                return@setOnClickListener
            }
            val pwd2 = requireView().findViewById<EditText>(R.id.etPwd2)?.text?.toString()?.trim()
            if (pwd2.isNullOrEmpty()) {
                return@setOnClickListener
            }
            dismiss()
        }
        requireView().findViewById<EditText>(R.id.etEmail)?.requestFocus()
        // Runs after requestFocus so the keyboard opens for the email field.
        com.blankj.utilcode.util.KeyboardUtils.showSoftInput()
    }
}
