/*
 * Shows a search-options panel that rebuilds a PelbeNorParam from the JSON extra and shows its
 * current choices through Step3TagAdapter. onCreate decodes the param and records its hash. It
 * then turns tag ids and category ids into comma-separated name rows at the top of the adapter
 * list, and copies the three filter codes into the adapter's selectedTagIds. The OK button and the
 * gray backdrop each get a listener built around this activity, and the content panel slides in on
 * open.
 */
package com.cylerix.android.novel.pelbenor

import android.os.Bundle
import android.text.TextUtils
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import app.novel.webview.BaseActivity
import app.category.remote.CategoryNames
import app.pelbenor.listener.PelbeNorViewModel
import app.pelbenor.listener.GrayClickListener
import app.pelbenor.listener.HotTagsViewModel
import app.pelbenor.listener.OkClickListener
import app.pelbenor.listener.Step3TagAdapter
import app.util3.tools.JsonUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam
import com.cylerix.android.novel.wallet.view.data.entity.Step3TagGroupHead
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_optioins.*

/**
 * 自定义搜索选项页面
 */
class OptionsActivity : BaseActivity() {

    companion object

    /** 参数暂存 */
    var param = PelbeNorParam()

    /** 标签分割 */
    val separator = ", "

    /** 适配器 */
    val adapter = Step3TagAdapter()

    /** 参数暂存哈希 */
    var paramHash = 0

    override fun getContentView(): Int {
        return R.layout.activity_optioins
    }

    override fun finish() {
        super.finish()
        findViewById<LinearLayout>(R.id.contentLayout).startAnimation(
            AnimationUtils.loadAnimation(
                this,
                R.anim.slide_right_out
            )
        )
        // Called right after super.finish(), so the fade animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cate = intent?.getStringExtra("extra_cate")
        val paramRaw = intent?.getStringExtra("extra_param")
        // A missing extra or a JSON null leaves param as the default PelbeNorParam.
        JsonUtils.gson.fromJson<PelbeNorParam>(paramRaw, object : TypeToken<PelbeNorParam>() {}.type)
            ?.let { param = it }
        paramHash = param.hashCode()
        val stringBuilder = StringBuilder()
        stringBuilder.setLength(0)
        // Each tag id is looked up first in bookTagsLive, then in HotTagsViewModel.tagMap, and ids
        // found in neither are skipped; e.g. ids [3, 7] naming A and B build "A, B, ", which the
        // trailing-separator removal turns into "A, B".
        param.tag_id?.forEach { id ->
            val tagName = PelbeNorViewModel.bookTagsLive.value?.find { it.tag_id == id.toLong() }?.tag_name
                ?: HotTagsViewModel.tagMap[id.toLong()]?.tag_name
            tagName?.let { stringBuilder.append(it).append(separator) }
        }
        val label = stringBuilder.toString().removeSuffix(separator)
        // Inserted at index 0, but the category row added below also goes to index 0, so the
        // category row ends up above this label row.
        if (!TextUtils.isEmpty(label)) adapter.items.add(0, Step3TagGroupHead(getString(R.string.find_label_show), label))
        // Resets the builder so category names are not appended after the tag names.
        stringBuilder.setLength(0)
        param.category_id?.forEach { id ->
            CategoryNames.names[id.toInt()]?.let { stringBuilder.append(it).append(separator) }
        }
        val sort = stringBuilder.toString().removeSuffix(separator)
        // When no category id resolves to a name, the cate extra becomes the category row instead;
        // if both are empty, no category row is added.
        if (!TextUtils.isEmpty(sort)) {
            adapter.items.add(0, Step3TagGroupHead(getString(R.string.find_sort_show), sort))
        } else if (!TextUtils.isEmpty(cate)) {
            adapter.items.add(0, Step3TagGroupHead(getString(R.string.find_sort_show), cate!!))
        }
        param.let {
            // Copies the three filter codes into the adapter under fixed keys.
            adapter.selectedTagIds["word_count"] = it.word_count
            adapter.selectedTagIds["serial_status"] = it.serial_status
            adapter.selectedTagIds["pay_status"] = it.pay_status
        }
        rv.adapter = adapter
        tvOk.setOnClickListener(OkClickListener(this))
        grayLayout.setOnClickListener(GrayClickListener(this))
        contentLayout.startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.slide_right_in)
        )
    }
}
