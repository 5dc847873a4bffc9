/*
 * Builds a RecyclerView row from the native banner ad layout and looks up its ad placeholder once,
 * when the holder is constructed.
 */
package com.cylerix.android.novel.wallet.view.data.entity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cylerix.android.novel.R
import com.cylerix.android.novel.common.view.AdNativeSmallPlaceholderView

/**
 * attachToRoot is false because RecyclerView attaches the row itself.
 */
class TaskAdVH(group: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.view_good_center_ad_native_banner, group, false)) {
    /**
     * The cast throws if view_ad is missing or is not an AdNativeSmallPlaceholderView.
     */
    private val view_ad = itemView.findViewById<View>(R.id.view_ad) as AdNativeSmallPlaceholderView
   var adId: String = ""


    fun bindData() {

    }
}
