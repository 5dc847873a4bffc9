/*
 * Lets the user edit an email address. The screen has a text field whose clear button shows only
 * while it holds text, a submit action in the toolbar, and a send-code button throttled by a
 * countdown. The time of the last send is stored in SharedPref under a fixed key, so reopening the
 * screen resumes the remaining wait instead of enabling the button early. `startCountdown(true)`
 * records the current time and waits the full interval; any other argument works out the remaining
 * seconds from the stored time. Click handling is passed to listener classes that receive this
 * activity.
 */
package com.cylerix.android.novel.account.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.cylerix.android.novel.R
import com.syvitia.libs.base.common.SharedPref

import app.novel.webview.BaseActivity
import app.account.me.EmailClearClickListener
import app.account.me.EmailSendCodeClickListener
import app.account.me.EmailVerifyClickListener
import app.util2.AppUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_email_edit.*

import java.util.concurrent.TimeUnit

import kotlin.math.max
import kotlin.math.min

class EmailEditActivity : BaseActivity() {
    /**
     * Seconds the send-code button stays disabled after a send.
     */
    private val resendInterval = 60L
    /**
     * SharedPref key holding the last send time in epoch milliseconds.
     */
    private val emailSendTimeKey = "SP_KEY_EMAIL_MILI_SECONDS"

    override fun getContentView(): Int {
        return R.layout.activity_email_edit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        AppUtils.applyStatusBarStyle(this, true)
        setTvTitle(resources.getString(R.string.edit_txt_email))
        etEmail?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val str = s?.toString()
                // Elvis binds tighter than `!=`, so a null string counts as length 0 and hides the
                // clear button.
                val isVisible = str?.length ?: 0 != 0
                rlClose?.visibility = if (isVisible) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        tv_right_one?.visibility = View.VISIBLE
        tv_right_one?.text = resources.getString(R.string.edit_txt_email_submit)
        tv_right_one?.setOnClickListener(EmailVerifyClickListener(this))
        iv?.setBorderColor(resources.getColor(R.color.c3))
        // Turns off the avatar's drawn initial and logo, leaving the border and any image.
        iv?.setDiy(false)
        rlClose?.setOnClickListener(EmailClearClickListener(this))
        tvSendCode?.setOnClickListener(EmailSendCodeClickListener(this))

        // Resumes any wait still running from an earlier send. With no stored time the default is
        // 0, the elapsed time is huge, the wait is 0, and the button is enabled.
        startCountdown(false)
    }

    fun startCountdown(isImmediately: Boolean?) {
        val waitTime = if (isImmediately == true) {
            SharedPref.putLong(this, emailSendTimeKey, System.currentTimeMillis())
            resendInterval
        } else {
            val lastTickMili = SharedPref.getLong(this, emailSendTimeKey, 0L)
            val deltaSecond = (System.currentTimeMillis() - lastTickMili) / 1000
            // Clamps the remaining wait to the range 0..60. A send 25 s ago gives 35; 90 s ago
            // gives -30, clamped to 0; a stored time in the future makes the delta negative, and
            // the wait is capped at 60.
            max(min(resendInterval, resendInterval - deltaSecond), 0L)
        }

        tvSendCode?.isEnabled = waitTime == 0L
        if (waitTime == 0L) {
            return
        }

        // Emits 1..waitTime, the first value at once and then one per second; a 35 s wait emits 1
        // to 35 and then completes. The subscription is handed to `addDisposable` in
        // `onSubscribe`.
        Observable.intervalRange(1, waitTime, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onComplete() {
                        // Runs once the last tick has passed; it re-enables sending and switches
                        // the label to the resend text.
                        tvSendCode?.isEnabled = true
                        tvSendCode?.text = resources.getString(R.string.edit_txt_email_resend)
                    }

                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onNext(t: Long) {
                        // The first tick shows waitTime-1 and the last shows 0, just before
                        // completion changes the label.
                        val countDown = waitTime-t
                        tvSendCode?.text = "$countDown S"
                    }

                    override fun onError(e: Throwable) {

                    }
                })
    }

    companion object {
        const val defaultCode = 0
    }
}
