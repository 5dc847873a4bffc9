/*
 * Runs the sign-in screen with email, Facebook and Google options, marks the method used last time
 * and builds a tappable agreement and privacy line. Click listener classes start each provider
 * flow, and provider results come back through onActivityResult; for Google, the signed-in account
 * is turned into a GoogleAccountInfo and handed to the helper's callback. startLogin shows a
 * progress dialog, schedules a delayed runnable and asks the account object to log in, with this
 * activity as the ResultCallback whose onSuccess or onError closes the dialog. Auth-state
 * listeners are kept here and receive the current state when added and on each change. onDestroy
 * strips the spans, cancels handler posts and releases the providers.
 */
package com.cylerix.android.novel.account.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import com.cylerix.android.novel.R
import com.cylerix.android.novel.home.MainActivity
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.syvitia.android.auth.fb.FacebookAuth

import app.novel.webview.BaseActivity
import app.util2.AppUtils
import app.inbox.InboxManager
import app.novel.misc.NovelHelper
import app.account.source.LoginContract
import app.account.source.CommonBottomSheetFragment
import g.e.a.d.prompt.UserStatusHelper
import app.account.me.EmailLoginClickListener
import app.account.me.GoogleSignInClickListener
import app.account.me.LoginCheckRunnable
import app.account.me.LoginCloseClickListener
import app.account.me.FacebookLoginClickListener
import app.account.me.LoginDialogRunnable
import app.settings.AgreementUrls
import app.settings.AdErrorCodes
import app.novel.analytics.AgentHelper
import app.auth.state.manager.AuthStateManager
import app.auth.sdk.login.google.GoogleSignInHelper
import app.auth.sdk.login.model.GoogleAccountInfo
import app.util3.AppUtils as ClickUtils
import app.util3.common.callback.ResultCallback
import app.util3.toast.ToastUtils

import kotlinx.android.synthetic.main.activity_login.*

/**
 * Login screen: email, Facebook and Google sign-in.
 */
