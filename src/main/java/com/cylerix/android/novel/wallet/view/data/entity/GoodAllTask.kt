/*
 * Holds task lists grouped by category, which Gson reads from a JSON object whose keys are the
 * strings "1" to "5".
 */
package com.cylerix.android.novel.wallet.view.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Each group is nullable, so any category may be absent.
 */
data class GoodAllTask(
        @SerializedName("1")
        val clockIn: ArrayList<GoodTask>?,
        @SerializedName("2")
        val newGuy: ArrayList<GoodTask>?,
        @SerializedName("3")
        val daily: ArrayList<GoodTask>?,
        @SerializedName("4")
        val monthly: ArrayList<GoodTask>?,
        @SerializedName("5")
        val weekly: ArrayList<GoodTask>?
)
