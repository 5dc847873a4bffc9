/*
 * Reading-habit setup page that loads book categories and lists them for selection. onCreate
 * records the start time, styles the status bar, shows a progress dialog, requests
 * "/bookCategory/list" through the BookCategoryRequest presenter, and wires the list and buttons.
 * The BookCategoryView callbacks end the wait: showBookCategory fills the adapter, and
 * showCategoryEmpty closes the page. finish logs the time spent under the same module name the
 * preference page uses.
 */
package com.cylerix.android.novel.setting.view

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.util3.mvp.BasePresenter
import app.novel.webview.BasePresenterActivity
import app.novel.analytics.AgentHelper
import app.settings.ApiConfig as AppConfig
import app.report.event.ModuleTimeEvent
import app.core.http.HttpClient
import app.user.account.BookCategoryCallback as ObjectCallback
import app.reader.core.module.setting.presenter.BookCategoryCallback
import app.feedback.BookCategoryRequest
import app.novel.person.ui.BookCategoryView
import app.novel.person.ui.ReadHabitAdapter
import app.novel.person.ui.ReadHabitSubmitClickListener
import app.novel.person.ui.SkipPreferenceClickListener
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo
import kotlinx.android.synthetic.main.activity_read_habit_setting.*
import java.util.HashMap

/**
 * 阅读习惯设置页
 */
class ReadHabitSettingActivity: BasePresenterActivity<BasePresenter<*>>(), BookCategoryView {
    /**
     * Set in onCreate and used by finish to measure the visit.
     */
    private var startTime: Long = 0

    override fun getContentView(): Int {
        return R.layout.activity_read_habit_setting
    }

    /**
     * Created together with the activity so onCreate can attach it before any data arrives.
     * showBookCategory fills it later.
     */
    val adapter = ReadHabitAdapter()

    /**
     * With no categories to choose from, the page closes itself, and the page time is still logged
     * through finish.
     */
    override fun showCategoryEmpty() {
        closeProgressDialog()
        finish()
    }

    /**
     * The hint is formatted with a limit of 5. The category list is replaced only when non-null;
     * otherwise the adapter keeps its previous list but is still refreshed.
     */
    override fun showBookCategory(categoryBean: BookCategoryInfo) {
        adapter.imageBaseUrl = categoryBean?.domain
        val limitText = resources.getString(R.string.preference_txt_limit)
        tv_label_hint.text = limitText.format(5)
        categoryBean?.book_category_list?.let {
            adapter.categories = it
        }
        adapter.notifyDataSetChanged()
        AgentHelper.getInstance().logBehaviorEvent("preference_show")
        closeProgressDialog()
    }

    override fun createPresenter(): BasePresenter<out Any> {
        return BookCategoryRequest<BookCategoryView>()
    }

    override fun finish() {
        var event = ModuleTimeEvent()
        event.duration = System.currentTimeMillis() - startTime
        event.module = "preference_page_time"
        AgentHelper.getInstance().logIggEvent(event)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        AppUtils.applyStatusBarStyle(this, true)
        showProgressDialog(true)
        val request = presenter as BookCategoryRequest<BookCategoryView>
        val dataSource = AppUtils.getInstance().userDataSource
        val callback = BookCategoryCallback(request)
        val baseUrl = AppConfig.primaryApiUrl
        val params = HashMap<String, Any>()
        HttpClient.getInstance().request("/bookCategory/list", params, ObjectCallback(dataSource, callback))
        // The list is attached after the request is sent. This is safe because the adapter already
        // exists and stays empty until showBookCategory runs.
        rv_label.layoutManager = LinearLayoutManager(this@ReadHabitSettingActivity)
        rv_label.adapter = adapter
        bt_read.setOnClickListener(ReadHabitSubmitClickListener(this))
        tv_skip.setOnClickListener(SkipPreferenceClickListener(this))
    }
}