class LoginActivity : BaseActivity(), LoginContract,
    AuthStateManager.LoginStateListener, ResultCallback<Any>{

    companion object {
        @JvmStatic
        fun startLogin(
            loginActivity: LoginActivity,
            loginType: Int,
            idToken: String?,
            descInfo: String?
        ) {
            // Debounces on the activity's own lastClickTime, so a second call 300 ms after the
            // first returns before any dialog or login starts.
            if (System.currentTimeMillis() - loginActivity.lastClickTime < 500) {
                return
            }
            loginActivity.lastClickTime = System.currentTimeMillis()
            loginActivity.showProgressDialog(true)
            // LoginDialogRunnable runs 3000 ms later unless onDestroy clears the handler first.
            loginActivity.handler.postDelayed(LoginDialogRunnable(loginActivity), 3000)
            // When the account object is null, the login call is skipped, but the dialog and the
            // delayed runnable are already in place.
            AppUtils.getInstance().account?.login(loginType, idToken, descInfo, loginActivity)
        }

        /**
         * Guarded by the shared fast-click check; the two flags go into the intent and onCreate
         * reads them back with false as the default.
         */
        fun start(context: Context, fromJs: Boolean?, fromBriraRen: Boolean?) {
            if (ClickUtils.isFastClick()) {
                return
            }
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("FROM_JS", fromJs)
            intent.putExtra("FROM_GOOD_CENTER", fromBriraRen)
            // NEW_TASK lets this be started from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * 登录方式: 1 email, 2 Facebook, 3 Google
     */
    @JvmField
    var loginType = 0
    @JvmField
    var googleAuth: GoogleSignInHelper? = null
    @JvmField
    var facebookAuth: FacebookAuth? = null
    // Read from the launch intent in onCreate and passed on to MainActivity in onSuccess.
    var pressBackLogin: Int = 0
    // When either flag is true, onSuccess finishes without opening MainActivity; fromBriraRen also
    // drives the analytics events in onCreate and onDestroy.
    var fromJs: Boolean = false
    var fromBriraRen: Boolean = false

    // The state is stored before the broadcast, so a listener added later can still be given the
    // latest value by addListener.
    override fun onStateChanged(newState: Int) {
        state = newState
        listeners.forEach {
            it.onStateChanged(newState)
        }
    }

    override fun removeListener(one: AuthStateManager.LoginStateListener) {
        listeners.remove(one)
        // After removal, a LoginCheckRunnable is posted to run 200 ms later on the main thread.
        handler.postDelayed(LoginCheckRunnable(this), 200)
    }

    override fun addListener(one: AuthStateManager.LoginStateListener) {
        // The new listener is sent the current state at once, so it does not wait for the next
        // change.
        listeners.add(one)
        (one as CommonBottomSheetFragment).onStateChanged(state)
    }

    var userAgreement: SpannableString?  = null
    var privacyPolicy: SpannableString?  = null
    @JvmField
    var state = 0
    // Used only by the 500 ms debounce in startLogin.
    var lastClickTime: Long = 0
    // Sized for two listeners and cleared in onDestroy.
    @JvmField
    val listeners = ArrayList<AuthStateManager.LoginStateListener>(2)
    // All delayed runnables go through this main-looper handler, so one
    // removeCallbacksAndMessages(null) call cancels them all.
    val handler = Handler(Looper.getMainLooper())

    // A link span whose click runs the given lambda; a null callback makes the click do nothing.
    class CallbackSpan(val callback: (() -> Unit)?) : ClickableSpan() {
        override fun onClick(widget: View) {
            callback?.invoke()
        }
    }

    // Makes the whole text one clickable, coloured link; EXCLUSIVE_EXCLUSIVE keeps text added next
    // to it from inheriting the spans.
    fun createLinkSpan(text: String, callback: () -> Unit): SpannableString {
        val spannableString = SpannableString(text)
        val callbackSpan = CallbackSpan(callback)
        spannableString.setSpan(callbackSpan, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(resources.getColor(
            R.color.color_bg_c6)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }


    // get login result return/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Routes the result by the flow that was started: Facebook results go to its callback
        // manager, Google results are parsed below, and email results are ignored.
        if (loginType == 2) {
            facebookAuth?.callbackManager?.onActivityResult(requestCode, resultCode, data)
        } else if (loginType == 3) {
            googleAuth?.let {
                try {
                    // Only request code 7878 with a callback set is parsed; other codes skip
                    // straight to onFinish.
                    if (requestCode == 7878 && it.callback != null) {
                        // getResult throws ApiException when sign-in failed, which lands in the
                        // first catch and reaches the callback as onError.
                        val googleAccount =
                            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(
                                ApiException::class.java
                            )
                        if (null != googleAccount) {
                            if (it.callback != null) {
                                val uri = googleAccount.photoUrl
                                // A missing photo URI or Uri.EMPTY becomes a null photoUrl rather
                                // than an empty string.
                                val googleAccountPhotoUrl = if (uri != null && Uri.EMPTY != uri) {
                                    uri.toString()
                                } else {
                                    null
                                }
                                val userInfo = GoogleAccountInfo()
                                userInfo.idToken = googleAccount.idToken
                                userInfo.id = googleAccount.id
                                googleAccount.email
                                userInfo.displayName = googleAccount.displayName
                                userInfo.photoUrl = googleAccountPhotoUrl

                                it.callback?.onSuccess(userInfo)
                            }
                        } else {
                            // A null account is reported as a cancel, not as an error.
                            it.callback?.onCancel(null)
                        }
                    }
                } catch (e: ApiException) {
                    it.callback?.onError(e)
                } catch (e: Exception) {
                    it.callback?.onError(e)
                }
                // onFinish runs after success, cancel or error, and also when the request code did
                // not match.
                it.callback?.onFinish()
            }

        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_login
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the status bar colour and style before the auth binding and the view setup.
        val color = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = color
        AppUtils.applyStatusBarStyle(this, true)
        // Paired with AuthStateManager.unbind(window) in onDestroy.
        AuthStateManager.bind(this, this)
        InboxManager.refreshLastLoginTime()

        // Falls back to 0 when there is no account object; any value other than 1, 2 or 3 shows no
        // "last used" badge.
        var type = AppUtils.getInstance().account?.getLastLoginType() ?: 0
        when (type) {
            1 -> {
                tvEmailLastTimeLogin?.visibility = View.VISIBLE
            }
            2 -> {
                tvFacebookLastTimeLogin?.visibility = View.VISIBLE
            }
            3 -> {
                tvGoogleLastTimeLogin?.visibility = View.VISIBLE
            }
        }

        // Tapping the agreement link opens its URL in the app's web view, with the same string as
        // the title.
        userAgreement = createLinkSpan(resources.getString(R.string.about_txt_agreement)) {
            NovelHelper.openWebView(
                this,
                AgreementUrls.getAgreementUrl(),
                resources.getString(R.string.about_txt_agreement)
            )
        }

        privacyPolicy = createLinkSpan(resources.getString(R.string.about_txt_privacy)) {
            NovelHelper.openWebView(
                this,
                if (10002 == AdErrorCodes.code) {
                    if (AppUtils.getInstance().getConfigManager()
                            .getConfigInfo() == null || AppUtils.getInstance()
                            .getConfigManager().getConfigInfo().id_privacy_policy.isNullOrEmpty()
                    ) {
                        null
                    } else {
                        AppUtils.getInstance().getConfigManager()
                            .getConfigInfo().id_privacy_policy
                    }
                } else {
                    if (AppUtils.getInstance().getConfigManager()
                            .getConfigInfo() == null || AppUtils.getInstance()
                            .getConfigManager().getConfigInfo().privacy_policy_url.isNullOrEmpty()
                    ) {
                        null
                    } else {
                        AppUtils.getInstance().getConfigManager().getConfigInfo().privacy_policy_url
                    }
                },
                resources.getString(R.string.about_txt_privacy)
            )
        }
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        tvPrivacy?.movementMethod = LinkMovementMethod.getInstance()
        // Builds "policy text, agreement link, 'and', privacy link", with two spaces between the
        // parts.
        tvPrivacy?.append(getResources().getString(R.string.login_txt_policy))
        tvPrivacy?.append("  ")
        tvPrivacy?.append(userAgreement)
        tvPrivacy?.append("  ")
        tvPrivacy?.append(getResources().getString(R.string.login_txt_policy_and))
        tvPrivacy?.append("  ")
        tvPrivacy?.append(privacyPolicy)

        // 邮箱登录
        tvEmail?.setOnClickListener(EmailLoginClickListener(this))
        // Google
        tvGoogle?.setOnClickListener(GoogleSignInClickListener(this))
        ivClose?.setOnClickListener(LoginCloseClickListener(this))
        //facebook
        tvFacebook?.setOnClickListener(FacebookLoginClickListener(this))
        // Defaults to 0 when the extra is absent.
        pressBackLogin = intent?.getIntExtra("press_back_login_intent", 0)!!

        fromJs = intent?.getBooleanExtra("FROM_JS", false) ?: false
        fromBriraRen = intent?.getBooleanExtra("FROM_GOOD_CENTER", false) ?: false
        // Logs that a guest arrived from the bonus entry point.
        if (fromBriraRen)
            AgentHelper.getInstance().logBehaviorEvent("bonus_login_guest")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The spans hold lambdas that refer to this activity, so they are removed before the
        // references are dropped.
        userAgreement?.let {
            val set = it.getSpans(0, it.length, ClickableSpan::class.java)
            for (spy in set) {
                it.removeSpan(spy)
            }
        }
        userAgreement = null

        privacyPolicy?.let {
            val set = it.getSpans(0, it.length, ClickableSpan::class.java)
            for (spy in set) {
                it.removeSpan(spy)
            }
        }
        privacyPolicy = null
        tvPrivacy?.text = null
        // Cancels any pending LoginDialogRunnable or LoginCheckRunnable so neither runs after
        // destroy.
        handler.removeCallbacksAndMessages(null)
        closeProgressDialog()
        listeners.clear()
        AuthStateManager.unbind(window)
        googleAuth?.listener = null
        facebookAuth?.release()
        googleAuth = null
        facebookAuth = null
        // Logs a cancel if the user is still a tourist when the screen closes, and a success
        // otherwise.
        if (fromBriraRen) {
            AgentHelper.getInstance()
                .logBehaviorEvent(if (UserStatusHelper.isTourist()) "bonus_logincancel_guest" else "bonus_loginsuc_guest")
        }
    }


    // Closes the dialog and shows a toast chosen by errno; the message text is not used.
    override fun onError(errno: Int, message: String?) {
        closeProgressDialog()
        NovelHelper.showServerErrorToast(errno)
    }

    // Closes the dialog and shows a success toast; unless the screen came from JS or the bonus
    // entry, it opens MainActivity carrying pressBackLogin, and then it finishes either way.
    override fun onSuccess(t: Any?) {
        val userInfo = t as IggUserInfo?
        closeProgressDialog()

        ToastUtils.showToast(R.string.login_toast_successful)
        if (!fromJs && !fromBriraRen) {
            // 跳转到首页
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("press_back_login_intent", pressBackLogin)
            startActivity(intent)
        }
        finish()
    }
}
