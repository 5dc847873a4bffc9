/*
 * Lets the user pick an app language from a list and apply it with a save button in the toolbar.
 * onCreate shows tv_right_one, labels it as save and gives it a LanguageChangeClickListener. It
 * stores the current app language and logs a "settings_show" event. It then attaches a
 * LanguageListAdapter whose listener is a LanguageSettingListener. Both listeners get this
 * activity, and selectedLocale and currentLanguage are the state they share with it.
 */
package com.cylerix.android.novel.setting.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util3.AppUtils as UiUtils
import app.novel.webview.BaseActivity
import app.novel.analytics.AgentHelper
import app.novel.person.ui.LanguageChangeClickListener
import app.novel.person.ui.LanguageListAdapter
import app.novel.person.ui.LanguageSettingListener
import app.util2.AppUtils
import com.cylerix.android.novel.R
import java.util.Locale

/**
 * 当前语言
 */
class LanguageSettingActivity : BaseActivity() {

    /** The language picked in the list, applied by the save button. */
    @JvmField
    var selectedLocale: Locale? = null
    /** The app language when the screen opened. */
    @JvmField
    var currentLanguage: String? = null

    override fun getContentView(): Int {
        return R.layout.activity_language
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(UiUtils.getTintedDrawable(this, R.drawable.ic_svg_return, resources.getColor(R.color.color_icon_i1)))
        val colorBg = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = colorBg//设置状态栏颜色
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1));
        AppUtils.setLightStatusBar(this, true)
        setTvTitle(resources.getString(R.string.settings_language))

        // Each lookup of tv_right_one uses ?., so a layout without that view just gets no save
        // button instead of a crash.
        findViewById<TextView>(R.id.tv_right_one)?.apply {
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_right_one)?.apply {
            text = this@LanguageSettingActivity.resources.getString(R.string.current_language_save)
        }
        findViewById<TextView>(R.id.tv_right_one)?.setOnClickListener(LanguageChangeClickListener(this))

        currentLanguage = AppUtils.getAppLanguage()
        AgentHelper.getInstance().onEvent("settings_show")
        // The !! means activity_language must contain rv_language, or onCreate throws
        // NullPointerException.
        findViewById<RecyclerView>(R.id.rv_language)!!
                .layoutManager = LinearLayoutManager(this)
        val listAdapter = LanguageListAdapter()
        findViewById<RecyclerView>(R.id.rv_language)!!.adapter = listAdapter;
        // The listener is attached after the adapter is set on the list, and it holds this
        // activity so it can update selectedLocale.
        listAdapter.listener = LanguageSettingListener(this)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
