/*
 * Callback that, on each Long tick, checks whether the horizontal list has come to rest and, if
 * so, clears its touching flag and ends its fling subscription. It writes the list's shared
 * touching and flingDisposable fields, which AutoScrollTickConsumer reads when deciding whether to
 * keep scrolling.
 */
package app.countdown;

import com.cylerix.android.novel.book.cheap.CheapHorizontalRecyclerView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class AutoScrollStopConsumer implements Consumer<Long> {
    public final CheapHorizontalRecyclerView recyclerView;

    public AutoScrollStopConsumer(CheapHorizontalRecyclerView cheapHorizontalRecyclerView) {
        this.recyclerView = cheapHorizontalRecyclerView;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Long l) {
        CheapHorizontalRecyclerView cheapHorizontalRecyclerView = this.recyclerView;
        Intrinsics.checkNotNullParameter(cheapHorizontalRecyclerView, "this$0");
        // Scroll state 0 is RecyclerView's idle state; while the list is still being dragged or is
        // settling, this tick changes nothing.
        if (cheapHorizontalRecyclerView.getScrollState() == 0) {
            cheapHorizontalRecyclerView.touching = false;
            Disposable flingDisposable = cheapHorizontalRecyclerView.flingDisposable;
            if (flingDisposable != null) {
                flingDisposable.dispose();
            }
            // The field is nulled after dispose so a later pass sees no live subscription.
            cheapHorizontalRecyclerView.flingDisposable = null;
        }
    }
}
