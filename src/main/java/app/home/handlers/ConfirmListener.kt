/*
 * Callback that ReadExitDialog fires when a repeated back press confirms exit.
 */
package app.home.handlers

/**
 * 按返回键的确定监听
 */
interface ConfirmListener {
    fun onConfirm()
}
