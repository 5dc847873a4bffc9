/*
 * Reacts to every scroll movement by calling SignRewardDialog.refreshPointReward for the owning
 * dialog with false and the last visible position from the given LinearLayoutManager, which counts
 * partly shown rows; scroll state changes are ignored.
 */
package app.briraren.signin

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class BookListScrollListener(private val owner: SignRewardDialog,private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        SignRewardDialog.refreshPointReward(
            owner,
            false,
            layoutManager.findLastVisibleItemPosition()
        )
    }
}
