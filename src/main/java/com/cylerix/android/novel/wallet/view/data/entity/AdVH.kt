/*
 * Holds one RecyclerView row inflated from the ad list item layout, with a mutable type field that
 * starts at 2.
 */
package com.cylerix.android.novel.wallet.view.data.entity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R

class AdVH(group: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(group.context).inflate(
        R.layout.list_item_ad_novel,
        group,
        false
    )
) {
    var type: Int = 2

    fun bindData(data: EnumPos, adId: String = "") {

    }
}
