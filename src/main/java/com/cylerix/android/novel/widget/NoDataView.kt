/*
 * Shows an empty, offline or server-error placeholder inflated into a LinearLayout, and hides
 * itself otherwise. Callers choose the state through updateState or showErrorState with an Int
 * code. Each branch sets a tinted icon and a message, and a message set by the caller takes
 * precedence over the built-in string. Tapping the refresh text runs whatever onClickRefresh holds
 * at that moment.
 */
package com.cylerix.android.novel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.cylerix.android.novel.R

import app.util3.AppUtils

class NoDataView(context: Context, attr: AttributeSet?): LinearLayout(context, attr){
    companion object {
        /**
         * updateState treats only this value as a failed load and hides the view for any other
         * value.
         */
        const val DEFAULT_STATE = 0
    }

    // The JVM setter is renamed so that setOnClickRefresh below (called from Kotlin and Java) does
    // not clash with it; Kotlin code still assigns onClickRefresh directly.
    @set:JvmName("setOnClickRefreshValue")
    var onClickRefresh: Runnable? = null

    /**
     * Passing null turns refresh taps into no-ops, because the listener calls onClickRefresh only
     * when it is set.
     */
    fun setOnClickRefresh(refresh: Runnable?) {
        onClickRefresh = refresh
    }
    /**
     * Message for codes 0 and -1004; when null, the img_nodata string is shown.
     */
    var noDataText: String? = null
    /**
     * Message for null and every unlisted code.
     */
    var serverErrorText: String? = null
    /**
     * Shared by codes -1002 and -1003; when null, each code uses its own default string.
     */
    var noNetText: String? = null

    /** Whether the view is showing a failed or empty load; false hides it. */
    var isFail: Boolean
        get() = visibility == View.VISIBLE
        set(fail) {
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            visibility = if (fail) View.VISIBLE else View.GONE
        }

    init {
        // Attaches the layout's children directly to this view, which the findViewById calls below
        // rely on.
        LayoutInflater.from(context).inflate(R.layout.view_no_data, this)
        // onClickRefresh is read at tap time, so assigning it later still takes effect.
        findViewById<TextView>(R.id.tvRefresh)?.setOnClickListener { onClickRefresh?.run() }
    }


    /**
     * A null state also maps to DEFAULT_STATE. For example, updateState(0, -1002) shows the
     * no-network message and updateState(1, -1002) hides the view. A null err reaches the
     * server-error branch.
     */
    fun updateState(state: Int? = DEFAULT_STATE, err: Int? = 0) {
        when (state ?: DEFAULT_STATE) {
            DEFAULT_STATE -> {
                showErrorState(err)
            }
            else -> {
                visibility = View.GONE
            }
        }
    }

    /** Same as showErrorState. */
    fun showError(state: Int?) {
        showErrorState(state)
    }

    /**
     * Always makes the view visible before choosing the icon and message by code.
     */
    fun showErrorState(state: Int?) {
        visibility = View.VISIBLE
        when (state) {
            0 -> {
                // Every branch tints its icon with color_bg_c5; only the drawable and message
                // differ.
                findViewById<AppCompatImageView>(R.id.ivLoading)?.setImageDrawable(
                        AppUtils.getTintedDrawable(
                                findViewById<AppCompatImageView>(R.id.ivLoading)!!.context,
                                R.drawable.ic_svg_load_empty,
                                resources.getColor(R.color.color_bg_c5)
                        )
                )
                findViewById<TextView>(R.id.tvLoading)?.text =
                        noDataText ?: resources.getString(R.string.img_nodata)
            }
            -1002 -> {
                findViewById<AppCompatImageView>(R.id.ivLoading)?.setImageDrawable(
                        AppUtils.getTintedDrawable(
                                findViewById<AppCompatImageView>(R.id.ivLoading)!!.context,
                                R.drawable.ic_svg_no_network,
                                resources.getColor(R.color.color_bg_c5)
                        )
                )
                // -1002 and -1003 differ only in their default string: network error versus
                // network low.
                findViewById<TextView>(R.id.tvLoading)?.text =
                        noNetText ?: resources.getString(R.string.toast_network_error)

            }

            -1003 -> {
                findViewById<AppCompatImageView>(R.id.ivLoading)?.setImageDrawable(
                        AppUtils.getTintedDrawable(
                                findViewById<AppCompatImageView>(R.id.ivLoading)!!.context,
                                R.drawable.ic_svg_no_network,
                                resources.getColor(R.color.color_bg_c5)
                        )
                )
                findViewById<TextView>(R.id.tvLoading)?.text =
                        noNetText ?: resources.getString(R.string.toast_network_low)

            }
            -1004 -> {
                // Same icon and message as code 0.
                findViewById<AppCompatImageView>(R.id.ivLoading)?.setImageDrawable(
                        AppUtils.getTintedDrawable(
                                findViewById<AppCompatImageView>(R.id.ivLoading)!!.context,
                                R.drawable.ic_svg_load_empty,
                                resources.getColor(R.color.color_bg_c5)
                        )
                )
                findViewById<TextView>(R.id.tvLoading)?.text =
                        noDataText ?: resources.getString(R.string.img_nodata)
            }
            else -> {
                // Catches null and every unlisted code, so the message is always replaced.
                findViewById<AppCompatImageView>(R.id.ivLoading)?.setImageDrawable(
                        AppUtils.getTintedDrawable(
                                findViewById<AppCompatImageView>(R.id.ivLoading)!!.context,
                                R.drawable.ic_svg_no_network,
                                resources.getColor(R.color.color_bg_c5)
                        )
                )
                findViewById<TextView>(R.id.tvLoading)?.text =
                        serverErrorText ?: resources.getString(R.string.img_sever_error)
            }
        }
    }



}
