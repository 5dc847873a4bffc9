/*
 * A test screen that gets a TestPresenter through BasePresenterActivity and acts as the NovelView
 * that presenter reports to, logging one line for success and one for failure. It supplies
 * activity_test1 as its layout. During onCreate it writes one TestBean row through the shared DAO
 * session and gives each of five text views its own click listener.
 */
package com.cylerix.android.novel.test.view

import android.os.Bundle
import android.widget.TextView

import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.db.bean.TestBean

import app.novel.main.feature.test.view.NovelView
import app.novel.main.feature.test.view.HttpClickListener
import app.novel.main.feature.test.view.DaoClickListener
import app.novel.main.feature.test.view.LightClickListener
import app.novel.main.feature.test.view.NightClickListener
import app.novel.main.feature.test.view.CurModeClickListener
import app.novel.main.feature.test.presenter.TestPresenter
import app.novel.webview.BasePresenterActivity
import app.novel.db.helper.DaoSessionHolder
import app.util3.mvp.BasePresenter
import app.util3.log.AppLog

class Test1Activity : BasePresenterActivity<TestPresenter>(), NovelView {

    override fun getContentView(): Int {
        return R.layout.activity_test1
    }

    companion object {
        const val ZERO_CODE = 0
    }

    override fun showFailure() {
        AppLog.log("Novel", "=================失败")
    }

    override fun showSuccess() {
        AppLog.log("Novel", "=================成功")
    }

    /**
     * Each call builds a new TestPresenter.
     */
    override fun createPresenter(): TestPresenter = TestPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each findViewById result is forced with !!, so an id missing from activity_test1 stops
        // onCreate with a NullPointerException. Four listeners are built with this activity.
        findViewById<TextView>(R.id.tv_http)!!.setOnClickListener(HttpClickListener(this))

        // Writes a sample record to the test table
        val dao = DaoSessionHolder.instance.daoSession.testBeanDao
        val bean = TestBean()
        bean.test = "测试测试"
        // insertOrReplace replaces a row with the same key instead of failing. It runs on every
        // onCreate, including when the activity is recreated after a configuration change.
        dao.insertOrReplace(bean)

        findViewById<TextView>(R.id.tv_dao)!!.setOnClickListener(DaoClickListener(this))
        findViewById<TextView>(R.id.tv_light)!!.setOnClickListener(LightClickListener(this))
        findViewById<TextView>(R.id.tv_night)!!.setOnClickListener(NightClickListener(this))
        // This listener is the shared INSTANCE and is not constructed with this activity.
        findViewById<TextView>(R.id.tv_cur_mode)!!.setOnClickListener(CurModeClickListener.INSTANCE)
    }

}
