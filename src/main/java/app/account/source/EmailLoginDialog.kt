/*
 * A bottom-sheet dialog for logging in with an email address and password. onCreateView inflates
 * the layout, and onViewCreated then sets up the screen. It wires the clear button, the password
 * toggle and the login button to listener objects that are handed this dialog. It builds a "no
 * account / register now" line whose span opens EmailRegisterDialog, and it prefills the last-used
 * email from shared preferences. AuthStateManager.update() runs once setup ends, and onDestroyView
 * clears the register text and calls AuthStateManager.release with the hosting activity.
 */
package app.account.source

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import app.auth.state.manager.AuthStateManager
import app.core.CoreModule
import app.util2.AppUtils
import app.util3.tools.SharedPrefs
import com.cylerix.android.novel.R
import java.util.Objects

class EmailLoginDialog : CommonBottomSheetFragment() {

    /**
     * Whether the password field masks its text; onViewCreated resets it to true so it agrees with
     * the masked input type applied there.
     */
    var passwordHidden = true

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.dialog_email_login, container)
        return view
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the spanned text, so the click callback that captures this fragment no longer
        // hangs off the view.
        view?.findViewById<TextView?>(R.id.tvRegNow)?.setText(null)
        activity?.let {
            AuthStateManager.release(it)
        }
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RelativeLayout?>(R.id.emailClose)?.apply {
            setOnClickListener(EmailCloseListener(this@EmailLoginDialog))
        }
        view.findViewById<EditText?>(R.id.etEmail)?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Null text counts as length 0, so the clear button is shown only while the
                    // email field has text: typing "a" makes it VISIBLE, and deleting it again
                    // makes it GONE.
                    val length = s?.toString()?.length ?: 0
                    view.findViewById<RelativeLayout?>(R.id.emailClose)?.apply {
                        visibility = if (length == 0) View.GONE else View.VISIBLE
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            })
        }

        // The !! throws if the layout has no etPwd; the field always starts out masked.
        view.findViewById<EditText>(R.id.etPwd)!!.apply {
            inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        passwordHidden = true
        view.findViewById<RelativeLayout?>(R.id.ivPwd)?.apply {
            setOnClickListener(TogglePasswordListener(this@EmailLoginDialog))
        }
        view.findViewById<TextView?>(R.id.tvLogin)?.apply {
            setOnClickListener(LoginClickListener(this@EmailLoginDialog))
        }
        val regMore = resources.getString(R.string.register_txt_register_now)
        // The fragment manager is read at click time, so if the dialog is no longer attached and
        // it is null, the click does nothing.
        val callback = fun(){
            fragmentManager?.let {
                EmailRegisterDialog().show(it, "EmailRegisterDialog")
            }
        }
        // Both spans cover the whole string, so every character of the register text is tappable
        // and drawn in the accent colour.
        val regNow = SpannableString(regMore).apply {
            setSpan(
                CallbackSpan(callback),
                0,
                regMore.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_bg_c6)),
                0,
                regMore.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        view.findViewById<TextView>(R.id.tvRegNow)?.apply {
            // Without LinkMovementMethod the TextView would not deliver taps to the clickable
            // span.
            movementMethod = LinkMovementMethod.getInstance()
        }
        view.findViewById<TextView>(R.id.tvRegNow)?.apply {
            // The append order makes the final text the no-account prompt, two spaces, then the
            // tappable register span.
            append(resources.getString(R.string.register_txt_no_account))
        }
        view.findViewById<TextView>(R.id.tvRegNow)?.apply {
            append("  ")
        }
        view.findViewById<TextView>(R.id.tvRegNow)?.apply {
            append(regNow)
        }
        // Prefill the email used at the last login, if any
        Objects.requireNonNull(CoreModule.getInstance())
        // With "" as the default, a missing key and a stored empty value both take the empty
        // branch below.
        val email: String? = SharedPrefs.getInstance(AppUtils.appContext).preferences.getString("HISTORY_EMAIL", "")
        // With no saved email, focus goes to the email field; otherwise the email is filled in and
        // focus moves straight to the password.
        if (TextUtils.isEmpty(email)) {
            view.findViewById<EditText?>(R.id.etEmail)?.apply {
                requestFocus()
            }
        } else {
            view.findViewById<EditText?>(R.id.etEmail)?.apply {
                setText(email)
            }
            view.findViewById<EditText?>(R.id.etPwd)?.apply {
                requestFocus()
            }
        }

        AuthStateManager.update()
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
