/*
 * Builds the settings screen: it fills the notification, night-mode and auto-unlock switches from
 * server or local settings, wires each row to its own click listener, and shows or hides the
 * subscription and language rows. The cache-size label is filled in the background: a coroutine
 * sums the user's chapter cache folder and the splash video cache, formats the total, and sets the
 * text on the main thread. onPause sends the three notification switches back to the server, and
 * onStart sets the status-bar style from the current show mode.
 */
package com.cylerix.android.novel.setting.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.config.entity.LockMode

import app.base.FileUtils as FileSizeUtils
import app.feedback.UserInfoRequest
import app.feedback.UserSettingCallback
import app.util3.AppUtils as CommonUtils
import app.util3.mvp.view.BaseView
import app.core.http.HttpClient
import app.novel.person.ui.AboutWeClickListener
import app.novel.person.ui.CacheClearClickListener
import app.novel.person.ui.NightModeSwitchListener
import app.novel.person.ui.ReadLockToggleListener
import app.novel.person.ui.SettingLanguageClickListener
import app.novel.person.ui.SettingLoginClickListener
import app.novel.person.ui.SettingSubscriptionClickListener
import app.novel.person.ui.VersionCheckClickListener
import app.novel.webview.BasePresenterActivity
import g.e.a.d.prompt.UserStatusHelper
import app.read.tts.ChapterFileCache
import app.settings.AdErrorCodes
import app.settings.ApiConfig
import app.settings.ShowMode
import app.settings.UserSettings
import app.splash.cache.SplashVideoCache
import app.user.account.UpdateSettingCallback
import app.util2.AppUtils

import java.io.File
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_setting.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Settings screen. The three notification switches are read from the user's server settings here,
 * and written back on every pause when those settings are present.
 */
class SettingActivity : BasePresenterActivity<UserInfoRequest>(), BaseView {

    companion object {
        @JvmField
        var showRedDot : Boolean = false

    }



    override fun getContentView(): Int = R.layout.activity_setting

    override fun createPresenter(): UserInfoRequest {
        return UserInfoRequest()
    }

    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar!!.setDisplayShowTitleEnabled(false)

