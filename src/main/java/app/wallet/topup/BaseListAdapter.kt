/*
 * Base adapter for the wallet lists that holds a nullable mutable item list and a row-click
 * callback, and reports its data count through the adapter's item count.
 */
package app.wallet.topup

abstract class BaseListAdapter<DataType>(list: List<DataType>? = null) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    var cursorId: Long? = null

    var onItemClick: ((DataType) -> Unit)? = null

    var items: MutableList<DataType>? = null

    open fun dataCount(): Int {
        return itemCount
    }
}
