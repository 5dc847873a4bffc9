/*
 * Callback contract with one method that receives a possibly null GoodTask.
 */
package com.cylerix.android.novel.wallet.view.data.entity

interface ClickAndCompleteTask {
    fun clickAndCompleteTask(task: GoodTask?)
}