        setNavigationIcon(CommonUtils.getTintedDrawable(this, R.drawable.ic_svg_return, resources.getColor(R.color.color_icon_i1)))

        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))

        AppUtils.applyStatusBarStyle(this,true)

        setTvTitle(resources.getString(R.string.me_txt_setting))
        tv_about.setOnClickListener(AboutWeClickListener(this))
        bt_account.setOnClickListener(SettingLoginClickListener(this))
        val userStatusHelper = UserStatusHelper

        val mUserInfo = AppUtils.getInstance().getUserManager()
        val userSettingInfo = mUserInfo?.userInfo?.user_setting
        // With no loaded user_setting the three switches keep their layout defaults, and onPause
        // then posts nothing.
        if (userSettingInfo != null) {
            st_comment.isChecked = userSettingInfo.comment_switch_flag == 1
            st_reward.isChecked = userSettingInfo.reward_switch_flag == 1
            st_chapter.isChecked = userSettingInfo.chapter_update_switch_flag == 1
        }

        // Either the app's own NIGHT show mode or the system night mode is enough to show the
        // switch as on.
        st_night.isChecked = UserSettings.getInstance().getShowMode(this) == ShowMode.NIGHT || CommonUtils.isNightMode(this)
        st_night.setOnClickListener(NightModeSwitchListener(this))

        // Tourists read the lock mode from local settings; others compare the server read_config
        // unlock value with Auto's code, and a missing config leaves the switch off.
        if (userStatusHelper.isTourist) {
            st_auto.isChecked = UserSettings.getInstance().lockMode == LockMode.Auto
        } else {
            st_auto.isChecked = AppUtils.getInstance().getConfigManager().getUserConfigInfo()?.read_config?.unlock == LockMode.Auto.getLockMode()
        }
        st_auto.setOnClickListener(ReadLockToggleListener(this))


        // GlobalScope.launch runs on the default dispatcher, so the folder walk happens off the
        // main thread; only the text update switches to Main.
        GlobalScope.launch {
            // Cache size: the current user's chapter cache plus the splash video cache
            val cacheSize = async {
                val bookCacheDirectory = ChapterFileCache.getInstance().cacheDir + AppUtils.getInstance().getUserManager().userId + File.separator
                val bookDir = File(bookCacheDirectory)
                // The user's folder is created when missing, so getFileSize always gets an
                // existing directory, even on a first visit.
                if (!bookDir.exists()) {
                    bookDir.mkdirs()
                }
                val size = CommonUtils.getFileSize(bookDir)
                val videoPath = SplashVideoCache.getCacheDirectory()
                val videoFile = if (AppUtils.isBlank(videoPath)) null else File(videoPath)
                // A blank path counts as 0; a path that is neither a directory nor an existing
                // file gives -1, which is then subtracted from the chapter size.
                val videoSize = if (videoFile == null) {
                    0L
                } else if (videoFile.isDirectory) {
                    FileSizeUtils.getDirLength(videoFile)
                } else if (videoFile.exists() && videoFile.isFile) {
                    videoFile.length()
                } else {
                    -1L
                }

                val totalSize = size + videoSize
                // Only a -1 from the video case can make the total negative; for example 0 + (-1)
                // is shown as 0B, not -1B.
                val iSize = if (totalSize >= 0L) totalSize else 0L
                when {
                    iSize < 1024 -> {

                        iSize.toString() + "B"
                    }
                    // Each larger unit divides by 1024 more and keeps two decimals: 1536 bytes
                    // gives 1.5 then round(150)/100 = 1.5KB; 2,500,000 bytes gives 2.384 then
                    // round(238.4)/100 = 2.38MB.
                    iSize < 1048576 -> {

                        val tempResult = iSize / 1024.0f
                        (Math.round(tempResult * 100) / 100f).toString() + "KB"
                    }
                    iSize < 1073741824 -> {

                        val tempResult = iSize / 1048576.0f
                        (Math.round(tempResult * 100) / 100f).toString() + "MB"
                    }
                    else -> {

                        val tempResult = iSize / 1073741824f
                        (Math.round(tempResult * 100) / 100f).toString() + "GB"
                    }
                }
            }.await()
            withContext(Dispatchers.Main) {
                tv_cache_size.text = "" + cacheSize
            }
        }
        ln_cache.setOnClickListener(CacheClearClickListener(this))
        if (showRedDot) {
            iv_item_red.visibility = View.VISIBLE
        }
        ln_update.setOnClickListener(VersionCheckClickListener(this))

        // The subscription row and its divider show only for users who are a VIP or a monthly VIP
        // of any kind.
        if(!(userStatusHelper.isAnyVip() || userStatusHelper.isAnyMonthlyVip())){
            ln_subscribe.visibility = View.GONE
            tv_line_subscribe.visibility = View.GONE
        }else{
            ln_subscribe.visibility = View.VISIBLE
            tv_line_subscribe.visibility = View.VISIBLE
        }

        ln_subscribe.setOnClickListener(SettingSubscriptionClickListener(this))
        // The language row and its divider appear only when CHANNEL_ID equals 10001; otherwise
        // both are hidden and the row has no listener.
        if(AdErrorCodes.CHANNEL_ID == 10001){
            ll_language.setOnClickListener(SettingLanguageClickListener(this))
        }else{
            ll_language.visibility = View.GONE
            tv_line.visibility = View.GONE
        }


    }

    /**
     * Posts all three flags on every pause, changed or not, in the same 1/0 form they were read
     * in. Nothing is posted when the user has no loaded user_setting.
     */
    override fun onPause() {
        super.onPause()
        // The same null check as in onCreate, so switches that were never loaded from server data
        // are never posted.
        if (AppUtils.getInstance().getUserManager()?.userInfo?.user_setting == null) {
            return
        }
        val commentSwitch = if (st_comment.isChecked) 1 else 0
        val rewardSwitch = if (st_reward.isChecked) 1 else 0
        val updateSwitch = if (st_chapter.isChecked) 1 else 0

        // Sends the notification switches to the server
        val ua = AppUtils.getInstance().getUserManager()
        val callback = UserSettingCallback()
        val baseUrl = ApiConfig.primaryApiUrl
        // Keys match the user_setting fields read in onCreate.
        val map = HashMap<String, Any>()
        map["comment_switch_flag"] = commentSwitch
        map["chapter_update_switch_flag"] = updateSwitch
        map["reward_switch_flag"] = rewardSwitch
        HttpClient.getInstance().post("/user/update_setting", map, UpdateSettingCallback(ua, callback))
    }

    override fun onStart() {
        super.onStart()
        // onCreate always passes true; because onStart runs after it and on each return to the
        // screen, the style is switched to false whenever the show mode is NIGHT.
        if (ShowMode.NIGHT != UserSettings.getInstance().getShowMode(this)) {
            AppUtils.applyStatusBarStyle(this,true)
        } else {
            AppUtils.applyStatusBarStyle(this,false)
        }
    }
}
