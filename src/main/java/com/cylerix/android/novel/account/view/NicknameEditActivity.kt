/*
 * Edits the user's nickname on a screen whose text field starts with the current nickname from the
 * user-info live data. Input goes through a 20-character length filter and then
 * NicknameInputFilter. A text watcher shows the clear button and enables the right-side save
 * button only while the text is not empty. Clearing and saving are handled by
 * NicknameClearClickListener and NicknameSaveClickListener.
 */
package com.cylerix.android.novel.account.view

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import com.cylerix.android.novel.R

import app.novel.webview.BaseActivity
import app.util2.AppUtils
import g.e.a.d.prompt.UserStatusHelper
import app.account.me.NicknameClearClickListener
import app.account.me.NicknameInputFilter
import app.account.me.NicknameSaveClickListener

import kotlinx.android.synthetic.main.activity_nickname_edit.*

class NicknameEditActivity : BaseActivity() {

    companion object {
        const val defaultFlag = 0
    }
    override fun getContentView(): Int {
        return R.layout.activity_nickname_edit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val color = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = color
        AppUtils.applyStatusBarStyle(this, true)

        setTvTitle(resources.getString(R.string.edit_txt_nickname))

        iv?.setBorderColor(resources.getColor(R.color.c3))
        iv?.setDiy(false)
        rlClose?.setOnClickListener(NicknameClearClickListener(this))
        // The filters run in order, so the 20-character cap applies before NicknameInputFilter.
        et?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(20), NicknameInputFilter.INSTANCE))
        et?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // Empty text hides the clear button and disables save; one typed character shows
                // the button and enables save.
                rlClose?.visibility = if (text.length == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                tv_right_one?.isEnabled = text.isNotEmpty()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })


        // Set after the watcher is added, so the clear and save states match the prefilled text; a
        // null nickname leaves the field empty.
        et?.setText(UserStatusHelper.getUserInfoLiveData()?.value?.user_info?.nickname)
        // The save button reuses the edit_txt_email_submit string as its label.
        tv_right_one?.visibility = View.VISIBLE
        tv_right_one?.text = resources.getString(R.string.edit_txt_email_submit)
        tv_right_one?.setOnClickListener(NicknameSaveClickListener(this))
    }

}
