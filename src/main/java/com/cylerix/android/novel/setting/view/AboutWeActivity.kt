/*
 * Shows the About screen. onCreate styles the toolbar and status bar, sets the title and prints
 * the installed version name. onClick opens the privacy policy or the terms of service in a web
 * view. When AdErrorCodes.errorCode is 10002, both links use the id_ fields of the config; any
 * other value uses the plain URL fields. The presenter is an ObjectRequest, and this activity
 * serves as its BaseView.
 */
package com.cylerix.android.novel.setting.view

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import com.cylerix.android.novel.R

import app.util3.AppUtils as UiUtils
import app.util3.mvp.BasePresenter
import app.util3.mvp.view.BaseView
import app.feedback.ObjectRequest
import app.novel.misc.NovelHelper
import app.novel.webview.BasePresenterActivity
import app.settings.AdErrorCodes
import app.util2.AppUtils

import kotlinx.android.synthetic.main.activity_about_we.*

class AboutWeActivity : BasePresenterActivity<BasePresenter<*>>(), BaseView {

    override fun createPresenter(): BasePresenter<*> {
        return ObjectRequest<BaseView>()
    }

    override fun getContentView(): Int {
        return R.layout.activity_about_we
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the base activity has not installed an action bar by the time
        // super.onCreate returns.
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(
            UiUtils.getTintedDrawable(
                this,
                R.drawable.ic_svg_return,
                resources.getColor(R.color.color_icon_i1)
            )
        )
        val statusBarColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor=statusBarColor
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppUtils.applyStatusBarStyle(this, true)
        setTvTitle(resources.getString(R.string.setting_txt_about))
        val appPackageName = AppUtils.getApp().packageName
        // The version name falls back to "" when the package name is empty or the lookup throws
        // NameNotFoundException.
        val versionName = if (!android.text.TextUtils.isEmpty(appPackageName)) {
            try {
                AppUtils.getApp().packageManager.getPackageInfo(appPackageName, 0)?.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            }
        } else {
            ""
        }
        // For example, versionName "2.3.1" shows "V 2.3.1", and the fallback shows "V ".
        tvVer.text = "V $versionName"
    }

    // Views other than tv_privacy and tv_agreement fall through the when and do nothing. If
    // configInfo has not loaded, the URL passed to openWebView is null.
    fun onClick(view: View) {
        when {
            view.id == R.id.tv_privacy -> {
                // Only the URL field changes with the error code; the page title is the same on
                // both paths.
                if (10002 == AdErrorCodes.errorCode) {
                    NovelHelper.openWebView(
                        this,
                        AppUtils.getInstance().configRepository.configInfo?.id_privacy_policy,
                        resources.getString(R.string.about_txt_privacy)
                    )
                } else {
                    NovelHelper.openWebView(
                        this,
                        AppUtils.getInstance().configRepository.configInfo?.privacy_policy_url,
                        resources.getString(R.string.about_txt_privacy)
                    )
                }
            }
            view.id == R.id.tv_agreement -> {
                if (10002 == AdErrorCodes.errorCode) {
                    NovelHelper.openWebView(
                        this,
                        AppUtils.getInstance().configRepository?.configInfo?.id_terms_service,
                        resources.getString(R.string.about_txt_agreement)
                    )
                } else {
                    NovelHelper.openWebView(
                        this,
                        AppUtils.getInstance().configRepository?.configInfo?.terms_service_url,
                        resources.getString(R.string.about_txt_agreement)
                    )
                }
            }
        }
    }
}
