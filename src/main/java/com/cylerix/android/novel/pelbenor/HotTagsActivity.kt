/*
 * Lists hot tags from HotTagsViewModel.hotTags, observed for this activity's lifecycle, and
 * enables the next button only while a tag is selected. The activity is itself a () -> Unit, and
 * it registers as the adapter's selection-change callback. Tags load through loadHotTags(false) on
 * every resume, and again from HotTagsScrollListener when the last row is visible. That listener
 * reads tagAdapter and layoutManager, so both are public.
 */
package com.cylerix.android.novel.pelbenor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.novel.webview.BaseActivity
import app.pelbenor.listener.BackgroundClickListener
import app.pelbenor.listener.HotTagsAdapter
import app.pelbenor.listener.HotTagsNextClickListener
import app.pelbenor.listener.HotTagsObserver
import app.pelbenor.listener.HotTagsViewModel
import app.util2.AppUtils
import com.cylerix.android.novel.R
import kotlinx.android.synthetic.main.activity_hottags.*

class HotTagsActivity : BaseActivity(), () -> Unit {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, HotTagsActivity::class.java))
        }
    }

    // The adapter calls invoke whenever the selection changes.
    val tagAdapter = HotTagsAdapter().apply {
        onSelectionChanged = this@HotTagsActivity
    }

    // Created with this activity as context when the activity is built. It is later attached to rv
    // and read by HotTagsScrollListener.
    val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    private val scrollListener = HotTagsScrollListener(this)

    override fun getContentView(): Int {
        return R.layout.activity_hottags
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        AppUtils.applyStatusBarStyle(this, true)
        setTvTitle(resources.getString(R.string.hot_label))
        bgLayout?.setOnClickListener(BackgroundClickListener())
        tvNext?.setOnClickListener(HotTagsNextClickListener(this))
        rv.layoutManager = layoutManager
        rv.adapter = tagAdapter
        rv.addOnScrollListener(scrollListener)
        HotTagsViewModel.hotTags.observe(this, HotTagsObserver(this))
    }

    // Reloads on every resume, not only the first, so returning to the screen triggers another
    // request.
    override fun onResume() {
        super.onResume()
        HotTagsViewModel.loadHotTags(false)
    }

    // With no tags selected the next button is disabled. With one or more it is enabled.
    override fun invoke() {
        tvNext?.isEnabled = tagAdapter.selectedTags.size > 0
    }

    override fun onDestroy() {
        super.onDestroy()
        rv.removeOnScrollListener(scrollListener)
    }
}
