/*
 * Shows the reader's empty or error placeholder: init inflates the layout into this LinearLayout
 * and hands this view to a NoDataClickListener on the refresh label, and setImage picks the icon
 * and message from a result code. Only ERROR_NOT_FOUND counts as the empty case, and every other
 * code, null included, gets the no-network picture and text.
 */
package com.cylerix.android.novel.read.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.cylerix.android.novel.R
import com.cylerix.android.novel.read.entity.ReadResultCode

import app.util3.AppUtils
import app.read.nodata.NoDataClickListener

/**
 * defStyleAttr is fixed to 0 and neither parameter has a default, so this is the only constructor.
 */
class ReadPageNoDataView @JvmOverloads constructor(context: Context, set: AttributeSet?) :
    LinearLayout(context, set, 0) {

    var noNetText: String? = null
    var noDataText: String? = null
    var serverErrorText: String? = null
    var onClickRefresh: Runnable? = null

    init {
        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById lookups below only work after this line.
        LayoutInflater.from(context).inflate(R.layout.view_read_page_no_data, this)
        findViewById<TextView>(R.id.tvRefresh)
            ?.setOnClickListener(NoDataClickListener(this))
    }

    /**
     * For example, ERROR_NOT_FOUND.code shows ic_svg_load_empty with ERROR_NOT_FOUND.msg, while
     * null or any other code shows ic_svg_no_network with ERROR_NETWORK.msg. Both are tinted with
     * color_bg_c5.
     */
    fun setImage(resultCode: Int?) {
        if (resultCode != ReadResultCode.ERROR_NOT_FOUND.code) {
            findViewById<AppCompatImageView>(R.id.ivLoading)?.setImageDrawable(
                AppUtils.getTintedDrawable(
                    findViewById<AppCompatImageView>(
                        R.id.ivLoading
                    )!!.context, R.drawable.ic_svg_no_network,
                    resources.getColor(R.color.color_bg_c5)
                )
            )
            findViewById<TextView>(R.id.tvLoading)?.setText(ReadResultCode.ERROR_NETWORK.msg)
        } else {
            findViewById<AppCompatImageView>(R.id.ivLoading)?.setImageDrawable(
                AppUtils.getTintedDrawable(
                    findViewById<AppCompatImageView>(
                        R.id.ivLoading
                    )!!.context, R.drawable.ic_svg_load_empty,
                    resources.getColor(R.color.color_bg_c5)
                )
            )
            findViewById<TextView>(R.id.tvLoading)?.setText(ReadResultCode.ERROR_NOT_FOUND.msg)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
